// Stand-in for AndEngine (GLES1): gives a spawned particle a random velocity within ranges; only the constructor is kept, as no particle runs here.
package org.anddev.andengine.entity.particle.modifier;

public class VelocityInitializer implements IParticleInitializer {
	public VelocityInitializer(final float pMinVelocityX, final float pMaxVelocityX,
			final float pMinVelocityY, final float pMaxVelocityY) {
	}
}
