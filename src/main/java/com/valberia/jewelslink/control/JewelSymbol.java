/*
 * Draws a jewel symbol sprite together with a spark effect and a hidden thunder-circle sprite,
 * both of which it draws and updates itself instead of attaching them as children. The symbol can
 * bob up and down in an endless loop. fire() replaces that loop, after a delay, with a flight to a
 * hexagon block, a short fade, a sound and the caller's callback. During the flight the sparks are
 * switched off and the thunder circle, placed over the target block, flashes, grows and spins
 * around the moment the symbol arrives.
 */
package com.valberia.jewelslink.control;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.effects.JewelSymbolEffect;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationAtModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class JewelSymbol extends Sprite implements ResConst {
	/**
	 * Seconds of flight per block height covered, so flight time grows with distance.
	 */
	private static final float ANIMATION_JEWEL_MOVE_PACE = 0.1f;
	private final BaseParticleEffect mSparks;
	/**
	 * Kept hidden and with updates ignored until fire() shows it, so its modifiers do not advance
	 * before then.
	 */
	private Sprite mThunderCircle = null;

	public JewelSymbol(float pX, float pY, int jewelType) {
		// symbol textures start at 200, one per jewel type; all share the size of the first
		super(pX, pY, TexLib.instance.getTextureRegin(jewelType % TYPE_JEWEL_COUNT + TEX_JEWEL_BLUE), 
				TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_JEWEL_BLUE).getWidth(), 
						TexLib.instance.getTextureRegin(TEX_JEWEL_BLUE).getHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);	
		// Scaling about the top-left corner keeps getX()/getY() as the visible top-left, which the
		// target maths in fire() relies on.
		setScaleCenter(0.0f, 0.0f);	
		// The effect is sized from the scaled sprite, so it matches any scale already applied when
		// it is built.
		mSparks = new JewelSymbolEffect(getWidthScaled() / 4.0f, getHeightScaled() / 4.0f, getWidthScaled() * 1.5f, jewelType);	
		mThunderCircle = new Sprite(0.0f, 0.0f, 
				TexLib.instance.getTextureRegin(TEX_THUNDER_CIRCLE_EFFECT), 
				TexLib.instance.getVertexBuffer(TexLib.instance.getTextureRegin(TEX_THUNDER_CIRCLE_EFFECT).getWidth(),
						TexLib.instance.getTextureRegin(TEX_THUNDER_CIRCLE_EFFECT).getHeight()));
		mThunderCircle.setVisible(false);
		mThunderCircle.setIgnoreUpdate(true);
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		// The sparks are drawn inside this sprite's transformation, so they move with the symbol
		// while it bobs or flies.
		pGL.glPushMatrix();
		this.onApplyTransformations(pGL);
		mSparks.onDraw(pGL, pCamera);
		pGL.glPopMatrix();

		// The thunder circle is drawn outside that matrix, so its position is in the parent's
		// coordinates, where fire() places it over the block.
		mThunderCircle.onDraw(pGL, pCamera);

		// The symbol itself is drawn last, on top of the sparks and the circle.
		super.onManagedDraw(pGL, pCamera);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Neither helper is a child, so both need explicit updates here or their effects would
		// freeze.
		mSparks.onUpdate(pSecondsElapsed);

		mThunderCircle.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
		super.reset();
		// This also drops an up-down loop or a pending fire sequence, so a reused symbol starts
		// still.
		this.clearShapeModifiers();
		mSparks.reset();
	}

	public final void fire(final HexagonBlock targetBlock, float delayTime, final Runnable onFinished) {
		// Centres the symbol horizontally on the block and puts its bottom edge at the block's
		// vertical middle.
		final float targetX = targetBlock.getX() + (targetBlock.getWidth() - getWidthScaled()) /2.0f;
		final float targetY = targetBlock.getY() + targetBlock.getHeight() / 2.0f - getHeightScaled();
		final float distance = (float) Math.sqrt((getX() - targetX) * (getX() - targetX) + (getY() - targetY) * (getY() - targetY));
		// Example: a distance of 300 to a block 60 high is 5 block heights, so 5 × 0.1 gives a 0.5
		// second flight.
		final float duration = (distance / targetBlock.getHeight()) * ANIMATION_JEWEL_MOVE_PACE;

		this.addShapeModifier(new DelayModifier(delayTime, 
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier,
							IShape pItem) {						
						// The modifiers are swapped on the update thread, so the engine's modifier
						// list is not changed while it is being updated.
						GameApp.instance.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								ResLib.instance.playSound(SOUND_FIRE_JEWEL);
								
								// Removes the bobbing loop and the finished delay before the
								// flight is added.
								clearShapeModifiers();
								addShapeModifier(
										new SequenceShapeModifier(
												new IShapeModifier.IShapeModifierListener() {
													@Override
													public void onModifierFinished(IModifier<IShape> pShapeModifier,
															IShape pShape) {
														// Runs only after the move and the 0.1 second fade
														// have both ended.
														onFinished.run();
														ResLib.instance.playSound(SOUND_JEWEL_POP);
													}

												},
												new MoveModifier(duration, getX(), targetX, getY(), targetY),
												new FadeOutModifier(0.1f)
										)
								);
								
								// Drops modifiers left by an earlier fire() so only this flash
								// runs.
								mThunderCircle.clearShapeModifiers();
								mThunderCircle.setPosition(
										targetBlock.getX() + (targetBlock.getWidth() - mThunderCircle.getWidth()) / 2.0f,
										targetBlock.getY() + (targetBlock.getHeight() - mThunderCircle.getHeight()) / 2.0f);
								// The circle starts invisible; only the alpha modifiers below
								// reveal it.
								mThunderCircle.setAlpha(0.0f);
								// The delay is 0.2 seconds shorter than the flight and the flash
								// lasts 0.4 seconds, so it peaks at 0.8 alpha just as the symbol
								// reaches the block.
								mThunderCircle.addShapeModifier(
										new SequenceShapeModifier(
												new DelayModifier(duration - 0.2f),
												new ParallelShapeModifier(
														new SequenceShapeModifier(
																new AlphaModifier(0.2f, 0.0f, 0.8f),
																new AlphaModifier(0.2f, 0.8f, 0.0f)
														),
														new ScaleModifier(0.4f, 0.6f, 3.0f),
														new RotationAtModifier(0.4f, 0.0f, 720.0f,
																mThunderCircle.getWidth() / 2.0f, 
																mThunderCircle.getHeight() / 2.0f)

												)
										)
								);
								
								// The sparks stop being updated and the circle starts, which is
								// what lets its delayed flash run.
								mSparks.setVisible(false);
								mSparks.setIgnoreUpdate(true);
								mThunderCircle.setVisible(true);
								mThunderCircle.setIgnoreUpdate(false);
							}
						});
					}
				}));
	}

	public final float getUpDownOffset() {
		// Example: a symbol scaled to 40 pixels high bobs 12 pixels.
		return getHeightScaled() * 0.3f;
	}

	public final void addUpDownAnimation() {
		// The loop is built around the current Y, so calling this again after the symbol moves
		// bobs around the new spot.
		final float moveTopY = getY() - getUpDownOffset();
		this.addShapeModifier(
			new LoopShapeModifier(
					new SequenceShapeModifier(
							new MoveYModifier(0.5f, getY(), moveTopY), 
							new MoveYModifier(0.5f, moveTopY, getY()))));
	}
}
