/*
 * Emits circle-based white spark stars that grow, shrink, spin and vanish within 0.5 s.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class RoundJewelEffect extends BaseParticleEffect implements ResConst{

	private static final float ANIMATION_TIME_SPARK = 0.5f;
	
	public RoundJewelEffect(float pX, float pY, float pR) {
		// Always uses TEX_SPARK_STAR_WHITE with fixed counts of 20, 20 and 15, whatever the radius.
		super(new CircleParticleEmitter(pX, pY, pR), 20, 20, 15, TexLib.instance.getTextureRegin(TEX_SPARK_STAR_WHITE));
		
		// Grows 0.5→1 over 0–0.375 s and shrinks 1→0 over 0.125–0.5 s. The 180 degree turn spans
		// the whole 0.5 s, and ExpireModifier removes each spark when both end.
		addParticleModifier(new ScaleModifier(0.5f, 1, 0, ANIMATION_TIME_SPARK * 3f / 4f));
		addParticleModifier(new ScaleModifier(1f, 0, ANIMATION_TIME_SPARK * 1f / 4f, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0, 180, 0, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));

	}

}
