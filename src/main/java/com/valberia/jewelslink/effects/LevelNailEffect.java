/*
 * Scatters spark stars over a rectangle with fixed counts of 20, 20 and 10, coloured by type, each
 * living 0.5 s.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class LevelNailEffect extends BaseParticleEffect implements ResConst{

	private static final float ANIMATION_TIME_SPARK = 0.5f;
	
	public LevelNailEffect(float pX, float pY, float pW, float pH,
			int type) {
		// The counts do not depend on the rectangle's size, and type is added to
		// TEX_SPARK_STAR_BLUE without wrapping.
		super(new RectangleParticleEmitter(pX, pY, pW, pH), 20, 20, 10, TexLib.instance.getTextureRegin(TEX_SPARK_STAR_BLUE + type));
		

		// Grows 0.5→1 over 0–0.375 s and shrinks 1→0 over 0.125–0.5 s, while the spin covers 0→180
		// degrees over the whole life.
		addParticleModifier(new ScaleModifier(0.5f, 1, 0, ANIMATION_TIME_SPARK * 3f / 4f));
		addParticleModifier(new ScaleModifier(1f, 0, ANIMATION_TIME_SPARK * 1f / 4f, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0, 180, 0, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
		

	}

}
