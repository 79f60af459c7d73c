// Stand-in for AndEngine (GLES1): an easing curve, from elapsed time to the part done.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	/**
	 * @return the part done, 0 at the start and 1 at the end (it may leave 0..1 on the way).
	 */
	public float getPercentage(float pSecondsElapsed, float pDuration);
}
