// Stand-in for AndEngine (GLES1): keeps the music made for an engine.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	synchronized void add(final Music pMusic) {
		mMusics.add(pMusic);
	}

	synchronized void remove(final Music pMusic) {
		mMusics.remove(pMusic);
	}
}
