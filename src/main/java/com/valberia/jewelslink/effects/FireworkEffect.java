package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;

/**
 * Golden sparks bursting out of the final star: they start near the centre and fly outwards up
 * to about the given radius within their 1 s life, fading in the second half.
 */
public class FireworkEffect extends BaseParticleEffect implements ResConst {
	private static final float ANIMATION_TIME_SPARK = 1f;

	public FireworkEffect(float pX, float pY, float pR) {
		super(new CircleParticleEmitter(pX, pY, pR / 4), 10, 10, 10, TexLib.instance.getTextureRegin(TEX_SPARK_STAR_YELLOW));

		// Speeds up to the radius per second in each direction, so a spark travels at most about
		// one radius (1.4 along a diagonal) in its life.
		addParticleInitializer(new VelocityInitializer(-pR, pR, -pR, pR));
		addParticleInitializer(new RotationInitializer(0, 360));
		addParticleModifier(new ScaleModifier(0.5f, 1, 0, ANIMATION_TIME_SPARK / 2f));
		addParticleModifier(new ScaleModifier(1f, 0, ANIMATION_TIME_SPARK / 2f, ANIMATION_TIME_SPARK));
		addParticleModifier(new AlphaModifier(1f, 0, ANIMATION_TIME_SPARK / 2f, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
	}
}
