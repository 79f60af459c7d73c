/*
 * Shows one slow-fading spark star at a time on a circle, coloured by type % 6 as in
 * JewelDestroyEffect, with counts 1, 1 and 2 and a 3 s life.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class ShiningStarEffect extends BaseParticleEffect implements ResConst{

	private static final float ANIMATION_TIME_SPARK = 3f;
	
	public ShiningStarEffect(float pX, float pY, float pR, int type) {
		super(new CircleParticleEmitter(pX, pY, pR), 1, 1, 2, TexLib.instance.getTextureRegin(TEX_SPARK_STAR_BLUE + (type % 6)));
		
		// Size and opacity rise together from 0 to 1 over the first 1.5 s and fall back to 0 over
		// the last 1.5 s. Each star therefore fades in and out while it turns 180 degrees.
		addParticleModifier(new ScaleModifier(0, 1, 0, ANIMATION_TIME_SPARK * 1f / 2f));
		addParticleModifier(new ScaleModifier(1f, 0, ANIMATION_TIME_SPARK * 1f / 2f, ANIMATION_TIME_SPARK));
		addParticleModifier(new AlphaModifier(0, 1, 0, ANIMATION_TIME_SPARK * 1f / 2f));
		addParticleModifier(new AlphaModifier(1f, 0, ANIMATION_TIME_SPARK * 1f / 2f, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0, 180, 0, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));

	}

}
