// Stand-in for AndEngine (GLES1): keeps the sounds made for an engine.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	synchronized void add(final Sound pSound) {
		mSounds.add(pSound);
	}

	synchronized void remove(final Sound pSound) {
		mSounds.remove(pSound);
	}
}
