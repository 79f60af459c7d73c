// Stand-in for AndEngine (GLES1): spawns particles inside a circle; only the constructor is kept, as no particle is spawned here.
package org.anddev.andengine.entity.particle.emitter;

public class CircleParticleEmitter implements IParticleEmitter {
	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
	}
}
