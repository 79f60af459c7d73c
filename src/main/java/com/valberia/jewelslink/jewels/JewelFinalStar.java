/*
 * A special jewel that flies into place on a spinning circular path while shrinking from ten times
 * its size, then joins its block and pulses without end. When the fly-in ends it shows its
 * firework sparks, vibrates the board and plays a sound. The block assignment and status change
 * then run on the update thread. The sparks are drawn in the star's own transform before the star
 * itself, and they are updated and reset along with it. Landing on a new block asks the board to
 * check for a level-up.
 */
package com.valberia.jewelslink.jewels;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.appext.util.RoundMoveModifier;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.effects.FireworkEffect;
import com.valberia.jewelslink.utils.ResLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCircularIn;

public class JewelFinalStar extends Jewel {
	private final static float ANIMATION_IN = 1.0f;
	private final JewelsBoard mJewelsBoard;
	private final BaseParticleEffect mSparks;

	public JewelFinalStar(float centerX, float centerY, final JewelsBoard jewelsBoard, final HexagonBlock block) {
		super(TYPE_FINAL_STAR, block);
		this.mJewelsBoard = jewelsBoard;
		// Sparks are sized from the jewel's width and stay hidden until the fly-in finishes.
		mSparks = new FireworkEffect(getWidth()/4, getHeight()/4, getWidth());
		mSparks.setVisible(false);
		
		// The status stays STATUS_MOVING for the whole fly-in and only returns to STATUS_NORMAL once
		// the star is placed in its block on the update thread.
		mStatus = STATUS_MOVING;
		// The target is the top-left corner that centres the star on (centerX, centerY); a 40-wide
		// star at centerX 100 sits at x 80.
		final float targetX = centerX - getWidth()/2;
		final float targetY = centerY - getHeight()/2;
		setPosition(targetX, targetY);
		// The spin circle's radius is a third of the board width, and the star makes three full
		// turns in one second.
		float moveRadius = jewelsBoard.getWidth()/3;

		// spin in along a circle while scaling down to normal size
		addShapeModifier(new ParallelShapeModifier(new IShapeModifier.IShapeModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
					// back to normal
					setPosition(targetX, targetY);
					JewelFinalStar.this.mSparks.setVisible(true);
					JewelFinalStar.this.mJewelsBoard.fireVibration();
					ResLib.instance.playSound(SOUND_FINAL_STAR);

					GameApp.instance.runOnUpdateThread(new Runnable(){
						@Override
						public void run() {
							// The block takes the star only here, together with the status
							// returning to normal; the pulse then scales 1 to 0.8 and back, 0.5 s
							// each way.
							mTargetBlock.setJewel(JewelFinalStar.this);
							mStatus = STATUS_NORMAL;
							// pulse
							addShapeModifier( new LoopShapeModifier(
									new SequenceShapeModifier(new ScaleModifier(0.5f, 1.f, 0.8f), 
											new ScaleModifier(0.5f, 0.8f, 1.f)))
									);
						}});
				}
			}, new RoundMoveModifier(ANIMATION_IN, 0, 360*3, moveRadius, 0, EaseCircularIn.getInstance()), 
			new ScaleModifier(ANIMATION_IN, 10.f, 1.0f)));
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		// Push and pop confine the star's transform to the sparks, since super applies its own;
		// drawing the sparks first puts them under the star.
		pGL.glPushMatrix();
		onApplyTransformations(pGL);
		mSparks.onDraw(pGL, pCamera);
		pGL.glPopMatrix();
		super.onManagedDraw(pGL, pCamera);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		mSparks.onUpdate(pSecondsElapsed);
	}
	
	@Override
	public void reset() {
		super.reset();
		// Dropping the modifiers stops any unfinished fly-in or the endless pulse.
		clearShapeModifiers();
		mSparks.reset();
	}
	
	@Override
	public void onDropOnNewBlock() {
		// After a drop, the board checks for a level-up against the block the star now targets.
		mJewelsBoard.checkLevelUp(mTargetBlock);
	}
	
	public final void showSpark() {
		mSparks.setVisible(true);
	}
	
	public final void hideSpark() {
		mSparks.setVisible(false);
	}
	
}
