// Stand-in for AndEngine (GLES1): the camera, a rectangle of scene coordinates shown on the screen.
package org.anddev.andengine.engine.camera;

public class Camera {
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	/**
	 * Does nothing: nothing is drawn.
	 */
	public void setZClippingPlanes(final float pNearZClippingPlane, final float pFarZClippingPlane) {
	}
}
