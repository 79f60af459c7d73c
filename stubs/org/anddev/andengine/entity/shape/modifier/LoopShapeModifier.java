// Stand-in for AndEngine (GLES1): repeats a shape modifier without end.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Each time the child finishes it is reset and starts over, with the rest of that update. The
 * loop never finishes by itself (its duration is infinite); only removing it from the shape
 * (e.g. clearShapeModifiers) ends it.
 */
public class LoopShapeModifier implements IShapeModifier {
	private final IShapeModifier mShapeModifier;

	/** Seconds the child has been given in its current round. */
	private float mSecondsElapsed;

	public LoopShapeModifier(final IShapeModifier pShapeModifier) {
		mShapeModifier = pShapeModifier;
	}

	@Override
	public float getDuration() {
		return Float.POSITIVE_INFINITY;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		mShapeModifier.reset();
		mSecondsElapsed = 0;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float secondsLeft = pSecondsElapsed;
		while (true) {
			mShapeModifier.onUpdate(secondsLeft, pShape);
			if (!mShapeModifier.isFinished()) {
				mSecondsElapsed += secondsLeft;
				return;
			}
			final float secondsUsed = Math.max(0, mShapeModifier.getDuration() - mSecondsElapsed);
			mShapeModifier.reset();
			mSecondsElapsed = 0;
			// A round that takes no time would repeat forever within one update.
			if (secondsUsed <= 0 || secondsLeft <= secondsUsed) {
				return;
			}
			secondsLeft -= secondsUsed;
		}
	}
}
