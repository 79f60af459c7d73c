/*
 * Emits circle-based yellow spark stars for the lock-breaking burst. LockEffect creates this
 * effect switched off and only switches it on in its destroy() call.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;

public class LockDestroyedEffect extends BaseParticleEffect implements ResConst{
	public static final float ANIMATION_TIME_SPARK = 0.5f;
	public LockDestroyedEffect(float pX, float pY, float pR) {
		super(new CircleParticleEmitter(pX, pY, pR), 100, 100, 100, TexLib.instance.getTextureRegin(TEX_SPARK_STAR_YELLOW));
		
		// vx is always 0 and vy ranges from 0 to 2 × pR, so sparks drift only along +y. A radius
		// of 20 gives up to 40 units per second, or 20 units over the 0.5 s life.
		addParticleInitializer(new VelocityInitializer(0, 0, 0, pR * 2));
        addParticleModifier(new ScaleModifier(0.5f, 1, 0, ANIMATION_TIME_SPARK * 3f / 4f));
        addParticleModifier(new ScaleModifier(1f, 0, ANIMATION_TIME_SPARK * 1f / 4f, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0, 180, 0, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
	}
}
