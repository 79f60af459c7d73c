// Stand-in for AndEngine (GLES1): gives a particle its life time.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class ExpireModifier implements IParticleModifier {
	private final float mLifeTime;

	public ExpireModifier(final float pLifeTime) {
		mLifeTime = pLifeTime;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		pParticle.setDeathTime(mLifeTime);
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
	}
}
