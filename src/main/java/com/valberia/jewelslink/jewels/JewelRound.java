/*
 * A jewel that spins a full turn every three seconds without end and carries a particle effect.
 * The effect is drawn in the jewel's own transform. Updates and resets keep the effect in step
 * with the jewel.
 */
package com.valberia.jewelslink.jewels;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.effects.RoundJewelEffect;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;

public class JewelRound extends Jewel {
	private final BaseParticleEffect mSparks;
	
	public JewelRound(final HexagonBlock block) {
		super(TYPE_ROUND, block);
		
		addShapeModifier(new LoopShapeModifier(new RotationModifier(3, 0, 360)));
		mSparks = new RoundJewelEffect(getWidth()/4, getHeight()/4, getWidth()/2);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		mSparks.onUpdate(pSecondsElapsed);
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		// The effect is drawn after the jewel so it sits on top; push and pop keep the transform
		// applied for it from reaching later draws.
		pGL.glPushMatrix();
		onApplyTransformations(pGL);
		mSparks.onDraw(pGL, pCamera);
		pGL.glPopMatrix();
	}
	
	@Override
	public void reset() {
		super.reset();
		// Clearing modifiers also removes the endless rotation added in the constructor.
		clearShapeModifiers();
		mSparks.reset();
	}
}
