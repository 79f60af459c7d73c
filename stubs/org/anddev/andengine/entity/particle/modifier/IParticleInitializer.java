// Stand-in for AndEngine (GLES1): sets up a particle when it is spawned (the stand-in spawns none).
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public interface IParticleInitializer {
	public void onInitializeParticle(Particle pParticle);
}
