package com.valberia.jewelslink.jewels;

import com.valberia.appext.coin.CoinBox;
import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelslink.GameApp;
import com.valberia.jewelslink.control.TimerClock;
import com.valberia.jewelslink.map.LevelMap;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicIn;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

/**
 * Only one board is expected at a time. Each construction replaces both GameBoard.instance and
 * GameBoardHelper.instance.
 */
public class GameBoard extends EntityContainer
	implements Scene.IOnSceneTouchListener, ResConst
{
	private static final float ANIMATION_MOVE_IN_OUT_TIME = 1.0f;

	// the singleton of GameBoard.
	public static GameBoard instance = null;

	// is game over
	private boolean mIsGameOver = false;

	// the handle to run when level passed
	private Runnable mOnLevelPassedHandle = null;

	// the handle to run when level failed
	private Runnable mOnLevelFailedHandle = null;

	// the entities on top layer needs to be removed when flush a new level
	private final List<IEntity> mEntitiesOnTopLayer = new ArrayList<IEntity>();

	// the scale factor for all the contents in GameBoard
	private final float mScaleFactor;

	// the width of logic contents on current screen after scaled by mScaleFactor
	private final float mLogicWidth;

	// the height of logic contents on current screen after scaled by mScaleFactor
	private final float mLogicHeight;

	// left margin of the jewels board.
	private final float mMarginLeft;

	// top margin of the jewels board.
	private final float mMarginTop;

	// the level text of current level.
	private final LevelTextBoard mLevelTextBoard;
	private final float mLevelTextPosY;

	// the jewel blocks board
	private final JewelsBoard mJewelsBoard;

	// the score board
	private final ScoreBoard mScoreBoard;
	private final float mScoreBoardPosY;

	// the thunder block board
	private final JewelSymbolBoard mThunderBlockBoard;
	private final float mThunderBlockBoardPosY;

	// the timer clock
	private final TimerClock mTimerClock;
	private final float mTimerClockPosY;

	/**
	 * the constructor of the game board
	 * 
	 * @param width  - the width of the board,
	 * @param height - the height of the board,
	 * 
	 */
	public GameBoard(float width, float height)
	{
		super(0, 0, width, height);
		// Assigned before any child board is built, so anything constructed below that reads
		// GameBoard.instance sees this board.
		instance = this;

		// calculate the board size after scaled.
		TiledTextureRegion blockTR = TexLib.instance.getTiledTextureRegin(TEX_BLOCK);
		float blockWidth = blockTR.getTileWidth();
		float blockHeight = blockTR.getTileHeight();
		// 8.75 block heights is the full layout: the 8.5-high jewels board plus a quarter block.
		// With 80px tiles this is 700.
		float boardTotalHeight = GAME_BOARD_HEIGHT_FACTOR_MAX_WITH_MARGIN * blockHeight;
		// The factor shrinks to fit the height but never grows past sScaleFactor. For example,
		// with sScaleFactor 1.5 and a height of 800: 800 / (1.5 * 700) = 0.762, giving 1.143, and
		// 700 * 1.143 = 800.
		mScaleFactor = GameApp.sScaleFactor * Math.min(mHeight / (GameApp.sScaleFactor * boardTotalHeight), 1);
		setScale(mScaleFactor);

		// the size of the jewels board.
		// width : 4.75 * blockWidth 
		// Height: 8.5 * blockHeight
		float jewelsBoardWidth = GAME_BOARD_WIDTH_FACTOR_MAX * blockWidth;
		float jewelsBoardHeight = GAME_BOARD_HEIGHT_FACTOR_MAX * blockHeight;
		
		// Logic size is the screen size in unscaled units, so every position below is set before
		// scaling.
		mLogicWidth = width / mScaleFactor;
		mLogicHeight = height / mScaleFactor;
		
		// The margins centre the jewels board. They turn negative if the board is larger than the
		// logic area.
		mMarginLeft = (mLogicWidth - jewelsBoardWidth) / 2.0f;
		mMarginTop = (mLogicHeight - jewelsBoardHeight) / 2.0f;

		// the level text of current level.
		mLevelTextBoard = new LevelTextBoard();
		mLevelTextPosY = mLevelTextBoard.getHeight() * 0.6f;
		addEntity(mLevelTextBoard);
		
		// the jewel blocks board
		mJewelsBoard = new JewelsBoard();
		mJewelsBoard.setPosition(mMarginLeft, mMarginTop);
		addEntity(mJewelsBoard);

		// the score board
		mScoreBoard = new ScoreBoard();
		// The score board, thunder board and clock share one bottom line, inset by the same margin
		// as the top.
		mScoreBoardPosY = mLogicHeight - mScoreBoard.getHeight() - mMarginTop;
		addEntity(mScoreBoard);

		// the thunder block board
		mThunderBlockBoard = new JewelSymbolBoard();
		mThunderBlockBoardPosY = mLogicHeight - mThunderBlockBoard.getHeight() - mMarginTop;
		addEntity(mThunderBlockBoard);

		// the timer clock
		mTimerClock = new TimerClock();
		mTimerClockPosY = mLogicHeight - mTimerClock.getHeight() - mMarginTop;
		addEntity(mTimerClock);

		// set position of these boards
		mLevelTextBoard.setPosition(mJewelsBoard.getX() + mLevelTextBoard.getWidth() * 0.38f, mLevelTextPosY);
		mScoreBoard.setPosition(mMarginLeft / 2.0f, mScoreBoardPosY);
		mThunderBlockBoard.setPosition((mLogicWidth - mThunderBlockBoard.getWidth()) / 2.0f, mThunderBlockBoardPosY);
		mTimerClock.setPosition(mLogicWidth - mMarginLeft - mTimerClock.getWidth(), mTimerClockPosY);
		
		// singleton for GameBoardHelper
		GameBoardHelper.instance = new GameBoardHelper(this, mJewelsBoard, mThunderBlockBoard, mScoreBoard, mTimerClock);
	}
	
	/**
	 * @return the mJewelsBoard
	 */
	public final JewelsBoard getJewelsBoard()
	{
		return mJewelsBoard;
	}

	/**
	 * @return the mIsGameOver
	 */
	public final boolean isGameOver()
	{
		return mIsGameOver;
	}
	
	/**
	 * set the handle to run when the level is passed
	 * @param handle - the handle to run
	 */
	public final void setOnLevelPassedHandle(Runnable handle)
	{
		mOnLevelPassedHandle = handle;
	}
	
	/**
	 * set the handle to run when the level is failed.
	 * @param handle - the handle to run
	 */
	public final void setOnLevelFailedHandle(Runnable handle)
	{
		mOnLevelFailedHandle = handle;
	}
	
	/**
	 * check if the time is up.
	 * @return true if clock's time is up, otherwise false. 
	 */
	public final boolean isTimeUp()	{return mTimerClock.isTimeUp();}
	
	/**
	 * get the current score of the game board.
	 * @return the current score of the game board.
	 */
	public final int getScore() {return mScoreBoard.getScore();}
	
	/**
	 * get the percentage time left for the level.
	 * @return time left percentage: 0 ~ 100.
	 */
	public final int getTimeLeft() {return (int)(100 - mTimerClock.getElapsedPercent() * 100);}
	
	/**
	 * get the seconds left for the level.
	 * @return seconds of time left.
	 */
	public final int getSecondsLeft() {return mTimerClock.getSecondsLeft();}
	
	/**
	 * get the score bonus calculated from time left.
	 * @return score bonus in score unit.
	 */
	public final int getTimeBonus() {return mTimerClock.getSecondsLeft() * 1000;}
	
	/**
	 * get the total coins collected at the particular level.
	 * @return - coin count collected at the level.
	 */
	public final int getCoinCount() {return mScoreBoard.getCoinCount();}
	
	/**
	 * get the final star state
	 * @return the final star state
	 */
	public final JewelFinalStar getFinalStar() {return mJewelsBoard.getFinalStar();}

	/**
	 * add entity on top layer.
	 * 
	 * @param entity - the entity to be added as top layer
	 * 
	 */
	public final void addEntityOnTopLayer(IEntity entity)
	{
		// Tracked so that clear() can remove these entities when the next level loads.
		mEntitiesOnTopLayer.add(entity);
		addEntity(entity);
	}

	/**
	 * remove the top layer entity from game board.
	 * 
	 * @param entity - the top layer entity to be removed.
	 */
	public final void removeEntityOnTopLayer(IEntity entity)
	{
		mEntitiesOnTopLayer.remove(entity);
		removeEntity(entity);
	}

	/**
	 * to draw all the contents of GameBoard.
	 */
	@Override protected void onDrawContents(GL10 pGL, Camera pCamera)
	{
	}

	/**
	 * update all the contents of GameBoard.
	 */
	@Override protected void onUpdateContents(float pSecondsElapsed)
	{
		// check game status, if level up, do it.
		checkGameStatus();
	}

	/**
	 * handle touch event.
	 */
	@Override public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();

		// change to the logic position to be device independent
		x = x / mScaleFactor - mMarginLeft;
		y = y / mScaleFactor - mMarginTop;

		// forward jewels board touch event.
		mJewelsBoard.onTouchEvent(pSceneTouchEvent.getAction(), x, y);

		// Every touch is consumed, including touches outside the jewels board.
		return true;
	}

	/**
	 * do move in animation for the game board.
	 */
	public final void showMoveInAnimation()
	{
		// set jewels board animation
		mJewelsBoard.clearShapeModifiers();
		// The board starts 1.2 of its own height above the top, so it begins fully hidden.
		mJewelsBoard.setPosition(mJewelsBoard.getX(), -mJewelsBoard.getHeight() * 1.2f);
		mJewelsBoard.addShapeModifier(new MoveYModifier(ANIMATION_MOVE_IN_OUT_TIME, 
				-mJewelsBoard.getHeight() * 1.2f, mMarginTop, 
				new IShapeModifier.IShapeModifierListener() { 
			@Override public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				// Snaps to the exact resting Y first. onAttached is called only once the slide has
				// finished.
				mJewelsBoard.setPosition(mJewelsBoard.getX(), mMarginTop);
				mJewelsBoard.onAttached();
			}
		 }, EaseCubicOut.getInstance()));

		// set score board animation
		mScoreBoard.clearShapeModifiers();
		// The bottom boards start at mLogicHeight, just below the visible logic area, and slide up
		// to their stored Y.
		mScoreBoard.setPosition(mScoreBoard.getX(), mLogicHeight);
		mScoreBoard.addShapeModifier(new MoveYModifier(ANIMATION_MOVE_IN_OUT_TIME, 
				mLogicHeight, mScoreBoardPosY, 
				new IShapeModifier.IShapeModifierListener() {
			@Override public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				mScoreBoard.setPosition(mScoreBoard.getX(), mScoreBoardPosY);
			}
		}, EaseCubicOut.getInstance()));

		// set thunder block board animation
		mThunderBlockBoard.clearShapeModifiers();
		mThunderBlockBoard.setPosition(mThunderBlockBoard.getX(), mLogicHeight);
		mThunderBlockBoard.addShapeModifier(new MoveYModifier(ANIMATION_MOVE_IN_OUT_TIME,
				mLogicHeight, mThunderBlockBoardPosY, 
				new IShapeModifier.IShapeModifierListener() {
			@Override public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				mThunderBlockBoard.setPosition(mThunderBlockBoard.getX(), mThunderBlockBoardPosY);
			}
		}, EaseCubicOut.getInstance()));

		// set clock animation
		mTimerClock.clearShapeModifiers();
		mTimerClock.setPosition(mTimerClock.getX(), mLogicHeight);
		mTimerClock.addShapeModifier(new MoveYModifier(ANIMATION_MOVE_IN_OUT_TIME,
				mLogicHeight, mTimerClockPosY,
				new IShapeModifier.IShapeModifierListener() {
			@Override public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				mTimerClock.setPosition(mTimerClock.getX(), mTimerClockPosY);
			}
		}, EaseCubicOut.getInstance()));
	}

	/**
	 * do move out animation for the game board.
	 */
	public final void showMoveOutAnimation(final Runnable handle)
	{
		// set jewels board animation
		mJewelsBoard.clearShapeModifiers();
		// Each move-out starts from the current Y, so it can begin part-way through an earlier
		// move.
		mJewelsBoard.addShapeModifier(new MoveYModifier(ANIMATION_MOVE_IN_OUT_TIME,
				mJewelsBoard.getY(), -mJewelsBoard.getHeight() * 1.2f, 
				new IShapeModifier.IShapeModifierListener() {
			@Override public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				mJewelsBoard.setPosition(mJewelsBoard.getX(), -mJewelsBoard.getHeight() * 1.1f);
				// The jewels board detaches only after it has left the screen.
				mJewelsBoard.onDetached();
				// Only the jewels board listener runs the handle. The other boards use the same
				// duration, so they finish at about the same time.
				if(handle != null) handle.run();
			}
		}, EaseCubicIn.getInstance()));

		// set score board animation
		mScoreBoard.clearShapeModifiers();
		mScoreBoard.addShapeModifier(new MoveYModifier(ANIMATION_MOVE_IN_OUT_TIME,
				mScoreBoard.getY(), mLogicHeight,
				new IShapeModifier.IShapeModifierListener() {
			@Override public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				mScoreBoard.setPosition(mScoreBoard.getX(), mLogicHeight);
			}
		}, EaseCubicIn.getInstance()));

		// set thunder block board animation
		mThunderBlockBoard.clearShapeModifiers();
		mThunderBlockBoard.addShapeModifier(new MoveYModifier(ANIMATION_MOVE_IN_OUT_TIME,
				mThunderBlockBoard.getY(), mLogicHeight, 
				new IShapeModifier.IShapeModifierListener() {
			@Override public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				mThunderBlockBoard.setPosition(mThunderBlockBoard.getX(), mLogicHeight);
			}
		}, EaseCubicIn.getInstance()));

		// set clock animation
		mTimerClock.clearShapeModifiers();
		mTimerClock.addShapeModifier(new MoveYModifier(ANIMATION_MOVE_IN_OUT_TIME,
				mTimerClock.getY(), mLogicHeight,
				new IShapeModifier.IShapeModifierListener() {
			@Override public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				mTimerClock.setPosition(mTimerClock.getX(), mLogicHeight);
			}
		}, EaseCubicIn.getInstance()));
	}

	/**
	 * clear the game board and ready to load another level.
	 */
	private void clear()
	{
		// The game-over flag is reset here, which re-enables the pass and fail checks for the new
		// level.
		mIsGameOver = false;
		mThunderBlockBoard.reset(); // reset the thunder block
		mScoreBoard.resetScore(); // reset the score

		// remove entities on top layer
		for(int i = 0; i < mEntitiesOnTopLayer.size(); i++)
			removeEntity(mEntitiesOnTopLayer.get(i));
		mEntitiesOnTopLayer.clear();
	}

	/**
	 * load a level from LevelMap, the level id is for levelTextView to show.
	 * 
	 * @param levelMap - the level map to be load.
	 * @param levelID - the level id 
	 */
	public final void load(LevelMap levelMap, int levelID)
	{
		// first clear all the stuff on the game board.
		clear();

		mLevelTextBoard.setLevel(levelID); // set level text
		mJewelsBoard.load(levelMap); // set level map
		mTimerClock.setTotalSeconds(levelMap.getTime()); // set time left
		
		CoinBox coinbox = GameApp.instance.getCoinBox();
		// The coin count comes from the global CoinBox, not from the level map.
		mScoreBoard.setCoin(coinbox.getCoinCount()); // set coin count
	}

	/**
	 * to check the game status: level passed or time up.
	 */
	public final void checkGameStatus()
	{
		// deal with level up
		if(mJewelsBoard.isLevelUp() && !mIsGameOver)
		{
			// The flag is set before the handler is queued, so later ticks cannot queue it a
			// second time.
			mIsGameOver = true;
			onGameOver();
			
			// call the handle to do level up operation
			if(mOnLevelPassedHandle != null)
				GameApp.instance.runOnUpdateThread(mOnLevelPassedHandle);
		}
		else if(isTimeUp() && !mIsGameOver)
		{
			mIsGameOver = true;
			onGameOver();
			
			// call the handle to do level failed operation.
			if(mOnLevelFailedHandle != null)
				GameApp.instance.runOnUpdateThread(mOnLevelFailedHandle);
		}
	}
	
	/**
	 * do the ending processing when a game is over. 
	 * currently only do garbage collection.
	 */
	private void onGameOver()
	{
		// Waits 2 seconds after the game ends before requesting garbage collection.
		addShapeModifier(new DelayModifier(2, new IShapeModifier.IShapeModifierListener() {
			@Override public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
				System.gc();
			}}));
	}
}
