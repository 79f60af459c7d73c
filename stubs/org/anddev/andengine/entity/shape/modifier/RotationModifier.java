// Stand-in for AndEngine (GLES1): changes a shape's rotation (degrees) from a value to a value.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class RotationModifier extends BaseFromToShapeModifier {
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
		this(pDuration, pFromRotation, pToRotation, null);
	}

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation,
			final IShapeModifierListener pModifierListener) {
		super(pDuration, pFromRotation, pToRotation, pModifierListener, null);
	}

	@Override
	protected void onSetValue(final IShape pShape, final float pValue) {
		pShape.setRotation(pValue);
	}
}
