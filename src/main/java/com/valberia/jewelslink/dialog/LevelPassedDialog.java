package com.valberia.jewelslink.dialog;

import com.valberia.appext.font.TexFont;
import com.valberia.appext.font.TexText;
import com.valberia.appext.update.AppCase;
import com.valberia.appext.update.GameItem;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.control.JewelButton;
import com.valberia.jewelslink.control.MoreGamesBanner;
import com.valberia.jewelslink.gamescene.GameLevelScene;
import com.valberia.jewelslink.leveldef.Level;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;

/**
 * Shown when a level is passed: its stars (tile 0 earned, tile 1 not), score, time left, time
 * bonus, total (score + bonus) and the previous best; continue (when there is a next free level),
 * restart (unless hidden), main menu and the level's leaderboard. Over it a sub-dialog may offer
 * another game of the catalogue. Back goes to the main menu.
 */
public class LevelPassedDialog extends BaseDialog {

	private static final int STAR_COUNT = 3;

	private final TiledSprite[] mStars = new TiledSprite[STAR_COUNT];
	private TexText mScore;
	private TexText mTimeLeft;
	private TexText mTimeBonus;
	private TexText mTotalScore;
	private TexText mBestScore;
	private JewelButton mBtContinue;
	private boolean mShowContinueButton = false;
	private String mLevelOPID = null;

	private Scene mSuggestionScene;
	private GameItem mSuggestedItem = null;

	public LevelPassedDialog(final GameLevelScene scene, final Camera camera) {
		super(scene, camera);
	}

	public void setShowContinueButton(final boolean show) {
		mShowContinueButton = show;
	}

	@Override
	protected void onCreate() {
		final TexFont font = ResLib.instance.getJewelScoreFont();
		mScore = newText(font);
		mTimeLeft = newText(font);
		mTimeBonus = newText(font);
		mTotalScore = newText(font);
		mBestScore = newText(font);
		for (int i = 0; i < STAR_COUNT; i++) {
			mStars[i] = scale(new TiledSprite(0.0f, 0.0f, TexLib.instance.getTiledTextureRegin(TEX_STAR_BIG)));
		}
		mBtContinue = newButton(TEX_BT_CONTINUE, TYPE_GREEN, new Runnable() {
			@Override
			public void run() {
				detach();
				mGameScene.loadNextLevel();
			}
		});

		float y = mCamera.getHeight() / 12;
		y = row(mScene, y, newSprite(TEX_TEXT_LEVEL_PASSED));
		y = row(mScene, y, mStars);
		y = row(mScene, y, newSprite(TEX_TEXT_SCORE_COUNT), mScore);
		y = row(mScene, y, newSprite(TEX_TEXT_TIME_LEFT), mTimeLeft);
		y = row(mScene, y, newSprite(TEX_TEXT_TIME_BONUS), mTimeBonus);
		y = row(mScene, y, newSprite(TEX_TEXT_TOTAL_SCORE), mTotalScore);
		y = row(mScene, y, newSprite(TEX_TEXT_BEST_SCORE), mBestScore);
		y = row(mScene, y, mBtContinue, newRestartButton());
		row(mScene, y, newMainMenuButton(), newButton(TEX_BT_LEAD_BOARD, TYPE_YELLOW, new Runnable() {
			@Override
			public void run() {
				Dashboard.openLeaderboard(mLevelOPID);
			}
		}));

		// The game suggestion: a modal child scene of this dialog.
		mSuggestionScene = new Scene(1);
		final Sprite bg = newSprite(TEX_GAME_SUGGESTION_BG);
		final float bgY = (mCamera.getHeight() - bg.getHeightScaled()) / 2;
		row(mSuggestionScene, bgY, bg);
		row(mSuggestionScene, bgY + bg.getHeightScaled() * 0.6f,
			newButton(TEX_GAME_SUGGESTION_BT_DOWN, TYPE_GREEN, new Runnable() {
				@Override
				public void run() {
					MoreGamesBanner.openMarketPage("market://details?id=" + mSuggestedItem.appDef.packageName);
				}
			}),
			newButton(TEX_GAME_SUGGESTION_BT_CLOSE, TYPE_WHITE, new Runnable() {
				@Override
				public void run() {
					mScene.clearChildScene();
				}
			}));
	}

	/**
	 * @param timeLeft the time left in percent of the level's time.
	 * @param previousBest the best total before this play.
	 */
	public void setResult(final String opid, final int score, final int timeLeft, final int timeBonus,
			final int stars, final int previousBest) {
		mLevelOPID = opid;
		mScore.setText(String.valueOf(score));
		mTimeLeft.setText(timeLeft + "%");
		mTimeBonus.setText(String.valueOf(timeBonus));
		mTotalScore.setText(String.valueOf(score + timeBonus));
		mBestScore.setText(String.valueOf(previousBest));
		for (int i = 0; i < STAR_COUNT; i++) {
			mStars[i].setCurrentTileIndex(i < stars ? 0 : 1);
		}
		if (stars > 0) {
			ResLib.instance.playSound(SOUND_STAR_AWARD);
		}
	}

	@Override
	public void attach() {
		if (!isAttached()) {
			showButton(mBtContinue, mShowContinueButton);
			super.attach();
			mGameScene.loadNewGameSuggestionDialog(AppCase.instance);
		}
	}

	@Override
	public void detach() {
		if (mScene != null) {
			mScene.clearChildScene();
		}
		super.detach();
	}

	@Override
	protected void onBack() {
		gotoMainMenu();
	}

	/** Submits the total to the level's leaderboard when OpenFeint is signed in. */
	public void sendLevelScore(final Level level, final int totalScore) {
		if (GameApp.instance.isOpenFeintInitialized()) {
			new Score(totalScore).submitTo(new Leaderboard(level.getOPID()), null);
		}
	}

	/** Offers the game over this dialog: download opens its market page, close hides the offer. */
	public void loadNewGameSuggestionSubDialog(final GameItem item) {
		mSuggestedItem = item;
		mScene.setChildScene(mSuggestionScene, false, true, true);
	}
}
