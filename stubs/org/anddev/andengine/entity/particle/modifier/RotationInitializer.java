// Stand-in for AndEngine (GLES1): gives a spawned particle a random rotation within a range.
package org.anddev.andengine.entity.particle.modifier;

import java.util.Random;

import org.anddev.andengine.entity.particle.Particle;

public class RotationInitializer implements IParticleInitializer {
	private static final Random RANDOM = new Random();

	private final float mMinRotation;
	private final float mMaxRotation;

	public RotationInitializer(final float pMinRotation, final float pMaxRotation) {
		mMinRotation = pMinRotation;
		mMaxRotation = pMaxRotation;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setRotation(mMinRotation + RANDOM.nextFloat() * (mMaxRotation - mMinRotation));
	}
}
