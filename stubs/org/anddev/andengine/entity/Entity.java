// Stand-in for AndEngine (GLES1): the base entity with its visible and ignore-update switches.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

/**
 * onDraw does nothing while invisible and onUpdate does nothing while updates are ignored;
 * otherwise they pass to onManagedDraw / onManagedUpdate.
 */
public abstract class Entity implements IEntity {
	private boolean mVisible = true;
	private boolean mIgnoreUpdate = false;
	private IEntity mParent;

	public Entity() {
	}

	@Override
	public boolean isVisible() {
		return mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(final IEntity pParent) {
		mParent = pParent;
	}

	@Override
	public void onDraw(final GL10 pGL, final Camera pCamera) {
		if (mVisible) {
			onManagedDraw(pGL, pCamera);
		}
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Visible again and updated again.
	 */
	@Override
	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
	}

	protected abstract void onManagedDraw(GL10 pGL, Camera pCamera);

	protected abstract void onManagedUpdate(float pSecondsElapsed);
}
