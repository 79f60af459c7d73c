// Stand-in for AndEngine (GLES1): gives a spawned particle a random velocity within ranges; it sets up nothing, as no particle runs here.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class VelocityInitializer implements IParticleInitializer {
	public VelocityInitializer(final float pMinVelocityX, final float pMaxVelocityX,
			final float pMinVelocityY, final float pMaxVelocityY) {
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
	}
}
