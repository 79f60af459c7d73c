// Stand-in for AndEngine (GLES1): where a particle system spawns its particles.
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
	/**
	 * Writes a spawn position {x, y} (local coordinates of the particle system's owner).
	 */
	public void getPositionOffset(float[] pOffset);
}
