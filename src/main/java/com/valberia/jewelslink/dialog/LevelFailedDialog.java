package com.valberia.jewelslink.dialog;

import com.valberia.jewelslink.gamescene.GameLevelScene;

import org.anddev.andengine.engine.camera.Camera;

/**
 * Shown when the time runs out: restart (unless hidden) or main menu. Back goes to the main menu,
 * since the level is over.
 */
public class LevelFailedDialog extends BaseDialog {

	public LevelFailedDialog(final GameLevelScene scene, final Camera camera) {
		super(scene, camera);
	}

	@Override
	protected void onCreate() {
		float y = mCamera.getHeight() / 4;
		y = row(mScene, y, newSprite(TEX_TEXT_LEVEL_FAILED));
		y = row(mScene, y, newRestartButton());
		row(mScene, y, newMainMenuButton());
	}

	@Override
	protected void onBack() {
		gotoMainMenu();
	}
}
