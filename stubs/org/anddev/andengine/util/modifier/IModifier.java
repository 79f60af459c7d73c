// Stand-in for AndEngine (GLES1): something that changes an item over the updates it is given.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	/**
	 * Back to the start, so the modifier can be used again.
	 */
	public void reset();

	public boolean isFinished();

	/**
	 * Seconds; Float.POSITIVE_INFINITY for a modifier that never ends by itself.
	 */
	public float getDuration();

	public void onUpdate(float pSecondsElapsed, T pItem);
}
