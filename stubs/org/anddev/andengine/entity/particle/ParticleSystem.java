// Stand-in for AndEngine (GLES1): a particle system that keeps only its spawn switch; it simulates no particles.
package org.anddev.andengine.entity.particle;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Spawning is on at first.
 */
public class ParticleSystem extends Entity {
	private boolean mParticlesSpawnEnabled = true;

	/**
	 * @param pRateMinimum particles spawned per second, at least.
	 * @param pRateMaximum particles spawned per second, at most.
	 * @param pParticlesMaximum the most particles alive at once.
	 */
	public ParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum,
			final float pRateMaximum, final int pParticlesMaximum, final TextureRegion pTextureRegion) {
	}

	public void addParticleInitializer(final IParticleInitializer pParticleInitializer) {
	}

	public void addParticleModifier(final IParticleModifier pParticleModifier) {
	}

	public boolean isParticlesSpawnEnabled() {
		return mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
		mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
	}
}
