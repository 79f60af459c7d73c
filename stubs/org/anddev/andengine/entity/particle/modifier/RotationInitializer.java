// Stand-in for AndEngine (GLES1): gives a spawned particle a random rotation within a range; only the constructor is kept, as no particle runs here.
package org.anddev.andengine.entity.particle.modifier;

public class RotationInitializer implements IParticleInitializer {
	public RotationInitializer(final float pMinRotation, final float pMaxRotation) {
	}
}
