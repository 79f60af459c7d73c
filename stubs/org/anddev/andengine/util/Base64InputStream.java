// Stand-in for AndEngine (GLES1): a base64-decoding input stream; the JDK's java.util.Base64 decodes.
package org.anddev.andengine.util;

import java.io.FilterInputStream;
import java.io.InputStream;
import java.util.Base64;

/**
 * Reads the decoded bytes of base64 text from the wrapped stream. Line breaks and other
 * whitespace in the text (as in TMX data elements) are skipped.
 */
public class Base64InputStream extends FilterInputStream {

	/**
	 * @param pFlags android.util.Base64 style flags; the game passes 0 (the standard alphabet),
	 *        the only form decoded here.
	 */
	public Base64InputStream(final InputStream pInputStream, final int pFlags) {
		super(Base64.getMimeDecoder().wrap(pInputStream));
	}
}
