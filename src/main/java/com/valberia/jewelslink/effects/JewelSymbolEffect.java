/*
 * Emits a short burst of randomly rotated spark stars from a circle, each set up by
 * MoveTargetInitializer with the circle's centre and the 0.3 s lifetime. The sparks pop in from
 * zero size and stop at half size as they expire.
 */
package com.valberia.jewelslink.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.appext.util.MoveTargetInitializer;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class JewelSymbolEffect extends BaseParticleEffect implements ResConst{
	
	private static final float ANIMATION_TIME_SPARK = 0.3f;
	public JewelSymbolEffect(final float pX, final float pY, float pR, int type) {
		// TYPE_ROUND is mapped to TEX_SPARK_STAR_WHITE explicitly, since 6 % 6 would give
		// TEX_SPARK_STAR_BLUE. Other types use TEX_SPARK_STAR_BLUE + type % 6.
		super(new CircleParticleEmitter(pX, pY, pR), 100, 100, 100, TexLib.instance.getTextureRegin(type == TYPE_ROUND ? TEX_SPARK_STAR_WHITE : (TEX_SPARK_STAR_BLUE + (type % 6))));
		
		addParticleInitializer(new MoveTargetInitializer(pX, pY, ANIMATION_TIME_SPARK));
		// Each new spark starts at a random angle between 0 and 360 degrees, and no modifier turns
		// it afterwards.
		addParticleInitializer(new RotationInitializer(0, 360));
        // Scale goes 0→1 over 0–0.15 s, then 1→0.5 over 0.15–0.3 s. ExpireModifier removes the
        // spark at 0.3 s, so it disappears at half size instead of shrinking to nothing.
        addParticleModifier(new ScaleModifier(0, 1, 0f, ANIMATION_TIME_SPARK * 1f / 2f));
        addParticleModifier(new ScaleModifier(1f, 0.5f, ANIMATION_TIME_SPARK * 1f / 2f, ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
	}

}
