/*
 * Builds an item overlay for a jewel that pulses in size and carries white sparks on a circle
 * around its own origin. The constructor builds the tiled sprite through BaseItemEffect, adds an
 * endless pulse and creates a MultiThunderParticleEffect. onManagedUpdate and onManagedDraw then
 * drive the sparks on every frame, without the switch check LockEffect uses.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.jewels.Jewel;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;

public class MultiThunderEffect extends BaseItemEffect {
	private final BaseParticleEffect mSparks;

	public MultiThunderEffect(Jewel jewel) {
		super(TexLib.instance.getTiledTextureRegin(ResConst.TEX_EFFECT_MULTI_THUNDER),
				TexLib.instance.getVertexBuffer(TexLib.instance.getTiledTextureRegin(ResConst.TEX_EFFECT_MULTI_THUNDER).getTileWidth(), TexLib.instance.getTiledTextureRegin(ResConst.TEX_EFFECT_MULTI_THUNDER).getTileHeight()),
				jewel
				);
		
		// One pulse takes 1 s: scale goes 1→1.2 over 0.5 s, then back to 1 over 0.5 s, repeated
		// with no end.
		addShapeModifier(new LoopShapeModifier(
				new SequenceShapeModifier(
						new ScaleModifier(0.5f, 1, 1.2f),
						new ScaleModifier(0.5f, 1.2f, 1))));
		
		this.mSparks = new MultiThunderParticleEffect(0, 0, getWidth() / 2);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		this.mSparks.onUpdate(pSecondsElapsed);
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		pGL.glPushMatrix();
		// Applies this sprite's transformation first, so the emitter at (0, 0) with radius half
		// the tile width moves, rotates and pulses with the sprite.
		this.onApplyTransformations(pGL);
		this.mSparks.onDraw(pGL, pCamera);
		pGL.glPopMatrix();
	}
	
	@Override
	public void reset(){
		super.reset();
		// Removes the pulse loop along with any other shape modifier.
		clearShapeModifiers();
		this.mSparks.reset();
	}
}
