/*
 * Reads one level map from an asset. The asset stream passes through
 * ZipTexCompressor.getDecompressedStream, the result is parsed as XML by a LevelParser, and that
 * parser's finished LevelMap is returned. A new parser is made on each call, so each load gets a
 * fresh map.
 */
package com.valberia.jewelslink.map;

import android.content.Context;

import com.valberia.appext.util.ZipTexCompressor;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXProperties;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTile;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTileProperty;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LevelLoader
{
	@SuppressWarnings("unused")
    public LevelMap load(final Context pContext, final String pAssetPath) throws TMXLoadException
	{
		LevelMap levelMap = null;
		// Both streams are closed when loading ends, whether it succeeds or fails.
		try (final InputStream inputStream = pContext.getAssets().open(pAssetPath);
				final InputStream pInputStream = ZipTexCompressor.getDecompressedStream(inputStream))
		{
			final SAXParserFactory spf = SAXParserFactory.newInstance();
			// LevelParser compares local names, which a parser fills only when namespace-aware.
			spf.setNamespaceAware(true);
			final SAXParser sp = spf.newSAXParser();
			final XMLReader xr = sp.getXMLReader();

			final LevelParser tmxParser = new LevelParser();
			xr.setContentHandler(tmxParser);

			// Parsing is synchronous, so getMap below runs only after the whole document has been
			// handled.
			xr.parse(new InputSource(new BufferedInputStream(pInputStream)));

			levelMap = tmxParser.getMap();
		}
		catch (final SAXException se)
		{
			throw new TMXLoadException(se);
		}
		catch (final ParserConfigurationException pe)
		{
		}
		catch (final IOException e)
		{
			throw new TMXLoadException(e);
		}
		return levelMap;
	}

	/**
	 * Callback contract for a tile that has properties; it receives the map, the layer and the
	 * tile along with those properties.
	 */
	public interface ITMXTilePropertiesListener
	{
		public void onTMXTileWithPropertiesCreated(final TMXTiledMap pTMXTiledMap, final TMXLayer pTMXLayer, final TMXTile pTMXTile,
				final TMXProperties<TMXTileProperty> pTMXTileProperties);
	}
}
