/*
 * Emits a burst of spark stars from a circle around (pX, pY) with fixed counts of 80, 80 and 40,
 * coloured by jewel type. Each spark grows from half size, shrinks to nothing, turns 180 degrees
 * and expires after 0.5 s.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class JewelDestroyEffect extends BaseParticleEffect implements ResConst{
	
	private static final float ANIMATION_TIME_SPARK = 0.5f;
	
	public JewelDestroyEffect(float pX, float pY, float pR, int type) {	
		// type % 6 keeps the texture index in TEX_SPARK_STAR_BLUE..TEX_SPARK_STAR_WHITE for
		// non-negative types. A negative type gives an index below TEX_SPARK_STAR_BLUE.
		super(new CircleParticleEmitter(pX, pY, pR), 80, 80, 40, TexLib.instance.getTextureRegin(TEX_SPARK_STAR_BLUE + (type % 6)));
		
		// Growth runs over 0–0.375 s and shrinking over 0.125–0.5 s, so both scale modifiers cover
		// the middle of the lifetime.
		addParticleModifier(new ScaleModifier(0.5f, 1, 0, ANIMATION_TIME_SPARK * 3f / 4f));
		addParticleModifier(new ScaleModifier(1f, 0, ANIMATION_TIME_SPARK * 1f / 4f, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0, 180, 0, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
	}

}
