// Stand-in for AndEngine (GLES1): spawns particles inside a circle.
package org.anddev.andengine.entity.particle.emitter;

import java.util.Random;

public class CircleParticleEmitter implements IParticleEmitter {
	private static final Random RANDOM = new Random();

	private final float mCenterX;
	private final float mCenterY;
	private final float mRadius;

	public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		mRadius = pRadius;
	}

	@Override
	public void getPositionOffset(final float[] pOffset) {
		final double angle = RANDOM.nextDouble() * 2 * Math.PI;
		final double distance = Math.sqrt(RANDOM.nextDouble()) * mRadius;
		pOffset[0] = mCenterX + (float) (Math.cos(angle) * distance);
		pOffset[1] = mCenterY + (float) (Math.sin(angle) * distance);
	}
}
