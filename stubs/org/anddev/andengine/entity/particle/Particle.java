// Stand-in for AndEngine (GLES1): one particle of a particle system (the stand-in spawns none).
package org.anddev.andengine.entity.particle;

/**
 * Position and velocity, for the project's initializers.
 */
public class Particle {
	private float mX;
	private float mY;

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	/**
	 * No particle moves here.
	 */
	public void setVelocity(final float pVelocityX, final float pVelocityY) {
	}
}
