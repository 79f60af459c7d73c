// Stand-in for AndEngine (GLES1): keeps the set of loaded textures.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	/**
	 * @return false when the texture was loaded already.
	 */
	public synchronized boolean loadTexture(final Texture pTexture) {
		return mTexturesLoaded.add(pTexture);
	}

	/**
	 * @return false when the texture was not loaded.
	 */
	public synchronized boolean unloadTexture(final Texture pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}

	public synchronized int getLoadedTextureCount() {
		return mTexturesLoaded.size();
	}
}
