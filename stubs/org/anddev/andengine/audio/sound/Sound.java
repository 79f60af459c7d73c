// Stand-in for AndEngine (GLES1): a short sound; there is no audio output.
package org.anddev.andengine.audio.sound;

public class Sound {
	private final SoundManager mSoundManager;

	Sound(final SoundManager pSoundManager) {
		mSoundManager = pSoundManager;
	}

	public void play() {
	}

	public synchronized void release() {
		mSoundManager.remove(this);
	}
}
