// Stand-in for AndEngine (GLES1): an update handler that logs the frame rate once per interval.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.util.Debug;

/**
 * Counts the engine's updates and calls onLogFPS each time pAverageDuration seconds of update
 * time have passed. One long update calls it once; the time past the interval counts toward
 * the next one.
 */
public class FPSLogger implements IUpdateHandler {

	private final float mAverageDuration;

	private float mSecondsElapsed;
	private int mFrames;

	public FPSLogger(final float pAverageDuration) {
		this.mAverageDuration = pAverageDuration;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mSecondsElapsed += pSecondsElapsed;
		this.mFrames++;
		if (this.mSecondsElapsed >= this.mAverageDuration) {
			this.onLogFPS();
			this.mSecondsElapsed %= this.mAverageDuration;
			this.mFrames = 0;
		}
	}

	/** Called once per interval, with the counters of that interval still in place. */
	protected void onLogFPS() {
		Debug.d(String.format("FPS: %.2f", this.mFrames / this.mSecondsElapsed));
	}
}
