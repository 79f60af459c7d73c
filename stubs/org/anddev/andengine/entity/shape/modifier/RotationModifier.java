// Stand-in for AndEngine (GLES1): changes a shape's rotation (degrees) from a value to a value.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends BaseFromToShapeModifier {
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		this(pDuration, pFromRotation, pToRotation, null, null);
	}

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation,
			final IShapeModifierListener pModifierListener) {
		this(pDuration, pFromRotation, pToRotation, pModifierListener, null);
	}

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation,
			final IEaseFunction pEaseFunction) {
		this(pDuration, pFromRotation, pToRotation, null, pEaseFunction);
	}

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation,
			final IShapeModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromRotation, pToRotation, pModifierListener, pEaseFunction);
	}

	@Override
	protected void onSetValue(final IShape pShape, final float pValue) {
		pShape.setRotation(pValue);
	}

	@Override
	public RotationModifier clone() {
		return new RotationModifier(mDuration, mFromValue, mToValue, mModifierListener, mEaseFunction);
	}
}
