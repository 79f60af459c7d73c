// Stand-in for AndEngine (GLES1): a scene of layers, with touch areas, a scene touch listener and a child scene.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A touch goes first to the child scene (if any; a modal-touch child takes every touch), then to
 * the touch areas, last registered first, that contain it (the first that returns true takes
 * it), then to the scene touch listener. An update runs the layers, bottom first (not while a
 * modal-update child scene is set), then the child scene.
 */
public class Scene extends Entity {
	private final Layer[] mLayers;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;

	private Scene mChildScene;
	private boolean mChildSceneModalDraw;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	public Scene(final int pLayerCount) {
		mLayers = new Layer[pLayerCount];
		for (int i = 0; i < pLayerCount; i++) {
			mLayers[i] = new Layer();
			mLayers[i].setParent(this);
		}
	}

	// ===========================================================
	// Layers
	// ===========================================================

	public ILayer getBottomLayer() {
		return mLayers[0];
	}

	public ILayer getTopLayer() {
		return mLayers[mLayers.length - 1];
	}

	// ===========================================================
	// Child scene
	// ===========================================================

	/**
	 * @param pModalDraw the layers of this scene are not drawn while the child is set.
	 * @param pModalUpdate the layers of this scene are not updated while the child is set.
	 * @param pModalTouch touches stop at the child scene.
	 */
	public void setChildScene(final Scene pChildScene, final boolean pModalDraw,
			final boolean pModalUpdate, final boolean pModalTouch) {
		pChildScene.setParent(this);
		mChildScene = pChildScene;
		mChildSceneModalDraw = pModalDraw;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		if (mChildScene != null && mChildScene.getParent() == this) {
			mChildScene.setParent(null);
		}
		mChildScene = null;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	// ===========================================================
	// Touch
	// ===========================================================

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	/**
	 * @return true when something took the touch.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final Scene childScene = mChildScene;
		if (childScene != null) {
			final boolean handled = childScene.onSceneTouchEvent(pSceneTouchEvent);
			if (handled || mChildSceneModalTouch) {
				return true;
			}
		}

		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final ITouchArea[] touchAreas = mTouchAreas.toArray(new ITouchArea[mTouchAreas.size()]);
		for (int i = touchAreas.length - 1; i >= 0; i--) {
			final ITouchArea touchArea = touchAreas[i];
			if (mTouchAreas.contains(touchArea) && touchArea.contains(x, y)) {
				final float[] local = touchArea.convertSceneToLocalCoordinates(x, y);
				final float localX = local != null ? local[0] : x;
				final float localY = local != null ? local[1] : y;
				if (touchArea.onAreaTouched(pSceneTouchEvent, localX, localY)) {
					return true;
				}
			}
		}

		final IOnSceneTouchListener listener = mOnSceneTouchListener;
		if (listener != null) {
			return listener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	// ===========================================================
	// Update & draw
	// ===========================================================

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalUpdate) {
			for (final Layer layer : mLayers) {
				layer.onUpdate(pSecondsElapsed);
			}
		}
		if (childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		final Scene childScene = mChildScene;
		if (childScene == null || !mChildSceneModalDraw) {
			for (final Layer layer : mLayers) {
				layer.onDraw(pGL, pCamera);
			}
		}
		if (childScene != null) {
			childScene.onDraw(pGL, pCamera);
		}
	}

	// ===========================================================
	// Inner types
	// ===========================================================

	/**
	 * Something on the scene that can be touched; coordinates given to contains and
	 * convertSceneToLocalCoordinates are scene coordinates.
	 */
	public static interface ITouchArea {
		public boolean contains(float pX, float pY);

		public float[] convertSceneToLocalCoordinates(float pX, float pY);

		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public static interface IOnSceneTouchListener {
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}
}
