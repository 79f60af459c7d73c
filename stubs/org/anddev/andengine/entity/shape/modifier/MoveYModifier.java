// Stand-in for AndEngine (GLES1): moves a shape's Y from a value to a value (X stays).
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends BaseFromToShapeModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, null, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY,
			final IEaseFunction pEaseFunction) {
		this(pDuration, pFromY, pToY, null, pEaseFunction);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY,
			final IShapeModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromY, pToY, pModifierListener, pEaseFunction);
	}

	/**
	 * The first Y is set in the first update, never separately at start, unlike AndEngine.
	 */
	@Override
	protected void onSetValue(final IShape pShape, final float pValue) {
		pShape.setPosition(pShape.getX(), pValue);
	}
}
