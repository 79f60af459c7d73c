/*
 * Sends white spark stars sideways out of a rectangle. Each spark starts at a random angle and a
 * random horizontal speed proportional to the rectangle's width, then grows, shrinks, spins and
 * expires after 1 s.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;

public class LevelNailSelectedEffect extends BaseParticleEffect implements ResConst{

	private static final float ANIMATION_TIME_SPARK = 1f;
	
	public LevelNailSelectedEffect(float pX, float pY, float pW, float pH,
			int type) {
		// Always uses TEX_SPARK_STAR_WHITE, whatever type is passed.
		super(new RectangleParticleEmitter(pX, pY, pW, pH), 200, 200, 200, TexLib.instance.getTextureRegin(TEX_SPARK_STAR_WHITE));
		

		// Speed scales with width: pW = 40 gives vx in [-200, 200] per second and no vertical
		// motion. Over the 1 s lifetime a spark can drift up to five widths to either side.
		final float spd = pW * 5f;
		addParticleInitializer(new VelocityInitializer(-spd, spd, 0, 0));
		addParticleInitializer(new RotationInitializer(0, 360));
		addParticleModifier(new ScaleModifier(0.5f, 1, 0, ANIMATION_TIME_SPARK * 3f / 4f));
		addParticleModifier(new ScaleModifier(1f, 0, ANIMATION_TIME_SPARK * 1f / 4f, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0, 180, 0, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));

	}

}
