package com.valberia.appext.activity;

import com.valberia.appext.scene.IGameScene;

import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Base activity of the maker's games: it keeps the root game scene and tells it when the game is
 * paused and resumed, so the scene tree can pass that on to the scene that is attached.
 */
public abstract class BaseGameApp extends BaseGameActivity {

	/**
	 * Screen width over the width the art is made for; the game sets it when it builds its
	 * engine.
	 */
	public static float sScaleFactor = 1.0f;

	private IGameScene mRootGameScene = null;

	/**
	 * Called by a BaseGameScene that is built with no parent: that scene is the root of the tree.
	 */
	public void setRootGameScene(final IGameScene pRootGameScene) {
		mRootGameScene = pRootGameScene;
	}

	/**
	 * Called when loading the game's resources fails. By default the game ends.
	 */
	public void onError(final Exception pException) {
		finish();
	}

	@Override
	public void onUnloadResources() {
		// The game unloads its own scenes; the root is no longer told about pause and resume.
		mRootGameScene = null;
	}

	@Override
	protected void onGamePaused() {
		super.onGamePaused();
		if (mRootGameScene != null) {
			mRootGameScene.pauseGame();
		}
	}

	@Override
	protected void onGameResumed() {
		super.onGameResumed();
		if (mRootGameScene != null) {
			mRootGameScene.resumeGame();
		}
	}
}
