package com.valberia.jewelslink.dialog;

import com.valberia.jewelslink.gamescene.GameLevelScene;
import com.valberia.jewelslink.utils.ResLib;
import com.openfeint.api.ui.Dashboard;

import org.anddev.andengine.engine.camera.Camera;

/**
 * Shown by the pause button or Back during a level: resume (also Back), restart (unless hidden),
 * main menu, the sound and music switches and the level's leaderboard. The level's music pauses
 * while it shows.
 */
public class PauseGameDialog extends BaseDialog {

	private TileButton mBtSound;
	private TileButton mBtMusic;
	private String mLevelOPID = null;

	public PauseGameDialog(final GameLevelScene scene, final Camera camera) {
		super(scene, camera);
	}

	public void setLevelOPID(final String opid) {
		mLevelOPID = opid;
	}

	@Override
	protected void onCreate() {
		mBtSound = new TileButton(TEX_BT_SOUND_ICON, new Runnable() {
			@Override
			public void run() {
				ResLib.instance.toggleSound();
				updateSwitches();
			}
		});
		mBtMusic = new TileButton(TEX_BT_MUSIC_ICON, new Runnable() {
			@Override
			public void run() {
				ResLib.instance.toggleMusic();
				updateSwitches();
			}
		});

		float y = mCamera.getHeight() / 8;
		y = row(mScene, y, newSprite(TEX_TEXT_LEVEL_PAUSED));
		y = row(mScene, y, newButton(TEX_BT_RESUME, TYPE_GREEN, new Runnable() {
			@Override
			public void run() {
				resume();
			}
		}));
		y = row(mScene, y, newRestartButton());
		y = row(mScene, y, newMainMenuButton());
		row(mScene, y, mBtSound, mBtMusic, newButton(TEX_BT_LEAD_BOARD, TYPE_YELLOW, new Runnable() {
			@Override
			public void run() {
				Dashboard.openLeaderboard(mLevelOPID);
			}
		}));
	}

	/** Does nothing while any dialog of the game scene (this one too) shows. */
	@Override
	public void attach() {
		if (!mGameScene.isInDialogMode()) {
			updateSwitches();
			super.attach();
			mGameScene.pauseGame();
		}
	}

	@Override
	protected void onBack() {
		resume();
	}

	private void resume() {
		detach();
		mGameScene.resumeGame();
	}

	private void updateSwitches() {
		mBtSound.setCurrentTileIndex(ResLib.instance.isSoundOn() ? 0 : 1);
		mBtMusic.setCurrentTileIndex(ResLib.instance.isMusicOn() ? 0 : 1);
	}
}
