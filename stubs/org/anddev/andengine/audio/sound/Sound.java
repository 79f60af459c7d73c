// Stand-in for AndEngine (GLES1): a short sound; there is no audio output, only its play state.
package org.anddev.andengine.audio.sound;

/**
 * With no audio output a sound never ends by itself: it counts as playing from play() until
 * stop() or release().
 */
public class Sound {
	private final SoundManager mSoundManager;

	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;

	Sound(final SoundManager pSoundManager) {
		mSoundManager = pSoundManager;
	}

	public synchronized void play() {
		if (!mReleased) {
			mPlaying = true;
		}
	}

	public synchronized void stop() {
		mPlaying = false;
	}

	public synchronized boolean isPlaying() {
		return mPlaying;
	}

	public synchronized void setLooping(final boolean pLooping) {
		mLooping = pLooping;
	}

	public synchronized void release() {
		mPlaying = false;
		mReleased = true;
		mSoundManager.remove(this);
	}
}
