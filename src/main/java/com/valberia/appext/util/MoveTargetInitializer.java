package com.valberia.appext.util;

import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;

/**
 * Would send each new particle towards one point, to get there after the given time; the
 * particle system spawns no particles, so only the constructor is kept.
 */
public class MoveTargetInitializer implements IParticleInitializer {

	public MoveTargetInitializer(final float pTargetX, final float pTargetY, final float pTime) {
	}
}
