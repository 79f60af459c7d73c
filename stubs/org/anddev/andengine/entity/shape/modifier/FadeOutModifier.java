// Stand-in for AndEngine (GLES1): takes a shape's alpha from 1 to 0.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class FadeOutModifier extends AlphaModifier {
	public FadeOutModifier(final float pDuration) {
		this(pDuration, null, null);
	}

	public FadeOutModifier(final float pDuration, final IShapeModifierListener pModifierListener) {
		this(pDuration, pModifierListener, null);
	}

	public FadeOutModifier(final float pDuration, final IShapeModifierListener pModifierListener,
			final IEaseFunction pEaseFunction) {
		super(pDuration, 1.0f, 0.0f, pModifierListener, pEaseFunction);
	}

	@Override
	public FadeOutModifier clone() {
		return new FadeOutModifier(mDuration, mModifierListener, mEaseFunction);
	}
}
