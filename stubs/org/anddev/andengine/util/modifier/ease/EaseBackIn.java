// Stand-in for AndEngine (GLES1): back ease-in (pulls back a little before it goes).
package org.anddev.andengine.util.modifier.ease;

public class EaseBackIn implements IEaseFunction {
	private static final EaseBackIn INSTANCE = new EaseBackIn();

	private EaseBackIn() {
	}

	public static EaseBackIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pSecondsElapsed / pDuration;
		final float overshoot = 1.70158f;
		return p * p * ((overshoot + 1) * p - overshoot);
	}
}
