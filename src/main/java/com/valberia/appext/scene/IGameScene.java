package com.valberia.appext.scene;

import android.view.KeyEvent;

import org.anddev.andengine.entity.scene.Scene;

/**
 * A game screen in a tree of screens: the activity talks only to the root, which passes keys,
 * pause and resume to the attached child screens and unloading to all of them.
 */
public interface IGameScene {

	void loadResources();

	void loadScene();

	void unloadResources();

	void attach();

	void detach();

	boolean isAttached();

	Scene getScene();

	/**
	 * @return true when the key was consumed.
	 */
	boolean onKeyDown(int pKeyCode, KeyEvent pEvent);

	void pauseGame();

	void resumeGame();

	void addChildGameScene(IGameScene pChildGameScene);
}
