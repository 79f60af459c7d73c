package com.valberia.appext.ui;

import com.valberia.appext.activity.BaseGameApp;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite whose art is made for the standard screen width: it is scaled by
 * BaseGameApp.sScaleFactor about its top left corner.
 */
public class ScaledSprite extends Sprite {

	public ScaledSprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
		setScaleCenter(0, 0);
		setScale(BaseGameApp.sScaleFactor);
	}
}
