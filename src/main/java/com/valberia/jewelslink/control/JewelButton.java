package com.valberia.jewelslink.control;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.effects.JewelButtonEffect;
import com.valberia.jewelslink.effects.JewelButtonSelectedEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * A button sprite, to be registered as a scene touch area. A tap is a touch that goes down on the
 * button and comes up on it: the up plays the button sound, bursts sparks over the button and
 * runs the click Runnable on the update thread. An up without a down on this button (e.g. the
 * finger that opened a dialog lifting over one of its buttons) does nothing. Every touch on the
 * button is consumed while it is visible; a hidden button lets touches through.
 * <p>
 * Scaled by GameApp.sScaleFactor about its top-left corner, as the art is drawn for a 480-pixel
 * wide screen. The type picks the spark colour (spark texture 240 + type); sparkle turns on an
 * idle sparkle over the button.
 */
public class JewelButton extends Sprite implements ResConst {
	private static final float ANIMATION_SELECTED = 0.5f;

	private final Runnable mOnClick;
	private final BaseParticleEffect mSparks;
	private final BaseParticleEffect mSelectedSparks;
	private boolean mIsPressed = false;

	public JewelButton(float pX, float pY, TextureRegion pTextureRegion, int type, boolean sparkle, Runnable onClick) {
		super(pX, pY, pTextureRegion);
		mOnClick = onClick;
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		setScaleCenter(0, 0);
		setScale(GameApp.sScaleFactor);

		// Both emitters cover the button in its own (unscaled) space.
		mSparks = sparkle ? new JewelButtonEffect(getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), type) : null;
		mSelectedSparks = new JewelButtonSelectedEffect(getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), type);
		mSelectedSparks.switchOff();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// A hidden button takes no taps; the touch goes on to what lies below.
		if (!isVisible()) {
			mIsPressed = false;
			return false;
		}
		if (pSceneTouchEvent.isActionDown()) {
			mIsPressed = true;
		} else if (pSceneTouchEvent.isActionUp() && mIsPressed) {
			mIsPressed = false;
			onClick();
		}
		return true;
	}

	private void onClick() {
		ResLib.instance.playSound(SOUND_BUTTON_PRESSED);

		// The burst lasts one spark lifetime.
		mSelectedSparks.reset();
		mSelectedSparks.switchOn();
		addShapeModifier(new DelayModifier(ANIMATION_SELECTED, new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				mSelectedSparks.switchOff();
			}
		}));

		if (mOnClick != null)
			mOnClick.run();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mSparks != null)
			mSparks.onUpdate(pSecondsElapsed);
		if (mSelectedSparks.isSwitchOn())
			mSelectedSparks.onUpdate(pSecondsElapsed);
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		pGL.glPushMatrix();
		// The sparks are drawn in the button's own space, so they follow its position and scale.
		onApplyTransformations(pGL);
		if (mSparks != null)
			mSparks.onDraw(pGL, pCamera);
		if (mSelectedSparks.isSwitchOn())
			mSelectedSparks.onDraw(pGL, pCamera);
		pGL.glPopMatrix();
	}
}
