// Stand-in for AndEngine (GLES1): a texture atlas of a given size (no pixels are kept).
package org.anddev.andengine.opengl.texture;

public class Texture {

	public Texture(final int pWidth, final int pHeight) {
	}
}
