// Stand-in for AndEngine (GLES1): spawns particles inside a rectangle given by its centre and size; only the constructor is kept, as no particle is spawned here.
package org.anddev.andengine.entity.particle.emitter;

public class RectangleParticleEmitter implements IParticleEmitter {
	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
	}
}
