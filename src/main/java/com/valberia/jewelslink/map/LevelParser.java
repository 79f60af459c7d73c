/*
 * Handles SAX events for a TMX map document and builds a LevelMap from it. The map element checks
 * the size and creates the LevelMap. Tileset elements record each named tileset's first global ID.
 * Properties inside the map set the thresholds, the time and the probability weights. Layer and
 * data elements decode tile grids into the blocks, jewels or masks arrays. State carries across
 * callbacks in flags, the current layer ID and a shared text buffer, so the map element must open
 * before any property or layer data can be applied.
 */
package com.valberia.jewelslink.map;

import android.util.Base64;

import com.valberia.jewelslink.utils.ResConst;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.anddev.andengine.entity.layer.tiled.tmx.util.constants.TMXConstants;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXParseException;
import org.anddev.andengine.util.Base64InputStream;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.SAXUtils;
import org.anddev.andengine.util.StreamUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LevelParser extends DefaultHandler implements TMXConstants, ResConst {

	private static final int LAYER_NONE = -1;

	private static final int LAYER_BLOCKS = 0;

	private static final int LAYER_JEWELS = 1;
	private static final int LAYER_MASKS = 2;

	/**
	 * Collects the character data between tags. endElement empties it after every closing tag, so
	 * at a data end tag it holds only that element's text.
	 */
	private final StringBuilder mStringBuilder = new StringBuilder();

	private LevelMap mMap;

	private String mDataEncoding;
	private String mDataCompression;
	private boolean mInMap;
	private boolean mInImage;
	private boolean mInLayer;
	private boolean mInProperties;
	private boolean mInProperty;
	/**
	 * Set by the most recent recognized layer start tag; decoding reads it to choose which grid
	 * gets the tiles.
	 */
	private int mLayerID = LAYER_NONE;
	/**
	 * First global IDs of the three tilesets, subtracted from raw tile IDs to get indexes within
	 * each tileset. Each stays 0 if its tileset is absent.
	 */
	private int mBlocksGID = 0;
	private int mJewelsGID = 0;
	private int mMasksGID = 0;

	public LevelMap getMap() {
		return this.mMap;
	}

	@Override
	public void startElement(final String pUri, final String pLocalName,
			final String pQualifiedName, final Attributes pAttributes)
			throws SAXException {
		if (pLocalName.equals(TAG_MAP)) {
			this.mInMap = true;
			final int tileRows = SAXUtils.getIntAttributeOrThrow(pAttributes,
					"height");
			final int tileColumns = SAXUtils.getIntAttributeOrThrow(
					pAttributes, "width");
			// Only maps exactly JEWELS_BOARD_ROW_MAX tiles high and 6 tiles wide are accepted; any
			// other size stops the parse with TMXParseException.
			if (tileRows != JEWELS_BOARD_ROW_MAX || tileColumns != 6) {
				throw new TMXParseException("Unexpected map size!");
			}
			this.mMap = new LevelMap();
		} else if (pLocalName.equals(TAG_TILESET)) {
			int firstGID = SAXUtils.getIntAttributeOrThrow(pAttributes,
					TAG_TILESET_ATTRIBUTE_FIRSTGID);
			String tilesetName = pAttributes.getValue("",
					TAG_TILESET_ATTRIBUTE_NAME);
			// Tilesets are matched by name against the layer names; a tileset with any other name
			// is read, but its first ID is not kept.
			if (tilesetName.equals(LevelMap.TAG_LAYER_BLOCKS)) {
				this.mBlocksGID = firstGID;
			} else if (tilesetName.equals(LevelMap.TAG_LAYER_JEWELS)) {
				this.mJewelsGID = firstGID;
			}else if (tilesetName.equals(LevelMap.TAG_LAYER_MASKS)) {
				this.mMasksGID = firstGID;
			}

		} else if (pLocalName.equals(TAG_IMAGE)) {

		} else if (pLocalName.equals(TAG_TILE)) {

		} else if (pLocalName.equals(TAG_PROPERTIES)) {
			this.mInProperties = true;
		} else if (this.mInProperties && pLocalName.equals(TAG_PROPERTY)) {
			this.mInProperty = true;

			// Properties are applied only inside the map element, where the LevelMap already
			// exists, and unknown property names are ignored.
			if (mInMap) {
				String propertyName = pAttributes.getValue("",
						TAG_PROPERTY_ATTRIBUTE_NAME);

				if (propertyName.equals(LevelMap.TAG_SCORE_THRESHOLD)) {
					String value = pAttributes.getValue("",
							TAG_PROPERTY_ATTRIBUTE_VALUE);
					// Example: the value 100,200,300 sets thresholds 1, 2 and 3 to 100, 200 and
					// 300. Any count other than three values is rejected.
					String[] splits = value.split(",");
					if (splits.length != 3) {
						throw new TMXParseException("Unexpected property format!");
					}

					int threshold1 = Integer.parseInt(splits[0]);
					int threshold2 = Integer.parseInt(splits[1]);
					int threshold3 = Integer.parseInt(splits[2]);

					mMap.setScoreThreshold1(threshold1);
					mMap.setScoreThreshold2(threshold2);
					mMap.setScoreThreshold3(threshold3);
				}else if (propertyName.equals(LevelMap.TAG_TIME)) {
					String value = pAttributes.getValue("",
							TAG_PROPERTY_ATTRIBUTE_VALUE);
					int time = Integer.parseInt(value);
					mMap.setTime(time);
				} else if (propertyName.equals(LevelMap.TAG_COLOR_PROBABILITY)) {
					String value = pAttributes.getValue("",
							TAG_PROPERTY_ATTRIBUTE_VALUE);
					String[] splits = value.split(",");
					if (splits.length != TYPE_JEWEL_COUNT) {
						throw new TMXParseException("Unexpected property format!");
					}

					for (int i = 0; i < TYPE_JEWEL_COUNT; ++i) {
						int p = Integer.parseInt(splits[i]);
						mMap.setJewelProbability(i, p);
					}
				} else if (propertyName.equals(LevelMap.TAG_ITEM_BLAST_PROBABILITY)) {
					String value = pAttributes.getValue("",
							TAG_PROPERTY_ATTRIBUTE_VALUE);
					String[] splits = value.split(",");
					// The four comma-separated ItemBlast weights fill item slots 0 to 3 in order.
					if (splits.length != LevelMap.ITEM_BLAST_TYPE_COUNT) {
						throw new TMXParseException("Unexpected property format!");
					}

					for (int i = 0; i < LevelMap.ITEM_BLAST_TYPE_COUNT; ++i) {
						int p = Integer.parseInt(splits[i]);
						mMap.setItemProbability(i, p);
					}
				} else if (propertyName
						.equals(LevelMap.TAG_ITEM_BOMB_PROBABILITY)) {
					String value = pAttributes.getValue("",
							TAG_PROPERTY_ATTRIBUTE_VALUE);
					int p = Integer.parseInt(value);
					mMap.setItemProbability(LevelMap.ITEM_BOMB_INDEX, p);
				} else if (propertyName
						.equals(LevelMap.TAG_ITEM_CLOCK_PROBABILITY)) {
					String value = pAttributes.getValue("",
							TAG_PROPERTY_ATTRIBUTE_VALUE);
					int p = Integer.parseInt(value);
					mMap.setItemProbability(LevelMap.ITEM_CLOCK_INDEX, p);
				} else if (propertyName
						.equals(LevelMap.TAG_ITEM_COIN_PROBABILITY)) {
					String value = pAttributes.getValue("",
							TAG_PROPERTY_ATTRIBUTE_VALUE);
					int p = Integer.parseInt(value);
					mMap.setItemProbability(LevelMap.ITEM_COIN_INDEX, p);
				} else if (propertyName
						.equals(LevelMap.TAG_ITEM_CHAIN_THUNDER_PROBABILITY)) {
					String value = pAttributes.getValue("",
							TAG_PROPERTY_ATTRIBUTE_VALUE);
					int p = Integer.parseInt(value);
					mMap.setItemProbability(LevelMap.ITEM_CHAIN_THUNDER_INDEX,
							p);
				} else if (propertyName
						.equals(LevelMap.TAG_ITEM_MULTI_THUNDER_PROBABILITY)) {
					String value = pAttributes.getValue("",
							TAG_PROPERTY_ATTRIBUTE_VALUE);
					int p = Integer.parseInt(value);
					mMap.setItemProbability(LevelMap.ITEM_MULTI_THUNDER_INDEX,
							p);
				}
			}

		} else if (pLocalName.equals(TAG_LAYER)) {
			// A layer whose name matches none of the three grids leaves mInLayer false, so its
			// data element is skipped.
			String strLayerType = pAttributes.getValue("",
					TAG_LAYER_ATTRIBUTE_NAME);
			if (strLayerType.equals(LevelMap.TAG_LAYER_BLOCKS)) {
				mInLayer = true;
				mLayerID = LAYER_BLOCKS;
			} else if (strLayerType.equals(LevelMap.TAG_LAYER_JEWELS)) {
				mInLayer = true;
				mLayerID = LAYER_JEWELS;
			}else if (strLayerType.equals(LevelMap.TAG_LAYER_MASKS)) {
				mInLayer = true;
				mLayerID = LAYER_MASKS;
			}
		} else if (pLocalName.equals(TAG_DATA)) {
			// Either attribute may be missing, which leaves its field null.
			this.mDataEncoding = pAttributes.getValue("",
					TAG_DATA_ATTRIBUTE_ENCODING);
			this.mDataCompression = pAttributes.getValue("",
					TAG_DATA_ATTRIBUTE_COMPRESSION);
		} else if (pLocalName.equals(TAG_OBJECTGROUP)
				|| pLocalName.equals(TAG_OBJECT)) {

		} else {
			// Any element outside the recognized set stops the parse.
			throw new TMXParseException("Unexpected start tag: '" + pLocalName
					+ "'.");
		}
	}

	@Override
	public void characters(final char[] pCharacters, final int pStart,
			final int pLength) throws SAXException {
		this.mStringBuilder.append(pCharacters, pStart, pLength);
	}

	@Override
	public void endElement(final String pUri, final String pLocalName,
			final String pQualifiedName) throws SAXException {
		if (pLocalName.equals(TAG_MAP)) {
			this.mInMap = false;
		} else if (pLocalName.equals(TAG_TILESET)) {

		} else if (pLocalName.equals(TAG_IMAGE)) {

		} else if (pLocalName.equals(TAG_TILE)) {

		} else if (pLocalName.equals(TAG_PROPERTIES)) {
			this.mInProperties = false;
		} else if (pLocalName.equals(TAG_PROPERTY)) {
			this.mInProperty = false;
		} else if (pLocalName.equals(TAG_LAYER)) {
			mInLayer = false;
		} else if (pLocalName.equals(TAG_DATA)) {
			if (mInLayer) {
				// Layer data is decoded only when both an encoding and a compression are given.
				// Data without compression is not read, and that grid keeps its default zeros.
				boolean binarySaved = this.mDataCompression != null
						&& this.mDataEncoding != null;

				if (binarySaved) {
					try {
						loadLayerDataFromDataString(
								this.mStringBuilder.toString().trim(),
								this.mDataEncoding, this.mDataCompression);
					} catch (final IOException e) {
						// A decoding failure is only logged, which can leave that grid partly
						// filled.
						Debug.e(e);
					}
					// Clearing these means the next data element must declare its own encoding and
					// compression.
					this.mDataCompression = null;
					this.mDataEncoding = null;
				}
			}
		} else if (pLocalName.equals(TAG_OBJECTGROUP)) {

		} else if (pLocalName.equals(TAG_OBJECT)) {

		} else {
			throw new TMXParseException("Unexpected end tag: '" + pLocalName
					+ "'.");
		}
		// Runs after every end tag, so text from one element never carries into the next.
		this.mStringBuilder.setLength(0);
	}

	void loadLayerDataFromDataString(final String pDataString,
			final String pDataEncoding, final String pDataCompression)
			throws IOException, IllegalArgumentException {
		DataInputStream dataIn = null;
		try {
			// The text's bytes are decoded in layers, base64 first when declared and then gzip.
			// Any other compression name is rejected with IllegalArgumentException.
			InputStream in = new ByteArrayInputStream(
					pDataString.getBytes("UTF-8"));

			if (pDataEncoding != null && pDataEncoding.equals("base64")) {
				in = new Base64InputStream(in, Base64.DEFAULT);
			}

			if (pDataCompression != null) {
				if (pDataCompression.equals("gzip")) {
					in = new GZIPInputStream(in);
				} else {
					throw new IllegalArgumentException("Supplied compression '"
							+ pDataCompression + "' is not supported yet.");
				}
			}

			dataIn = new DataInputStream(in);

			// Each row reads JEWELS_BOARD_COL_MAX pairs of 4-byte IDs, two for each stored cell,
			// so a row uses twice as many tile IDs as the cells it stores.
			for (int y = 0; y < JEWELS_BOARD_ROW_MAX; y++) {
				for (int x = 0; x < JEWELS_BOARD_COL_MAX; x++) {
					final int globalTileIDEven = this.readGlobalTileID(dataIn);
					final int globalTileIDOdd = this.readGlobalTileID(dataIn);

					// Each stored cell spans two tile IDs: even rows use the
					// first one, odd rows the second one.
					final int actualID = (y % 2 == 0) ? globalTileIDEven
							: globalTileIDOdd;

					switch (mLayerID) {
					case LAYER_BLOCKS:
						// Raw ID 0 means an empty tile and is passed on as 0; any other ID becomes
						// 1-based within its tileset. Example: with a first ID of 17, raw ID 19 is
						// passed as 3, which setBlock stores as 2.
						this.mMap.setBlock(y, x,
								actualID > 0 ? actualID - mBlocksGID + 1 : 0);
						break;
					case LAYER_JEWELS:
						this.mMap.setJewel(y, x,
								actualID > 0 ? actualID - mJewelsGID + 1 : 0);
						break;
					case LAYER_MASKS:
						this.mMap.setMask(y, x, actualID > 0 ? actualID - mMasksGID + 1 : 0);
					default:
						break;
					}

				}
			}

		} finally {
			StreamUtils.closeStream(dataIn);
		}
	}

	private int readGlobalTileID(final DataInputStream pDataIn)
			throws IOException {
		// Reads one 32-bit tile ID in little-endian order. Running out of bytes before all four
		// are read throws IllegalArgumentException.
		final int ByteA = pDataIn.read();
		final int ByteB = pDataIn.read();
		final int ByteC = pDataIn.read();
		final int ByteD = pDataIn.read();
		if (ByteA < 0 || ByteB < 0 || ByteC < 0 || ByteD < 0) {
			throw new IllegalArgumentException(
					"Couldn't read global Tile ID.");
		}

		// Example: the bytes 0x13, 0x00, 0x00, 0x00 give 19.
		return (ByteA | ByteB << 8 | ByteC << 16 | ByteD << 24);
	}
}
