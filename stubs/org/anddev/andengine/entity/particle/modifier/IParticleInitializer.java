// Stand-in for AndEngine (GLES1): sets up a particle when it is spawned (no particle is spawned here, so it has no members).
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleInitializer {
}
