// Stand-in for AndEngine (GLES1): a property of a TMX tile, a plain type (the game names it only in an unused listener).
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXTileProperty {

}
