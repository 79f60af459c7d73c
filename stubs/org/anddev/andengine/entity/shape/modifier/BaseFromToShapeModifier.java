// Stand-in for AndEngine (GLES1): shared part of the shape modifiers that take one value from a start to an end.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

abstract class BaseFromToShapeModifier extends BaseShapeDurationModifier {
	protected final float mFromValue;
	protected final float mToValue;

	BaseFromToShapeModifier(final float pDuration, final float pFromValue, final float pToValue,
			final IShapeModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener, pEaseFunction);
		mFromValue = pFromValue;
		mToValue = pToValue;
	}

	@Override
	protected void onSetInitialValues(final IShape pShape) {
	}

	@Override
	protected void onSetValues(final IShape pShape, final float pPercentageDone) {
		onSetValue(pShape, mFromValue + (mToValue - mFromValue) * pPercentageDone);
	}

	protected abstract void onSetValue(IShape pShape, float pValue);
}
