package com.valberia.jewelslink.gamescene;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.appext.coin.CoinBox;
import com.valberia.appext.scene.BaseGameScene;
import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.control.JewelButton;
import com.valberia.jewelslink.control.LevelList;
import com.valberia.jewelslink.control.MoreGamesBanner;
import com.valberia.jewelslink.dialog.MyCoinDialog;
import com.valberia.jewelslink.effects.MenuTitleEffect;
import com.valberia.jewelslink.leveldef.Level;
import com.valberia.jewelslink.leveldef.Levels;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The level list: title, the list of levels between the title and the buttons (coins, rate).
 * A drag scrolls the list (its position is kept in GameApp); a tap on an open level plays it in
 * the one game scene, a child of this scene, after taking the coins of a coin level. Back, unless
 * the coin dialog or the game takes it, is not consumed, so the game ends.
 */
public class LevelListScene extends BaseGameScene implements Scene.IOnSceneTouchListener, ResConst {

	public static LevelListScene instance = null;

	private static final String LEVELS_ASSET = "levels/levels.xml";
	/** GameApp's "no list position kept" value. */
	private static final float NO_LAST_POS = 99999;
	/** A touch that moves further than this (480-layout pixels) is a drag, not a tap. */
	private static final float DRAG_THRESHOLD = 10.0f;
	private static final float MARGIN = 10.0f;

	private Scene mScene;
	private Levels mLevels;
	private LevelList mLevelList;
	private Sprite mTextNoMoreCoins;
	private GameLevelScene mGameLevelScene = null;

	/** The visible band of the list, in scene coordinates. */
	private float mListTop;
	private float mListBottom;

	private boolean mIsTouchDown = false;
	private boolean mIsDragging = false;
	private float mTouchDownY;
	private float mListYAtTouchDown;
	/** Set by a tap that starts a level, so a second tap before the game shows does nothing. */
	private boolean mIsLevelStarting = false;

	public LevelListScene(final IGameScene parentGameScene, final Context context, final Engine engine) {
		super(parentGameScene, context, engine);
		instance = this;
	}

	@Override
	protected void onLoadScene() {
		final float scale = GameApp.sScaleFactor;
		mScene = new Scene(2);

		final ScaledSprite background = new ScaledSprite(0, 0, TexLib.instance.getTextureRegin(TEX_LEVEL_BG));
		mScene.getBottomLayer().addEntity(background);

		final Sprite title = new ScaledSprite(0, 0, TexLib.instance.getTextureRegin(TEX_MENU_TITLE));
		title.setPosition((mCamera.getWidth() - title.getWidthScaled()) / 2, MARGIN * scale);
		mScene.getTopLayer().addEntity(title);
		mScene.getTopLayer().addEntity(new MenuTitleEffect(title.getX() + title.getWidthScaled() / 2,
				title.getY() + title.getHeightScaled() / 2, title.getWidthScaled(), title.getHeightScaled()));

		final JewelButton btCoins = new JewelButton(0, 0, TexLib.instance.getTextureRegin(TEX_BT_COINS), TYPE_YELLOW, false,
				new Runnable() {
					@Override
					public void run() {
						openCoinDialog();
					}
				});
		btCoins.setPosition(MARGIN * scale, mCamera.getHeight() - btCoins.getHeightScaled() - MARGIN * scale);
		final JewelButton btRate = new JewelButton(0, 0, TexLib.instance.getTextureRegin(TEX_BT_RATE), TYPE_GREEN, false,
				new Runnable() {
					@Override
					public void run() {
						MoreGamesBanner.openMarketPage(GameApp.URI_APP_IN_WEB_MARKET);
					}
				});
		btRate.setPosition(mCamera.getWidth() - btRate.getWidthScaled() - MARGIN * scale, btCoins.getY());
		mScene.getTopLayer().addEntity(btCoins);
		mScene.getTopLayer().addEntity(btRate);
		mScene.registerTouchArea(btCoins);
		mScene.registerTouchArea(btRate);

		mTextNoMoreCoins = new ScaledSprite(0, 0, TexLib.instance.getTextureRegin(TEX_TEXT_NO_MORE_COINS));
		mTextNoMoreCoins.setPosition((mCamera.getWidth() - mTextNoMoreCoins.getWidthScaled()) / 2,
				(mCamera.getHeight() - mTextNoMoreCoins.getHeightScaled()) / 2);
		mTextNoMoreCoins.setVisible(false);
		mScene.getTopLayer().addEntity(mTextNoMoreCoins);

		mLevels = new Levels();
		mLevels.loadFromAsset(mContext, LEVELS_ASSET);
		mLevelList = new LevelList(ResLib.instance.getJewelScoreFont(), mCamera, mLevels);
		mLevelList.updateLevelStatus();
		mScene.getBottomLayer().addEntity(mLevelList);
		mListTop = title.getY() + title.getHeightScaled() + MARGIN * scale;
		mListBottom = btCoins.getY() - MARGIN * scale;

		float listY = GameApp.instance.getLastLevelListY();
		if (listY >= NO_LAST_POS) {
			// Centre the highest open level (the one after the highest passed) in the band.
			final int index = Math.min(mLevels.getMaxLevelID(), mLevels.getLevelCount() - 1);
			final float nailHeight = mLevelList.getLevelNailHeight();
			listY = mListTop + (mListBottom - mListTop - nailHeight) / 2 - index * nailHeight;
		}
		setListY(listY);

		mScene.setOnSceneTouchListener(this);
	}

	/** Shows the list at y, kept within the band: its top no lower than the band's top, its bottom no higher than the band's bottom. */
	private void setListY(final float y) {
		final float minY = Math.min(mListTop, mListBottom - mLevelList.getHeight());
		final float listY = Math.max(minY, Math.min(mListTop, y));
		mLevelList.setPosition((mCamera.getWidth() - mLevelList.getWidth()) / 2, listY);
	}

	@Override
	protected void onAttach() {
		mEngine.setScene(mScene);
		mIsLevelStarting = false;
		mIsTouchDown = false;
		mLevelList.updateLevelStatus();
		if (GameApp.instance.isOpenFeintInitialized()) {
			updateRanks(true);
		}
	}

	@Override
	protected void onUnloadResources() {
		if (MyCoinDialog.instance != null) {
			MyCoinDialog.instance.release();
			MyCoinDialog.instance = null;
		}
		mLevelList.release();
	}

	@Override
	protected void onClearScene() {
		mScene = null;
	}

	@Override
	public Scene getScene() {
		return mScene;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent e) {
		if (MyCoinDialog.instance != null && MyCoinDialog.instance.isAttached()
				&& MyCoinDialog.instance.onKeyDown(keyCode, e)) {
			return true;
		}
		return super.onKeyDown(keyCode, e);
	}

	/**
	 * Reads each level's rank (the local player's place) from the level's leaderboard.
	 * @param pUpdateNails whether the nails show the ranks as they arrive; otherwise they show at
	 * the next refresh of the list.
	 */
	public void updateRanks(final boolean pUpdateNails) {
		for (int i = 0; i < mLevels.getLevelCount(); i++) {
			final Level level = mLevels.getLevel(i);
			final int index = i;
			new Leaderboard(level.getOPID()).getUserScore(OpenFeint.getCurrentUser(), new Leaderboard.GetUserScoreCB() {
				@Override
				public void onSuccess(final Score score) {
					if (score != null) {
						GameApp.instance.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								level.setRank(score.rank);
								if (pUpdateNails) {
									mLevelList.getLevelNail(index).updateLevelStatus();
								}
							}
						});
					}
				}
			});
		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		final float y = pSceneTouchEvent.getY();
		if (pSceneTouchEvent.isActionDown()) {
			mIsTouchDown = true;
			mIsDragging = false;
			mTouchDownY = y;
			mListYAtTouchDown = mLevelList.getY();
		} else if (mIsTouchDown && pSceneTouchEvent.isActionMove()) {
			if (Math.abs(y - mTouchDownY) > DRAG_THRESHOLD * GameApp.sScaleFactor) {
				mIsDragging = true;
			}
			if (mIsDragging) {
				setListY(mListYAtTouchDown + y - mTouchDownY);
			}
		} else if (mIsTouchDown && pSceneTouchEvent.isActionUp()) {
			mIsTouchDown = false;
			if (mIsDragging) {
				GameApp.instance.setLastLevelListY(mLevelList.getY());
			} else {
				onTap(pSceneTouchEvent.getX(), y);
			}
		}
		return true;
	}

	private void onTap(final float x, final float y) {
		if (mIsLevelStarting || y < mListTop || y >= mListBottom || !mLevelList.contains(x, y)) {
			return;
		}
		final int index = mLevelList.selectLevel(y);
		if (index < 0 || index >= mLevels.getLevelCount() || !mLevelList.isLevelOpen(index)) {
			return;
		}
		final int cost = mLevels.getLevel(index).getCoinCount();
		if (cost > 0) {
			final CoinBox coinBox = GameApp.instance.getCoinBox();
			if (coinBox.getCoinCount() < cost) {
				showNoMoreCoins();
				return;
			}
			coinBox.addCoin(-cost);
			ResLib.instance.playSound(SOUND_PAY_COIN);
		}
		mIsLevelStarting = true;
		mLevelList.onLevelSelected(index, new Runnable() {
			@Override
			public void run() {
				GameApp.instance.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						startLevel(index);
					}
				});
			}
		});
	}

	/** Plays level index + 1 in the game scene, built on the first play. */
	private void startLevel(final int index) {
		if (mGameLevelScene == null) {
			mGameLevelScene = new GameLevelScene(this, mContext, mEngine);
			mGameLevelScene.loadResources();
			mGameLevelScene.loadScene();
		}
		mGameLevelScene.setLevels(mLevels);
		mGameLevelScene.attach();
		mGameLevelScene.loadLevel(index + 1);
		// The first play of level 1 (no score stored for it) starts with the instructions.
		if (mGameLevelScene.getLevelID() == 1 && GameApp.instance.getLocalScoreHelper().getLevelScore(1) == null) {
			mGameLevelScene.showInstructions();
		}
	}

	private void showNoMoreCoins() {
		mTextNoMoreCoins.clearShapeModifiers();
		mTextNoMoreCoins.setAlpha(1.0f);
		mTextNoMoreCoins.setVisible(true);
		mTextNoMoreCoins.addShapeModifier(new SequenceShapeModifier(new DelayModifier(1.5f), new FadeOutModifier(0.5f)));
	}

	private void openCoinDialog() {
		if (MyCoinDialog.instance == null) {
			final MyCoinDialog dialog = new MyCoinDialog(mScene, mCamera);
			dialog.create();
			dialog.attach();
		}
	}
}
