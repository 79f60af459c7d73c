// Stand-in for AndEngine (GLES1): changes a shape's alpha from a value to a value.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends BaseFromToShapeModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null, null);
	}

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha,
			final IShapeModifierListener pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromAlpha, pToAlpha, pModifierListener, pEaseFunction);
	}

	/**
	 * Only sets the alpha on each update; AndEngine also sets the from alpha when the modifier
	 * starts.
	 */
	@Override
	protected void onSetValue(final IShape pShape, final float pValue) {
		pShape.setAlpha(pValue);
	}
}
