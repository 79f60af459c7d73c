// Stand-in for AndEngine (GLES1): sets up a particle when spawned and changes it while it lives (no particle lives here, so it has no members).
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier extends IParticleInitializer {
}
