// Stand-in for AndEngine (GLES1): where a particle system spawns its particles (no particle is spawned here, so it has no members).
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
