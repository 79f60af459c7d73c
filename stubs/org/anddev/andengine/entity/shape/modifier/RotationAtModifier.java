// Stand-in for AndEngine (GLES1): changes a shape's rotation from a value to a value about a given rotation centre.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * The centre (local coordinates) is set on the shape in the first update.
 */
public class RotationAtModifier extends BaseFromToShapeModifier {
	private final float mCenterX;
	private final float mCenterY;

	public RotationAtModifier(final float pDuration, final float pFromRotation, final float pToRotation,
			final float pRotationCenterX, final float pRotationCenterY) {
		super(pDuration, pFromRotation, pToRotation, null, null);
		mCenterX = pRotationCenterX;
		mCenterY = pRotationCenterY;
	}

	@Override
	protected void onSetInitialValues(final IShape pShape) {
		pShape.setRotationCenter(mCenterX, mCenterY);
	}

	@Override
	protected void onSetValue(final IShape pShape, final float pValue) {
		pShape.setRotation(pValue);
	}
}
