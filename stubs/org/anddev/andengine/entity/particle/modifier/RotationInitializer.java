// Stand-in for AndEngine (GLES1): gives a spawned particle a random rotation within a range; it sets up nothing, as no particle runs here.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class RotationInitializer implements IParticleInitializer {
	public RotationInitializer(final float pMinRotation, final float pMaxRotation) {
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
	}
}
