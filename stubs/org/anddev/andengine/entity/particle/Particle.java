// Stand-in for AndEngine (GLES1): one particle of a particle system (the stand-in spawns none by itself).
package org.anddev.andengine.entity.particle;

/**
 * Position, velocity, rotation, scale, alpha and age, for initializers and modifiers.
 */
public class Particle {
	private float mX;
	private float mY;
	private float mVelocityX;
	private float mVelocityY;
	private float mRotation;
	private float mScale = 1;
	private float mAlpha = 1;
	private float mLifeTime;
	private float mDeathTime = -1;
	private boolean mDead;

	public Particle(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getVelocityX() {
		return mVelocityX;
	}

	public float getVelocityY() {
		return mVelocityY;
	}

	public void setVelocity(final float pVelocityX, final float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public float getScale() {
		return mScale;
	}

	public void setScale(final float pScale) {
		mScale = pScale;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	/**
	 * Seconds since the particle was spawned.
	 */
	public float getLifeTime() {
		return mLifeTime;
	}

	/**
	 * The particle dies once its life time reaches this (a negative value: never).
	 */
	public void setDeathTime(final float pDeathTime) {
		mDeathTime = pDeathTime;
	}

	public boolean isDead() {
		return mDead;
	}

	/**
	 * Moves by its velocity and ages; dies at its death time.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		mLifeTime += pSecondsElapsed;
		mX += mVelocityX * pSecondsElapsed;
		mY += mVelocityY * pSecondsElapsed;
		if (mDeathTime >= 0 && mLifeTime >= mDeathTime) {
			mDead = true;
		}
	}
}
