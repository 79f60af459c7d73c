/*
 * Produces a light sparkle for MultiThunderEffect: a circle emitter with counts 10, 10 and 5 that
 * gives white stars living 0.5 s.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class MultiThunderParticleEffect extends BaseParticleEffect implements ResConst{

	private static final float ANIMATION_TIME_SPARK = 0.5f;
	
	public MultiThunderParticleEffect(float pX, float pY, float pR) {
		super(new CircleParticleEmitter(pX, pY, pR), 10, 10, 5, TexLib.instance.getTextureRegin(TEX_SPARK_STAR_WHITE));
		
		// Scale goes 0.3→0.8 over 0–0.375 s, then 0.8→0 over 0.125–0.5 s, so these sparks stay
		// smaller than the 0.5→1 range used elsewhere.
		addParticleModifier(new ScaleModifier(0.3f, 0.8f, 0, ANIMATION_TIME_SPARK * 3f / 4f));
		addParticleModifier(new ScaleModifier(0.8f, 0, ANIMATION_TIME_SPARK * 1f / 4f, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0, 180, 0, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));

	}

}
