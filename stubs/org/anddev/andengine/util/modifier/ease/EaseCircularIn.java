// Stand-in for AndEngine (GLES1): circular ease-in (a quarter circle, slow start).
package org.anddev.andengine.util.modifier.ease;

public class EaseCircularIn implements IEaseFunction {
	private static final EaseCircularIn INSTANCE = new EaseCircularIn();

	private EaseCircularIn() {
	}

	public static EaseCircularIn getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float p = pSecondsElapsed / pDuration;
		return (float) -(Math.sqrt(1 - p * p) - 1);
	}
}
