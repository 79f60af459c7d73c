// Stand-in for AndEngine (GLES1): takes a particle's scale from a value to a value between two ages (seconds); only the constructor is kept, as no particle runs here.
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier implements IParticleModifier {
	public ScaleModifier(final float pFromScale, final float pToScale, final float pFromTime, final float pToTime) {
	}
}
