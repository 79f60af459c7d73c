package com.valberia.appext.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;

/**
 * Texture (.tex) and level map assets are stored gzip-compressed; this un-gzips them.
 */
public class ZipTexCompressor {

	/**
	 * @return a stream of the uncompressed bytes of pInputStream.
	 * @throws UncheckedIOException when the gzip header cannot be read: the texture translator that
	 *         calls this cannot throw checked exceptions.
	 */
	public static InputStream getDecompressedStream(final InputStream pInputStream) {
		try {
			return new GZIPInputStream(pInputStream);
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
