// Stand-in for AndEngine (GLES1): takes a shape's alpha from 0 to 1.
package org.anddev.andengine.entity.shape.modifier;

public class FadeInModifier extends AlphaModifier {
	public FadeInModifier(final float pDuration) {
		super(pDuration, 0.0f, 1.0f, null, null);
	}
}
