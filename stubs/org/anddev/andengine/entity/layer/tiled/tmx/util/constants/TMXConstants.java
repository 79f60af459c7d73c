// Stand-in for AndEngine (GLES1): the TMX element and attribute names the game's map parser compares with.
package org.anddev.andengine.entity.layer.tiled.tmx.util.constants;

/** The values are the element and attribute names of the TMX map format. */
public interface TMXConstants {

	public static final String TAG_MAP = "map";

	public static final String TAG_TILESET = "tileset";
	public static final String TAG_TILESET_ATTRIBUTE_FIRSTGID = "firstgid";
	public static final String TAG_TILESET_ATTRIBUTE_NAME = "name";

	public static final String TAG_IMAGE = "image";

	public static final String TAG_TILE = "tile";

	public static final String TAG_PROPERTIES = "properties";
	public static final String TAG_PROPERTY = "property";
	public static final String TAG_PROPERTY_ATTRIBUTE_NAME = "name";
	public static final String TAG_PROPERTY_ATTRIBUTE_VALUE = "value";

	public static final String TAG_LAYER = "layer";
	public static final String TAG_LAYER_ATTRIBUTE_NAME = "name";

	public static final String TAG_DATA = "data";
	public static final String TAG_DATA_ATTRIBUTE_ENCODING = "encoding";
	public static final String TAG_DATA_ATTRIBUTE_COMPRESSION = "compression";

	public static final String TAG_OBJECTGROUP = "objectgroup";
	public static final String TAG_OBJECT = "object";
}
