// Stand-in for AndEngine (GLES1): anything that is updated and (on a device) drawn.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public interface IEntity {
	public void onDraw(GL10 pGL, Camera pCamera);

	public void onUpdate(float pSecondsElapsed);

	public void reset();

	public boolean isVisible();

	public void setVisible(boolean pVisible);

	public void setIgnoreUpdate(boolean pIgnoreUpdate);

	public IEntity getParent();

	public void setParent(IEntity pParent);
}
