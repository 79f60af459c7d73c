// Stand-in for AndEngine (GLES1): takes a shape's alpha from 0 to 1.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(final float pDuration) {
		this(pDuration, null, null);
	}

	public FadeInModifier(final float pDuration, final IShapeModifierListener pModifierListener) {
		this(pDuration, pModifierListener, null);
	}

	public FadeInModifier(final float pDuration, final IShapeModifierListener pModifierListener,
			final IEaseFunction pEaseFunction) {
		super(pDuration, 0.0f, 1.0f, pModifierListener, pEaseFunction);
	}

	@Override
	public FadeInModifier clone() {
		return new FadeInModifier(mDuration, mModifierListener, mEaseFunction);
	}
}
