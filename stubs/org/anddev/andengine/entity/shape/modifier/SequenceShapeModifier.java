// Stand-in for AndEngine (GLES1): runs shape modifiers one after another.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * Children run back to back: a child starts only once the one before it has finished (later
 * children are not applied in advance), and the part of an update that the finishing child did
 * not use goes on to the next child. The listener is called once, after the last child finished.
 * The duration is the sum of the children's (those of zero or less count as 0).
 */
public class SequenceShapeModifier implements IShapeModifier {
	private final IShapeModifierListener mModifierListener;
	private final IShapeModifier[] mShapeModifiers;
	private final float mDuration;

	private int mCurrentIndex;
	/** Seconds the current child has been given so far. */
	private float mCurrentSecondsElapsed;
	private boolean mFinished;

	public SequenceShapeModifier(final IShapeModifier... pShapeModifiers) {
		this(null, pShapeModifiers);
	}

	public SequenceShapeModifier(final IShapeModifierListener pModifierListener, final IShapeModifier... pShapeModifiers) {
		mModifierListener = pModifierListener;
		mShapeModifiers = pShapeModifiers;
		float duration = 0;
		for (final IShapeModifier shapeModifier : pShapeModifiers) {
			duration += Math.max(0, shapeModifier.getDuration());
		}
		mDuration = duration;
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
		for (final IShapeModifier shapeModifier : mShapeModifiers) {
			shapeModifier.reset();
		}
		mCurrentIndex = 0;
		mCurrentSecondsElapsed = 0;
		mFinished = false;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (mFinished) {
			return;
		}
		float secondsLeft = pSecondsElapsed;
		while (mCurrentIndex < mShapeModifiers.length) {
			final IShapeModifier current = mShapeModifiers[mCurrentIndex];
			current.onUpdate(secondsLeft, pShape);
			if (!current.isFinished()) {
				mCurrentSecondsElapsed += secondsLeft;
				return;
			}
			final float secondsUsed = Math.max(0, current.getDuration() - mCurrentSecondsElapsed);
			secondsLeft = Math.max(0, secondsLeft - secondsUsed);
			mCurrentIndex++;
			mCurrentSecondsElapsed = 0;
		}
		mFinished = true;
		if (mModifierListener != null) {
			mModifierListener.onModifierFinished(this, pShape);
		}
	}
}
