/*
 * Produces slow white twinkles over a rectangle with counts 10, 15 and 30 and a 2 s life per
 * spark.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class MenuTitleEffect extends BaseParticleEffect implements ResConst{

	private static final float ANIMATION_TIME_SPARK = 2f;
	
	public MenuTitleEffect(float pX, float pY, float pW, float pH) {
		super(new RectangleParticleEmitter(pX, pY, pW, pH), 10, 15, 30, TexLib.instance.getTextureRegin(TEX_SPARK_STAR_WHITE));
		

		// These sparks stay smaller: scale goes 0.5→0.8 over 0–1.5 s, then 0.8→0 over 0.5–2 s,
		// with a 180 degree turn across the full 2 s.
		addParticleModifier(new ScaleModifier(0.5f, 0.8f, 0, ANIMATION_TIME_SPARK * 3f / 4f));
		addParticleModifier(new ScaleModifier(0.8f, 0, ANIMATION_TIME_SPARK * 1f / 4f, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0, 180, 0, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
	}

}
