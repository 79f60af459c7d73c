// Stand-in for AndEngine (GLES1): shared part of the particle modifiers that take a value from a start to an end within a window of the particle's life.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

abstract class BaseParticleFromToModifier implements IParticleModifier {
	private final float mFromValue;
	private final float mToValue;
	private final float mFromTime;
	private final float mToTime;

	BaseParticleFromToModifier(final float pFromValue, final float pToValue, final float pFromTime, final float pToTime) {
		mFromValue = pFromValue;
		mToValue = pToValue;
		mFromTime = pFromTime;
		mToTime = pToTime;
	}

	@Override
	public void onInitializeParticle(final Particle pParticle) {
		onSetValue(pParticle, mFromValue);
	}

	@Override
	public void onUpdateParticle(final Particle pParticle) {
		final float lifeTime = pParticle.getLifeTime();
		if (lifeTime >= mFromTime && lifeTime < mToTime) {
			final float percentageDone = (lifeTime - mFromTime) / (mToTime - mFromTime);
			onSetValue(pParticle, mFromValue + (mToValue - mFromValue) * percentageDone);
		}
	}

	protected abstract void onSetValue(Particle pParticle, float pValue);
}
