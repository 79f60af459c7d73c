// Stand-in for AndEngine (GLES1): takes a particle's rotation (degrees) from a value to a value between two ages (seconds); only the constructor is kept, as no particle runs here.
package org.anddev.andengine.entity.particle.modifier;

public class RotationModifier implements IParticleModifier {
	public RotationModifier(final float pFromRotation, final float pToRotation, final float pFromTime, final float pToTime) {
	}
}
