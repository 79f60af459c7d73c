// Stand-in for AndEngine (GLES1): a shape modifier that only waits, then calls its listener.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class DelayModifier extends BaseShapeDurationModifier {
	public DelayModifier(final float pDuration) {
		this(pDuration, null);
	}

	public DelayModifier(final float pDuration, final IShapeModifierListener pModifierListener) {
		super(pDuration, pModifierListener, null);
	}

	@Override
	protected void onSetInitialValues(final IShape pShape) {
	}

	@Override
	protected void onSetValues(final IShape pShape, final float pPercentageDone) {
	}
}
