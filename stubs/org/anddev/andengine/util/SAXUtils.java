// Stand-in for AndEngine (GLES1): SAX attribute helpers, written from the game's calls.
package org.anddev.andengine.util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SAXUtils {

	/**
	 * Reads the attribute without namespace (as the game's parsers do) as an int. A missing
	 * attribute ends the parse with a SAXException; a non-numeric one throws
	 * NumberFormatException.
	 */
	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) throws SAXException {
		final String value = pAttributes.getValue("", pAttributeName);
		if (value == null) {
			throw new SAXException("No value found for attribute '" + pAttributeName + "'.");
		}
		return Integer.parseInt(value);
	}
}
