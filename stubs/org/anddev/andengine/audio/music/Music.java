// Stand-in for AndEngine (GLES1): a piece of music; there is no audio output, only its play state.
package org.anddev.andengine.audio.music;

/**
 * With no audio output music never ends by itself: it counts as playing from play() or resume()
 * until pause(), stop() or release(). resume() plays only paused music.
 */
public class Music {
	private final MusicManager mMusicManager;

	private boolean mPlaying;
	private boolean mPaused;
	private boolean mReleased;

	Music(final MusicManager pMusicManager) {
		mMusicManager = pMusicManager;
	}

	public synchronized void play() {
		if (!mReleased) {
			mPlaying = true;
			mPaused = false;
		}
	}

	public synchronized void pause() {
		if (mPlaying) {
			mPlaying = false;
			mPaused = true;
		}
	}

	public synchronized void resume() {
		if (mPaused && !mReleased) {
			mPlaying = true;
			mPaused = false;
		}
	}

	public synchronized void stop() {
		mPlaying = false;
		mPaused = false;
	}

	public synchronized boolean isPlaying() {
		return mPlaying;
	}

	/**
	 * Does nothing: music never ends by itself here.
	 */
	public synchronized void setLooping(final boolean pLooping) {
	}

	public synchronized void release() {
		stop();
		mReleased = true;
		mMusicManager.remove(this);
	}
}
