// Stand-in for AndEngine (GLES1): a SAX exception for TMX content the parser rejects.
package org.anddev.andengine.entity.layer.tiled.tmx.util.exception;

import org.xml.sax.SAXException;

public class TMXParseException extends SAXException {

	private static final long serialVersionUID = 1L;

	public TMXParseException(final String pMessage) {
		super(pMessage);
	}
}
