// Stand-in for AndEngine (GLES1): takes a particle's alpha from a value to a value between two ages (seconds); only the constructor is kept, as no particle runs here.
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {
	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
	}
}
