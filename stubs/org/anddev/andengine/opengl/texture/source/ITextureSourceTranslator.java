// Stand-in for AndEngine (GLES1): turns the stream of a texture asset into the image stream to decode.
package org.anddev.andengine.opengl.texture.source;

import java.io.InputStream;

public interface ITextureSourceTranslator {
	public InputStream translate(InputStream pInputStream);
}
