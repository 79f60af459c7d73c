// Stand-in for AndEngine (GLES1): changes a shape's scale (both axes) from a value to a value.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends BaseFromToShapeModifier {
	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		this(pDuration, pFromScale, pToScale, null, null);
	}

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale,
			final IShapeModifierListener pModifierListener) {
		this(pDuration, pFromScale, pToScale, pModifierListener, null);
	}

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale,
			final IEaseFunction pEaseFunction) {
		this(pDuration, pFromScale, pToScale, null, pEaseFunction);
	}

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale,
			final IShapeModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromScale, pToScale, pModifierListener, pEaseFunction);
	}

	@Override
	protected void onSetValue(final IShape pShape, final float pValue) {
		pShape.setScale(pValue);
	}

	@Override
	public ScaleModifier clone() {
		return new ScaleModifier(mDuration, mFromValue, mToValue, mModifierListener, mEaseFunction);
	}
}
