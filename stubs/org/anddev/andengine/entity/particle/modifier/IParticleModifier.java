// Stand-in for AndEngine (GLES1): changes a particle while it lives (no particle lives here, so it has no members).
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
