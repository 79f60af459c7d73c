package com.valberia.appext.util;

import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;

/**
 * Sends each new particle towards one point so that it gets there after the given time: its
 * velocity is (target - spawn position) / time.
 */
public class MoveTargetInitializer implements IParticleInitializer {

	private final float mTargetX;
	private final float mTargetY;
	private final float mTime;

	public MoveTargetInitializer(final float pTargetX, final float pTargetY, final float pTime) {
		mTargetX = pTargetX;
		mTargetY = pTargetY;
		mTime = pTime;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setVelocity((mTargetX - pParticle.getX()) / mTime, (mTargetY - pParticle.getY()) / mTime);
	}
}
