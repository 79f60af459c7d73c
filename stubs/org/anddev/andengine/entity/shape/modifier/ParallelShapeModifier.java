// Stand-in for AndEngine (GLES1): runs shape modifiers at the same time.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * All children get every update. The modifier finishes (and calls its listener once) when every
 * child of finite duration has finished, i.e. with its longest finite child; a child that never
 * ends by itself (a loop) does not keep it alive and stops with it. With no finite child it
 * never finishes. The duration is that of the longest finite child.
 */
public class ParallelShapeModifier implements IShapeModifier {
	private final IShapeModifierListener mModifierListener;
	private final IShapeModifier[] mShapeModifiers;
	private final float mDuration;
	private final boolean mHasEnd;

	private boolean mFinished;

	public ParallelShapeModifier(final IShapeModifier... pShapeModifiers) {
		this(null, pShapeModifiers);
	}

	public ParallelShapeModifier(final IShapeModifierListener pModifierListener, final IShapeModifier... pShapeModifiers) {
		mModifierListener = pModifierListener;
		mShapeModifiers = pShapeModifiers;
		float duration = 0;
		boolean hasFinite = false;
		for (final IShapeModifier shapeModifier : pShapeModifiers) {
			final float childDuration = shapeModifier.getDuration();
			if (!Float.isInfinite(childDuration)) {
				hasFinite = true;
				duration = Math.max(duration, childDuration);
			}
		}
		mHasEnd = hasFinite || pShapeModifiers.length == 0;
		mDuration = mHasEnd ? duration : Float.POSITIVE_INFINITY;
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
		mFinished = false;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (mFinished) {
			return;
		}
		boolean finiteChildrenFinished = true;
		for (final IShapeModifier shapeModifier : mShapeModifiers) {
			if (!shapeModifier.isFinished()) {
				shapeModifier.onUpdate(pSecondsElapsed, pShape);
			}
			if (!shapeModifier.isFinished() && !Float.isInfinite(shapeModifier.getDuration())) {
				finiteChildrenFinished = false;
			}
		}
		if (mHasEnd && finiteChildrenFinished) {
			mFinished = true;
			if (mModifierListener != null) {
				mModifierListener.onModifierFinished(this, pShape);
			}
		}
	}
}
