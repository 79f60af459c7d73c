// Stand-in for AndEngine (GLES1): small math helpers, written from the game's calls.
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {

	public static final Random RANDOM = new Random(System.nanoTime());

	/** Clamps pValue to the range [pMinValue, pMaxValue]. */
	public static int bringToBounds(final int pMinValue, final int pMaxValue, final int pValue) {
		return Math.max(pMinValue, Math.min(pMaxValue, pValue));
	}

	/** A random int from pMin to pMax, both included. */
	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}

	/** A random float from pMin (included) to pMax. */
	public static float random(final float pMin, final float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}
}
