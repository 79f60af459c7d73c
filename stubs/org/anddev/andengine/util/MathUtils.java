// Stand-in for AndEngine (GLES1): small math helpers, written from the game's calls.
package org.anddev.andengine.util;

public class MathUtils {

	/** Clamps pValue to the range [pMinValue, pMaxValue]. */
	public static int bringToBounds(final int pMinValue, final int pMaxValue, final int pValue) {
		return Math.max(pMinValue, Math.min(pMaxValue, pValue));
	}
}
