package com.valberia.appext.scene;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.appext.activity.BaseGameApp;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;

/**
 * The public calls of IGameScene wrap the protected on... hooks that subclasses fill in. A scene
 * built with a parent registers itself as that parent's child; a scene built with no parent is
 * the root and registers itself with its Context when that is a BaseGameApp, which then passes
 * pause and resume to it.
 */
public abstract class BaseGameScene implements IGameScene {

	protected final Context mContext;
	protected final Engine mEngine;
	protected final Camera mCamera;
	protected final IGameScene mParentGameScene;

	private final List<IGameScene> mChildGameScenes = new ArrayList<IGameScene>();

	private boolean mIsAttached = false;

	public BaseGameScene(final IGameScene pParentGameScene, final Context pContext, final Engine pEngine) {
		mParentGameScene = pParentGameScene;
		mContext = pContext;
		mEngine = pEngine;
		mCamera = pEngine.getCamera();

		if (pParentGameScene != null) {
			pParentGameScene.addChildGameScene(this);
		} else if (pContext instanceof BaseGameApp) {
			((BaseGameApp) pContext).setRootGameScene(this);
		}
	}

	// ==================================================
	// TEMPLATE METHODS
	// ==================================================

	@Override
	public void loadResources() {
		onLoadResources();
	}

	@Override
	public void loadScene() {
		onLoadScene();
	}

	@Override
	public void attach() {
		onAttach();
		mIsAttached = true;
	}

	@Override
	public void detach() {
		onDetach();
		mIsAttached = false;
	}

	@Override
	public boolean isAttached() {
		return mIsAttached;
	}

	/**
	 * Child scenes unload first, then this scene's resources, then its scene is cleared.
	 */
	@Override
	public void unloadResources() {
		final List<IGameScene> children = new ArrayList<IGameScene>(mChildGameScenes);
		for (int i = 0; i < children.size(); i++) {
			children.get(i).unloadResources();
		}
		onUnloadResources();
		onClearScene();
	}

	/**
	 * Offers the key to the attached child scenes, the latest child first; the first one that
	 * consumes it ends the search.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		for (int i = mChildGameScenes.size() - 1; i >= 0; i--) {
			final IGameScene child = mChildGameScenes.get(i);
			if (child.isAttached() && child.onKeyDown(pKeyCode, pEvent)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void pauseGame() {
		final List<IGameScene> children = new ArrayList<IGameScene>(mChildGameScenes);
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).isAttached()) {
				children.get(i).pauseGame();
			}
		}
	}

	@Override
	public void resumeGame() {
		final List<IGameScene> children = new ArrayList<IGameScene>(mChildGameScenes);
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).isAttached()) {
				children.get(i).resumeGame();
			}
		}
	}

	@Override
	public void addChildGameScene(final IGameScene pChildGameScene) {
		mChildGameScenes.add(pChildGameScene);
	}

	// ==================================================
	// HOOKS
	// ==================================================

	protected void onLoadResources() {
	}

	protected void onLoadScene() {
	}

	protected void onAttach() {
	}

	protected void onDetach() {
	}

	protected void onUnloadResources() {
	}

	protected void onClearScene() {
	}
}
