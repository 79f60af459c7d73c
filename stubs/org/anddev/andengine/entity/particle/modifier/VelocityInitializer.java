// Stand-in for AndEngine (GLES1): gives a spawned particle a random velocity within ranges.
package org.anddev.andengine.entity.particle.modifier;

import java.util.Random;

import org.anddev.andengine.entity.particle.Particle;

public class VelocityInitializer implements IParticleInitializer {
	private static final Random RANDOM = new Random();

	private final float mMinVelocityX;
	private final float mMaxVelocityX;
	private final float mMinVelocityY;
	private final float mMaxVelocityY;

	public VelocityInitializer(final float pMinVelocityX, final float pMaxVelocityX,
			final float pMinVelocityY, final float pMaxVelocityY) {
		mMinVelocityX = pMinVelocityX;
		mMaxVelocityX = pMaxVelocityX;
		mMinVelocityY = pMinVelocityY;
		mMaxVelocityY = pMaxVelocityY;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setVelocity(
				mMinVelocityX + RANDOM.nextFloat() * (mMaxVelocityX - mMinVelocityX),
				mMinVelocityY + RANDOM.nextFloat() * (mMaxVelocityY - mMinVelocityY));
	}
}
