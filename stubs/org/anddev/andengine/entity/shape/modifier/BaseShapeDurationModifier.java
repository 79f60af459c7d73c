// Stand-in for AndEngine (GLES1): the base of the shape modifiers that last a given time.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * On its first update the modifier calls onSetInitialValues, then on every update
 * onSetValues with the eased part done (0..1). In the update that reaches the duration it calls
 * onSetValues with exactly 1, finishes and calls its listener once. A duration of zero or less
 * finishes in the first update. A null ease is linear; a null listener is allowed.
 */
public abstract class BaseShapeDurationModifier implements IShapeModifier {
	protected final float mDuration;
	protected final IShapeModifierListener mModifierListener;
	protected final IEaseFunction mEaseFunction;

	private float mSecondsElapsed;
	private boolean mInitialized;
	private boolean mFinished;

	public BaseShapeDurationModifier(final float pDuration, final IShapeModifierListener pModifierListener,
			final IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mModifierListener = pModifierListener;
		mEaseFunction = pEaseFunction;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mInitialized = false;
		mFinished = false;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (mFinished) {
			return;
		}
		if (!mInitialized) {
			mInitialized = true;
			onSetInitialValues(pShape);
		}
		mSecondsElapsed += pSecondsElapsed;
		if (mSecondsElapsed >= mDuration) {
			onSetValues(pShape, 1);
			mFinished = true;
			if (mModifierListener != null) {
				mModifierListener.onModifierFinished(this, pShape);
			}
		} else if (mEaseFunction != null) {
			onSetValues(pShape, mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		} else {
			onSetValues(pShape, mSecondsElapsed / mDuration);
		}
	}

	/**
	 * Called in the first update, before the first onSetValues.
	 */
	protected abstract void onSetInitialValues(IShape pShape);

	/**
	 * @param pPercentageDone the eased part done, exactly 1 in the last update.
	 */
	protected abstract void onSetValues(IShape pShape, float pPercentageDone);
}
