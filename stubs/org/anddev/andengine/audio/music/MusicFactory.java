// Stand-in for AndEngine (GLES1): makes music from assets.
package org.anddev.andengine.audio.music;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class MusicFactory {
	private MusicFactory() {
	}

	/**
	 * The asset is opened (and closed), so a missing file throws, as on a device.
	 */
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext,
			final String pAssetPath) throws IOException {
		final InputStream in = pContext.getAssets().open(pAssetPath);
		in.close();
		final Music music = new Music(pMusicManager);
		pMusicManager.add(music);
		return music;
	}
}
