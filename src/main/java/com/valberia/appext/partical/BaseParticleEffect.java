package com.valberia.appext.partical;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A particle system that can be switched on and off: switched off it spawns no particles. It is
 * on at first.
 */
public class BaseParticleEffect extends ParticleSystem {

	public BaseParticleEffect(final IParticleEmitter pParticleEmitter, final float pMinRate, final float pMaxRate,
			final int pMaxParticles, final TextureRegion pTextureRegion) {
		super(pParticleEmitter, pMinRate, pMaxRate, pMaxParticles, pTextureRegion);
	}

	public void switchOn() {
		setParticlesSpawnEnabled(true);
	}

	public void switchOff() {
		setParticlesSpawnEnabled(false);
	}

	public boolean isSwitchOn() {
		return isParticlesSpawnEnabled();
	}
}
