// Stand-in for AndEngine (GLES1): a SAX loader that hands each element of a level asset to the loader registered for its name.
package org.anddev.andengine.level;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.util.StreamUtils;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses an XML asset and calls, for every element in document order, the IEntityLoader
 * registered for the element's local name. An element with no registered loader ends the load.
 */
public class LevelLoader {

	private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();

	public LevelLoader() {

	}

	/** A later registration for the same name replaces the earlier one. */
	public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
		this.mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	/**
	 * A missing asset, unreadable data or malformed XML all end as an IOException (a SAX or
	 * parser set-up failure is its cause). Loaders that ran before the failure keep their effect.
	 */
	public void loadLevelFromAsset(final Context pContext, final String pAssetPath) throws IOException {
		final InputStream in = pContext.getAssets().open(pAssetPath);
		try {
			final SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace-aware, so startElement receives the local names the loaders are keyed by.
			spf.setNamespaceAware(true);
			final XMLReader xr = spf.newSAXParser().getXMLReader();
			xr.setContentHandler(new LevelParser());
			xr.parse(new InputSource(new BufferedInputStream(in)));
		} catch (final SAXException e) {
			throw new IOException(e);
		} catch (final ParserConfigurationException e) {
			throw new IOException(e);
		} finally {
			StreamUtils.closeStream(in);
		}
	}

	private class LevelParser extends DefaultHandler {
		@Override
		public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
			final IEntityLoader entityLoader = LevelLoader.this.mEntityLoaders.get(pLocalName);
			if (entityLoader == null) {
				throw new SAXException("Unexpected tag: '" + pLocalName + "'.");
			}
			entityLoader.onLoadEntity(pLocalName, pAttributes);
		}
	}

	public interface IEntityLoader {
		public void onLoadEntity(final String pEntityName, final Attributes pAttributes);
	}
}
