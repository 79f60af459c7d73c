/*
 * Works like JewelButtonEffect but denser and shorter-lived: counts scale with width × height at
 * 0.018 per unit, and sparks last half a second with the same grow, shrink, spin and expire
 * modifiers.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class JewelButtonSelectedEffect extends BaseParticleEffect implements ResConst{

	private static final float PARTICLE_COUNT_PER_UNIT = 0.018f;
	private static final float ANIMATION_TIME_SPARK = 0.5f;
	
	public JewelButtonSelectedEffect(float pX, float pY, float pW, float pH, int type) {
		// The third count is rate × 0.5, truncated. A 40 × 40 rectangle gives 1600 × 0.018 = 28.8
		// for the first two counts and (int)14.4 = 14 for the third.
		super(new RectangleParticleEmitter(pX, pY, pW, pH), pW * pH * PARTICLE_COUNT_PER_UNIT, pW * pH * PARTICLE_COUNT_PER_UNIT, (int) (pW * pH  * PARTICLE_COUNT_PER_UNIT * ANIMATION_TIME_SPARK), TexLib.instance.getTextureRegin(TEX_SPARK_STAR_BLUE + type));
		
		addParticleModifier(new ScaleModifier(0.5f, 1, 0, ANIMATION_TIME_SPARK * 3f / 4f));
		addParticleModifier(new ScaleModifier(1f, 0, ANIMATION_TIME_SPARK * 1f / 4f, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0, 180, 0, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
	}

}
