/*
 * Runs one level of a jewel game: it builds a scene with a background, an optional banner, a pause
 * button, a game board and four dialogs, then loads a level map into the board. The board reports
 * a pass or a fail through two callbacks. A pass plays a star animation, saves the score, updates
 * coins and achievements and opens the passed dialog. A fail slides the board out and then opens
 * the failed dialog. setLevels and onLoadScene must run before loadLevel, which needs the level
 * list, board and dialogs. While the scene is attached, a timer plays a ticking sound as time runs
 * low.
 */
package com.valberia.jewelslink.gamescene;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.appext.coin.CoinBox;
import com.valberia.appext.gamescore.LocalScoreHelper;
import com.valberia.appext.gamescore.ScoreValue;
import com.valberia.appext.scene.BaseGameScene;
import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.appext.update.AppCase;
import com.valberia.appext.update.GameItem;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.control.JewelButton;
import com.valberia.jewelslink.control.MoreGamesBanner;
import com.valberia.jewelslink.dialog.InstructionDialog;
import com.valberia.jewelslink.dialog.LevelFailedDialog;
import com.valberia.jewelslink.dialog.LevelPassedDialog;
import com.valberia.jewelslink.dialog.PauseGameDialog;
import com.valberia.jewelslink.jewels.GameBoard;
import com.valberia.jewelslink.jewels.JewelFinalStar;
import com.valberia.jewelslink.jewels.JewelsBoard;
import com.valberia.jewelslink.leveldef.Level;
import com.valberia.jewelslink.leveldef.Levels;
import com.valberia.jewelslink.map.LevelLoader;
import com.valberia.jewelslink.map.LevelMap;
import com.valberia.jewelslink.utils.Preference;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;
import com.mobclick.android.MobclickAgent;
import com.openfeint.api.resource.Achievement;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.IModifier;

public class GameLevelScene extends BaseGameScene implements Scene.IOnSceneTouchListener, ResConst 
{
	/**
	 * Points at the most recently constructed scene, set in the constructor.
	 */
	public static GameLevelScene instance = null;
	
    private Scene mMainScene;
    
    /**
     * One-based level number. Levels are indexed from zero, so lookups use mLevelID - 1. It
     * changes only after a map loads without error.
     */
    private int mLevelID;
	/**
	 * Must be set through setLevels before any level is loaded or checked for coins.
	 */
	private Levels   mLevels;
    private LevelMap mLevelMap;
    
    private Sprite mAdMoreGame;
    
    private GameBoard mGameBoard;
    /**
     * The star taken from the board on a pass. It stays on the top layer until the next
     * loadLevelMap removes it.
     */
    private JewelFinalStar mFinalStar = null;
    private JewelButton mBtPause;
    
    private InstructionDialog mInstructionDialog;
    private PauseGameDialog mPauseGameDialog;
    private LevelFailedDialog mLevelFailedDialog;
    private LevelPassedDialog mLevelPassedDialog;
    
    public final int getLevelID() {
    	return mLevelID;
    }
    
    public final void setLevels(Levels levels) {
    	mLevels = levels;
    }
    
    /**
     * Reads all four dialogs, so it must not run before onLoadScene has created them. The tick
     * timer calls it on every interval.
     */
    public final boolean isInDialogMode() {
    	return mInstructionDialog.isAttached() || mPauseGameDialog.isAttached() || 
    		mLevelFailedDialog.isAttached()|| mLevelPassedDialog.isAttached();
    }
    
	public GameLevelScene(IGameScene parentGameScene, Context context, Engine engine) {
		super(parentGameScene, context, engine);
		instance = this;
	}
	
	@Override
	protected void onLoadResources() {
	}

	@Override
	protected void onLoadScene() {
    	mMainScene = new Scene(2);
    	
    	//set background
    	ScaledSprite bgSprite = new ScaledSprite(
            0, 
            0,
            TexLib.instance.getTextureRegin(TEX_LEVEL_BG));
    	// Without this blend function the background's alpha channel is ignored.
    	bgSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); //this statement is a must-have, otherwise alpha is not used
    	mMainScene.getBottomLayer().addEntity(bgSprite);
    	
        //add more game banner
    	mAdMoreGame = new MoreGamesBanner(this);
    	if (GameApp.instance.isShowAD()) {
    		// Pins the banner to the bottom edge of the camera.
    		mAdMoreGame.setPosition(0, mCamera.getHeight() - mAdMoreGame.getHeightScaled());
    		mMainScene.getTopLayer().addEntity(mAdMoreGame);
    		mMainScene.registerTouchArea(mAdMoreGame);
    	}
    	
    	mBtPause = new JewelButton(0, 0, TexLib.instance.getTextureRegin(TEX_BT_PAUSE), TYPE_BLUE, false, new Runnable() {

			@Override
			public void run() {
				// Attaching a dialog adds entities to the scene, so the work is posted to the
				// engine's update thread instead of running in the touch callback.
				GameApp.instance.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						mPauseGameDialog.attach();
					}					
				});
			}
		});
    	mBtPause.setPosition(5.0f * GameApp.sScaleFactor, 5.0f * GameApp.sScaleFactor);
    	mMainScene.getBottomLayer().addEntity(mBtPause);
    	mMainScene.registerTouchArea(mBtPause);
    	
    	// When the banner is shown, its height is taken off the board's height so the board stays
    	// above it.
    	mGameBoard = new GameBoard(mCamera.getWidth(), 
    			mCamera.getHeight() - (GameApp.instance.isShowAD() ? mAdMoreGame.getHeightScaled() : 0));
    	mGameBoard.setOnLevelPassedHandle(new Runnable() {

			@Override
			public void run() {
		    	showFinalStarAnimation();
		    	// Passes null because the passed dialog opens from the star animation's finish
		    	// listener, not from the end of the slide.
		    	mGameBoard.showMoveOutAnimation(null);	
		    	MobclickAgent.onEvent(GameApp.instance, "level_pass", "level-" + mLevelID);
			}
		});
    	mGameBoard.setOnLevelFailedHandle(new Runnable() {

			@Override
			public void run() {
		    	// The failed dialog, coin update and achievement check wait until the board has
		    	// finished sliding out.
		    	mGameBoard.showMoveOutAnimation(new Runnable() {
	
					@Override
					public void run() {
						mLevelFailedDialog.attach();
						updateCoinBox();
						updateJewelsEliminatedNumAchievements();
					}
				});
		    	MobclickAgent.onEvent(GameApp.instance, "level_fail", "level-" + mLevelID);
			}
		});
    	mMainScene.getBottomLayer().addEntity(mGameBoard);
    	
    	// Scene touches that hit no registered touch area are forwarded to the board through
    	// onSceneTouchEvent.
    	mMainScene.setOnSceneTouchListener(this);
    	mInstructionDialog = new InstructionDialog(this, mCamera);
    	mInstructionDialog.create();
    	mPauseGameDialog = new PauseGameDialog(this, mCamera);
    	mPauseGameDialog.create();
    	mLevelFailedDialog = new LevelFailedDialog(this, mCamera);
    	mLevelFailedDialog.create();
    	mLevelPassedDialog = new LevelPassedDialog(this, mCamera);
    	mLevelPassedDialog.create();
	}

	/**
	 * Only drops the scene reference. The board and dialogs are kept, and the dialogs are released
	 * in onUnloadResources.
	 */
	@Override
	protected void onClearScene() {
    	mMainScene = null;
	}

	@Override
	protected void onUnloadResources() {
		mInstructionDialog.release();
		mPauseGameDialog.release();
		mLevelFailedDialog.release();
		mLevelPassedDialog.release();
	}

	@Override
	public Scene getScene() {
		return mMainScene;
	}

	@Override
	protected void onAttach() {
		mEngine.setScene(mMainScene);
		mEngine.registerUpdateHandler(mTimeLoger);
	}

	@Override
	protected void onDetach() {
		// Stops the tick timer registered in onAttach, so no sound plays while the scene is
		// detached.
		mEngine.unregisterUpdateHandler(mTimeLoger);
    	ResLib.instance.pauseMusic(MUSIC_LEVEL_BG);
    	
    	updateTotalRunningTimeAchievements();
	}

	/**
	 * The dialogs are asked in a fixed order: instruction, pause, failed, passed. The first
	 * attached dialog that consumes the key ends the search. If none does and the scene is
	 * attached, Back opens the pause dialog instead of reaching the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (mInstructionDialog != null && mInstructionDialog.isAttached() &&
			mInstructionDialog.onKeyDown(keyCode, e)) {
			return true;
		}
		if (mPauseGameDialog != null && mPauseGameDialog.isAttached() &&
			mPauseGameDialog.onKeyDown(keyCode, e)) {
			return true;
		}
		if (mLevelFailedDialog != null && mLevelFailedDialog.isAttached() &&
			mLevelFailedDialog.onKeyDown(keyCode, e)) {
			return true;
		}
		if (mLevelPassedDialog != null && mLevelPassedDialog.isAttached() &&
			mLevelPassedDialog.onKeyDown(keyCode, e)) {
			return true;
		}
		if (isAttached()) {
			if (KeyEvent.KEYCODE_BACK == keyCode) {
				GameApp.instance.runOnUpdateThread(new Runnable(){
					@Override
					public void run() {
						mPauseGameDialog.attach();
					}
				});
				return true;
			}
		}
		return super.onKeyDown(keyCode, e);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returns false until onLoadScene has created the board.
		return mGameBoard != null ? mGameBoard.onSceneTouchEvent(pScene, pSceneTouchEvent) : false;
	}

	@Override
	public void pauseGame() {
		ResLib.instance.pauseMusic(MUSIC_LEVEL_BG);
	}

	@Override
	public void resumeGame() {
		ResLib.instance.continueMusic(MUSIC_LEVEL_BG);
	}

	//utils methods
	private void showFinalStarAnimation() {
		// The board may return no star, and then nothing is saved or shown for this pass.
		mFinalStar = mGameBoard.getFinalStar();
		if (mFinalStar != null) {
			final Level level = mLevels.getLevel(mLevelID - 1);
			// This is the best score stored in the level definition before this run. The dialog
			// shows it next to the new result.
			final int bestScore = level.getBestScore();
			final int yourScore = mGameBoard.getScore();
			final int finalTimeLeft = mGameBoard.getTimeLeft();
			final int timeBonus = mGameBoard.getTimeBonus();
			// The time bonus is added before stars are decided. For example, 1800 points plus a
			// 400 bonus gives a total of 2200.
			final int totalScore = yourScore + timeBonus;
			final int starCount = decideStarAwarded(totalScore);
			
	    	// Score storage and the coin and achievement updates run on the UI thread, while the
	    	// animation below is set up at once on the calling thread.
	    	GameApp.instance.runOnUiThread(new Runnable() {
	
				@Override
				public void run() {
			    	//update score
			    	LocalScoreHelper scoreHelper = GameApp.instance.getLocalScoreHelper();
			    	ScoreValue lastScore = scoreHelper.getLevelScore(mLevelID);
			    	if (lastScore != null) {
			    		// Keeps the higher of the new and stored best score and the higher star
			    		// count, so a weaker replay never lowers either. The last score is still
			    		// replaced by totalScore.
			    		int bestscore = totalScore > lastScore.bestscore ? totalScore : lastScore.bestscore;
			    		int stars = starCount > lastScore.stars ? starCount : lastScore.stars;
			    		scoreHelper.updateLevel(mLevelID, totalScore, bestscore, stars);
			    	} else {
			    		// On the first pass, totalScore is stored as both the last and the best
			    		// score.
			    		scoreHelper.passedLevel(mLevelID, totalScore, totalScore, starCount);
			    	}
			    	
			    	updateLevelAchievements();
			    	updateCoinBox();
			    	updateJewelsEliminatedNumAchievements();
				}
	    	});
	    	
	    	final JewelsBoard board = mGameBoard.getJewelsBoard();
	    	// The star's position is relative to the jewels board, so the board's offset is added
	    	// to place it in scene coordinates on the top layer.
	    	mFinalStar.setPosition(mFinalStar.getX() + board.getX(), mFinalStar.getY() + board.getY());
	    	mFinalStar.setScaleCenter(mFinalStar.getWidth()/2, mFinalStar.getHeight()/2);
	    	mFinalStar.setScale(GameApp.sScaleFactor);
	    	mMainScene.getTopLayer().addEntity(mFinalStar);
	    	// The end point centres the unscaled star in the camera.
	    	final float endX = (mCamera.getWidth() - mFinalStar.getWidth())/2;
	    	final float endY = (mCamera.getHeight() - mFinalStar.getHeight())/2;
	    	mFinalStar.clearShapeModifiers();
	    	// The star moves to the centre in 0.5 s. Then it grows from 1x to 6x the scale factor
	    	// over 0.6 s while it fades out over the last 0.2 s of that. When the whole sequence
	    	// ends it is hidden and the passed dialog opens.
	    	mFinalStar.addShapeModifier(new SequenceShapeModifier(
	    			new IShapeModifier.IShapeModifierListener() {
	
						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {
							mFinalStar.setVisible(false);
							mLevelPassedDialog.setResult(level.getOPID(),
														 yourScore,
														 finalTimeLeft,
														 timeBonus,
														 starCount,
														 bestScore);
							mLevelPassedDialog.attach();
							
					    	mLevelPassedDialog.sendLevelScore(level,  totalScore);
						}
	    				
	    			},
		    		new MoveModifier(0.5f, mFinalStar.getX(), endX, mFinalStar.getY(), endY),
		    		new ParallelShapeModifier(	    		
		    		new ScaleModifier(0.6f, 1.0f * GameApp.sScaleFactor,  6.0f * GameApp.sScaleFactor),
		    		new SequenceShapeModifier(
			    		new DelayModifier(0.4f),
			    		new FadeOutModifier(0.2f))
		    		)));
		}
	}

	/**
	 * The level's file path is a format string that receives levelID. If the map fails to load,
	 * the error is logged and false is returned, and mLevelID and the previous map stay unchanged.
	 * For example, loadLevel(3) reads definition index 2.
	 */
	public final boolean loadLevel(int levelID) {
		
		try {
			LevelLoader loader = new LevelLoader();
			Level level = mLevels.getLevel(levelID - 1);
			mLevelMap = loader.load(mContext, String.format(level.getFilePath(), levelID));
		} catch (final TMXLoadException tmxle) {
			Debug.e(tmxle);
			return false;
		}
		mLevelID = levelID;
		loadLevelMap();
		return true;
	}
	
	private void loadLevelMap() {
		if (mLevelMap != null) {
			// Reloading reuses the map already in memory, which is how reloadLevel restarts the
			// current level without reading the file again.
			mGameBoard.load(mLevelMap, mLevelID);
			mGameBoard.showMoveInAnimation();
			Level level = mLevels.getLevel(mLevelID - 1);
			// The restart buttons are hidden on levels that cost coins. The continue button
			// appears only when the next level is free.
			mPauseGameDialog.setShowRestartButton(!isNeedCoin());
			mPauseGameDialog.setLevelOPID(level.getOPID());
			mLevelFailedDialog.setShowRestartButton(!isNeedCoin());
			mLevelPassedDialog.setShowRestartButton(!isNeedCoin());
			mLevelPassedDialog.setShowContinueButton(hasNexLevel());
			
			// Removes the star left over from the previous pass before the new level starts.
			if (mFinalStar != null) {
				mMainScene.getTopLayer().removeEntity(mFinalStar);
				mFinalStar = null;
			}
			ResLib.instance.continueMusic(MUSIC_LEVEL_BG);
			

			Debug.d("[BEFORE GAME] Loaded Texture Count : " + mEngine.getTextureManager().getLoadedTextureCount());
			Debug.d("[BEFORE GAME] Loaded Buffer Object Count : " + BufferObjectManager.getActiveInstance().getLoadedBufferObjectCount());
	    	
	    	MobclickAgent.onEvent(GameApp.instance, "level_start", "level-" + mLevelID);
		}
	}

	/**
	 * Calls loadLevel with no bounds check, so callers should check hasNexLevel first.
	 */
	public final void loadNextLevel() {
		loadLevel(mLevelID + 1);
	}
	
	/**
	 * Because mLevelID is one-based, getLevel(mLevelID) is the next level. For example, on level 4
	 * of 10 it reads index 4, which is level 5. It returns true only if that level exists and
	 * costs no coins.
	 */
	public final boolean hasNexLevel() {
		if (mLevelID < mLevels.getLevelCount()) {
			Level nextLevel = mLevels.getLevel(mLevelID);
			return nextLevel.getCoinCount() <= 0;
		}
		return false;
	}
	
	public final boolean isNeedCoin() {
		Level level = mLevels.getLevel(mLevelID - 1);
		return level.getCoinCount() > 0;
	}
	
	public final void reloadLevel() {
		loadLevelMap();
	}
	
	public final void showInstructions() {
		mInstructionDialog.attach();
	}
	
	/**
	 * Adds the difference between the board's coin count and the box's count, so the box ends
	 * equal to the board. For example, a board count of 12 and a box count of 9 adds 3. A negative
	 * difference is passed on unchanged.
	 */
	private void updateCoinBox() {
		int coinCount = mGameBoard.getCoinCount();
		CoinBox coinbox = GameApp.instance.getCoinBox();
		int coinAdded = coinCount - coinbox.getCoinCount();
		coinbox.addCoin(coinAdded);
	}
	
	/**
	 * The thresholds are checked in nested order, so a higher one is tested only after every lower
	 * one is met. With thresholds of 1000, 2000 and 3000, a score of 2500 gets 2 stars. With no
	 * map loaded, the result is 0.
	 */
	private final int decideStarAwarded(int score) {
		int starAwarded = 0;
		if (mLevelMap != null) {
			if (score >= mLevelMap.getScoreThreshold1()) {
				starAwarded = 1;
				if (score >= mLevelMap.getScoreThreshold2()) {
					starAwarded = 2;
					if (score >= mLevelMap.getScoreThreshold3()) {
						starAwarded = 3;
					} 
				}
			}
		}
		return starAwarded;
	}
	
	/**
	 * Each level range drives one achievement's progress as a percentage of the range's top level.
	 * Level 3 gives 60, level 7 gives 70, level 15 gives 75 and level 30 gives 60. Above 50 the
	 * value is capped at 100. The last level of each range also starts the next range's
	 * achievement.
	 */
	private void updateLevelAchievements() {
	    if (GameApp.instance.isOpenFeintInitialized()) {
			if (mLevelID == 1) {
				Achievement achievement = new Achievement("1109372");
				achievement.unlock(null);
				achievement = new Achievement("1110342");
				achievement.updateProgression(20.0f, null);
			} else if (mLevelID > 1 && mLevelID <= 5) {
				float progress = (float)mLevelID/5 * 100;
				Achievement achievement = new Achievement("1110342");
				achievement.updateProgression(progress, null);
				if (mLevelID == 5) {
					achievement = new Achievement("1110362");
					achievement.updateProgression(50f, null);
				}
			} else if (mLevelID > 5 && mLevelID <= 10) {
				float progress = (float)mLevelID/10 * 100;
				Achievement achievement = new Achievement("1110362");
				achievement.updateProgression(progress, null);
				if (mLevelID == 10) {
					achievement = new Achievement("1110372");
					achievement.updateProgression(50f, null);
				}
			} else if (mLevelID > 10 && mLevelID <= 20) {
				float progress = (float)mLevelID/20 * 100;
				Achievement achievement = new Achievement("1110372");
				achievement.updateProgression(progress, null);
				if (mLevelID == 20) {
					achievement = new Achievement("1110392");
					achievement.updateProgression(40f, null);
				}
			} else {
				float progress = Math.min((float)mLevelID/50 * 100, 100);
				Achievement achievement = new Achievement("1110392");
				achievement.updateProgression(progress, null);
			}
	    }
	}
	
	/**
	 * Unlocks only the single achievement whose range holds the stored count. For example, 7000
	 * unlocks the one for the range from 5000 to 9999. Below 1000, nothing is unlocked.
	 */
	private void updateJewelsEliminatedNumAchievements() {
	    if (GameApp.instance.isOpenFeintInitialized()) {
	    	int jewelsEliminatedNum = Preference.getJewelsEliminatedNum();
	    	if (jewelsEliminatedNum >= 1000) {
	    		if (jewelsEliminatedNum < 5000) {
					Achievement achievement = new Achievement("1168032");
					achievement.unlock(null);	    			
	    		} else if (jewelsEliminatedNum < 10000) {
					Achievement achievement = new Achievement("1168042");
					achievement.unlock(null);	    			
	    		} else if (jewelsEliminatedNum < 50000) {
					Achievement achievement = new Achievement("1168052");
					achievement.unlock(null);	    			
	    		} else if (jewelsEliminatedNum < 100000) {
					Achievement achievement = new Achievement("1168062");
					achievement.unlock(null);	    			
	    		} else {
					Achievement achievement = new Achievement("1168312");
					achievement.unlock(null);	    			
	    		}
	    	}
	    }
	}
	
	/**
	 * Unlocks only the achievement for the band that holds the running total. For example, 4000
	 * falls between 60*60 and 3*60*60, so the second one is unlocked. Below 10*60, nothing
	 * happens.
	 */
	private void updateTotalRunningTimeAchievements() {
	    if (GameApp.instance.isOpenFeintInitialized()) {
	    	int totalRunningTime = GameApp.instance.getAppTotalRunningTime();
	    	if (totalRunningTime >= 10 * 60) {
	    		if (totalRunningTime < 60 * 60) {
					Achievement achievement = new Achievement("1170322");
					achievement.unlock(null);
	    		} else if (totalRunningTime < 3 * 60 * 60) {
					Achievement achievement = new Achievement("1170392");
					achievement.unlock(null);
	    		} else if (totalRunningTime < 6 * 60 * 60) {
					Achievement achievement = new Achievement("1170462");
					achievement.unlock(null);
	    		} else if (totalRunningTime < 12 * 60 * 60) {
					Achievement achievement = new Achievement("1170492");
					achievement.unlock(null);
	    		} else if (totalRunningTime < 24 * 60 * 60) {
					Achievement achievement = new Achievement("1170522");
					achievement.unlock(null);
	    		} else {
					Achievement achievement = new Achievement("1170532");
					achievement.unlock(null);
	    		}
	    	}
	    }
	}
	
    /**
     * The logger calls onLogFPS once per 0.5 s interval. Nothing ticks while the game is over or a
     * dialog is open.
     */
    private FPSLogger mTimeLoger = new FPSLogger(0.5f) {
    	private boolean mEvenFlag = false;
		@Override
		protected void onLogFPS() {
			if (!mGameBoard.isGameOver() && !isInDialogMode()) {
				// Under 10 seconds it ticks on every call. From 10 to 29 seconds the flag toggles
				// on each call and a tick plays only when it was already true, so the tick plays
				// on every second call.
				if (mGameBoard.getSecondsLeft() < 30) {
					if (mGameBoard.getSecondsLeft() < 10) {
						ResLib.instance.playSound(SOUND_TICK);
					} else if (mEvenFlag) {
						ResLib.instance.playSound(SOUND_TICK);
					}
					mEvenFlag = !mEvenFlag;
				} 
			}
		}
    };
    
    /**
     * Reads the game list from AppCase.instance. The parameter is not used.
     */
    public final void loadNewGameSuggestionDialog(AppCase appCase) {
       	List<GameItem> gameItems = AppCase.instance.getGameItems();
       	GameItem suggestedItem = null;
		for (int i = 0; i < gameItems.size(); i++) {
			GameItem item = gameItems.get(i);
			// The item with the highest gameSuggestion wins among those with a positive value,
			// gameStatus 0 and an appID other than APP_ID. On a tie the earlier item is kept, and
			// nothing is shown if no item qualifies.
			if (item.appDef.gameSuggestion > 0 && 
				item.appDef.appID != GameApp.APP_ID &&
				item.gameStatus == 0) {
				if (suggestedItem == null) {
					suggestedItem = item;
				} else if (item.appDef.gameSuggestion > suggestedItem.appDef.gameSuggestion) {
					suggestedItem = item;
				}
			}
		}
		
		if (suggestedItem != null)
			mLevelPassedDialog.loadNewGameSuggestionSubDialog(suggestedItem);
    }

}
