// Stand-in for AndEngine (GLES1): changes a shape's scale from a value to a value about a given scale centre.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

/**
 * The centre (local coordinates) is set on the shape in the first update.
 */
public class ScaleAtModifier extends BaseFromToShapeModifier {
	private final float mCenterX;
	private final float mCenterY;

	public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale,
			final float pScaleCenterX, final float pScaleCenterY) {
		super(pDuration, pFromScale, pToScale, null, null);
		mCenterX = pScaleCenterX;
		mCenterY = pScaleCenterY;
	}

	@Override
	protected void onSetInitialValues(final IShape pShape) {
		pShape.setScaleCenter(mCenterX, mCenterY);
	}

	@Override
	protected void onSetValue(final IShape pShape, final float pValue) {
		pShape.setScale(pValue);
	}
}
