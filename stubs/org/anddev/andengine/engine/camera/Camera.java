// Stand-in for AndEngine (GLES1): the camera, a rectangle of scene coordinates shown on the screen.
package org.anddev.andengine.engine.camera;

public class Camera {
	private final float mMinX;
	private final float mMinY;
	private final float mWidth;
	private final float mHeight;

	private float mZNear = -1.0f;
	private float mZFar = 1.0f;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mMinX = pX;
		mMinY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getMinX() {
		return mMinX;
	}

	public float getMinY() {
		return mMinY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * Kept only; nothing is drawn.
	 */
	public void setZClippingPlanes(final float pNearZClippingPlane, final float pFarZClippingPlane) {
		mZNear = pNearZClippingPlane;
		mZFar = pFarZClippingPlane;
	}
}
