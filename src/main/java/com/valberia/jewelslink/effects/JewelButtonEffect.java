/*
 * Builds a sparkle effect over a rectangle, with particle counts that scale with its area. The
 * constructor derives the counts from width × height, picks a spark-star texture offset by type,
 * and attaches size, spin and expiry modifiers timed to one spark lifetime.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class JewelButtonEffect extends BaseParticleEffect implements ResConst{

	private static final float PARTICLE_COUNT_PER_UNIT = 0.0005f;
	private static final float ANIMATION_TIME_SPARK = 1f;
	
	public JewelButtonEffect(float pX, float pY, float pW, float pH, int type) {
		// Example: a 200 × 100 rectangle gives 20000 × 0.0005 = 10 for the first two counts and
		// (int)(10 × 1 × 2) = 20 for the third. type is added to TEX_SPARK_STAR_BLUE without
		// wrapping.
		super(new RectangleParticleEmitter(pX, pY, pW, pH), pW * pH * PARTICLE_COUNT_PER_UNIT, pW * pH * PARTICLE_COUNT_PER_UNIT, (int) (pW * pH  * PARTICLE_COUNT_PER_UNIT * ANIMATION_TIME_SPARK * 2), TexLib.instance.getTextureRegin(TEX_SPARK_STAR_BLUE + type));
		
		addParticleModifier(new ScaleModifier(0.5f, 1, 0, ANIMATION_TIME_SPARK * 3f / 4f));
		addParticleModifier(new ScaleModifier(1f, 0, ANIMATION_TIME_SPARK * 1f / 4f, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0, 180, 0, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
	}

}
