package com.valberia.jewelslink;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.valberia.jewelslink.control.LevelList;
import com.valberia.jewelslink.gamescene.GameLevelScene;
import com.valberia.jewelslink.gamescene.LevelListScene;
import com.valberia.jewelslink.jewels.GameBoard;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.jewels.JewelFinalStar;
import com.valberia.jewelslink.jewels.JewelsBoard;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.TexLib;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host for the tests as a user would: starts GameApp, steps the engine's update by
 * hand (36 updates per game second), touches the game view and presses Back.
 */
public final class GameHarness {

	private static final long STEP_NANOSECONDS = 1000000000L / 36;

	public final ActivityController<GameApp> controller;
	public final GameApp app;
	public final Engine engine;
	private final View mView;
	private long mDownTime;

	private GameHarness(final ActivityController<GameApp> pController) {
		controller = pController;
		app = pController.get();
		engine = app.getEngine();
		mView = app.findViewById(R.id.game_view);
	}

	/** Starts the game and steps it until the level list shows. */
	public static GameHarness start() {
		final GameHarness game = new GameHarness(Robolectric.buildActivity(GameApp.class).setup());
		for (int i = 0; i < 36 && !game.isShowing(LevelListScene.instance); i++) {
			game.update();
		}
		if (!game.isShowing(LevelListScene.instance)) {
			fail("the level list does not show");
		}
		return game;
	}

	/** Pauses and destroys the activity (it saves its state), then starts the game again. */
	public GameHarness restart() {
		stop();
		return start();
	}

	public void stop() {
		controller.pause().stop().destroy();
	}

	public boolean isShowing(final com.valberia.appext.scene.IGameScene pScene) {
		return pScene != null && pScene.isAttached() && engine.getScene() == pScene.getScene();
	}

	public void update() {
		try {
			engine.onUpdate(STEP_NANOSECONDS);
		} catch (final InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void step(final float pSeconds) {
		for (int i = 0; i < Math.round(pSeconds * 36); i++) {
			update();
		}
	}

	// ==================================================
	// Touch and keys
	// ==================================================

	/** Sends a MotionEvent at scene coordinates to the game view, then lets one update deliver it. */
	public void touch(final int pAction, final float pX, final float pY) {
		final long now = SystemClock.uptimeMillis();
		if (pAction == MotionEvent.ACTION_DOWN) {
			mDownTime = now;
		}
		final float x = pX * mView.getWidth() / engine.getCamera().getWidth();
		final float y = pY * mView.getHeight() / engine.getCamera().getHeight();
		final MotionEvent event = MotionEvent.obtain(mDownTime, now, pAction, x, y, 0);
		mView.dispatchTouchEvent(event);
		event.recycle();
		update();
	}

	public void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	public void tap(final Shape pShape) {
		final float[] centre = pShape.getSceneCenterCoordinates();
		tap(centre[0], centre[1]);
		update();
	}

	/** Taps the shape showing the given texture in the scene on screen (its dialog first). */
	public void tap(final int pTexId) {
		final Shape shape = find(pTexId);
		assertNotNull("nothing shows texture " + pTexId, shape);
		tap(shape);
	}

	public void back() {
		app.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		update();
		update();
	}

	/** The visible shape that shows the texture, searched in the innermost child scene first. */
	public Shape find(final int pTexId) {
		final List<Scene> scenes = new ArrayList<Scene>();
		for (Scene scene = engine.getScene(); scene != null; scene = scene.getChildScene()) {
			scenes.add(0, scene);
		}
		for (final Scene scene : scenes) {
			for (final ILayer layer : new ILayer[] { scene.getTopLayer(), scene.getBottomLayer() }) {
				for (int i = 0; i < layer.getEntityCount(); i++) {
					final IEntity entity = layer.getEntity(i);
					if (entity instanceof Sprite && entity.isVisible()
							&& ((Sprite) entity).getTextureRegion() == TexLib.instance.getTextureRegin(pTexId)) {
						return (Shape) entity;
					}
				}
			}
		}
		return null;
	}

	// ==================================================
	// Level list
	// ==================================================

	public LevelList levelList() {
		final ILayer layer = LevelListScene.instance.getScene().getBottomLayer();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			if (layer.getEntity(i) instanceof LevelList) {
				return (LevelList) layer.getEntity(i);
			}
		}
		throw new AssertionError("no level list");
	}

	/** Taps the nail of level pLevelID (1-based) and steps until the move-in has ended. */
	public void tapLevel(final int pLevelID) {
		final LevelList list = levelList();
		tap(list.getX() + list.getWidth() / 2, list.getY() + (pLevelID - 0.5f) * list.getLevelNailHeight());
		step(1.5f);
	}

	/** Plays level 1 from the list, closing the instructions that the first play shows. */
	public void playFirstLevel() {
		tapLevel(1);
		// The instructions hold the board still; it moves in once they are closed.
		tap(engine.getCamera().getWidth() / 2, engine.getCamera().getHeight() / 2);
		step(1.5f);
	}

	// ==================================================
	// Board
	// ==================================================

	public GameLevelScene gameScene() {
		return GameLevelScene.instance;
	}

	public GameBoard gameBoard() {
		return GameBoard.instance;
	}

	public JewelsBoard board() {
		return GameBoard.instance.getJewelsBoard();
	}

	/** The blocks of the board that pWhich accepts. */
	public List<HexagonBlock> blocks(final Predicate<HexagonBlock> pWhich) {
		final List<HexagonBlock> result = new ArrayList<HexagonBlock>();
		for (int row = 0; row < 14; row++) {
			for (int col = 0; col < 3; col++) {
				final HexagonBlock block = board().getBlock(row, col);
				if (block != null && pWhich.test(block)) {
					result.add(block);
				}
			}
		}
		return result;
	}

	/** Every block holds a jewel at rest. */
	public boolean settled() {
		return blocks(b -> b.isEmpty() || !b.getJewel().isReady()).isEmpty();
	}

	/** The blocks a thunder flash or a symbol is striking now. */
	public List<HexagonBlock> struck() {
		return blocks(HexagonBlock::isOnThunderFlash);
	}

	// ==================================================
	// Playing by touch
	// ==================================================

	private List<HexagonBlock> mBest;
	private int mBestScore;
	private int mBudget;

	/** A path of pLength blocks a finger can drag. */
	public List<HexagonBlock> findPath(final int pLength) {
		return path(pLength, pLength, p -> 1);
	}

	/**
	 * The best-scoring path of pMin to pMax blocks, each touching the one before and matching its
	 * jewel, inside a link the board's getLink() gives. null when none scores above MIN_VALUE.
	 */
	public List<HexagonBlock> path(final int pMin, final int pMax, final ToIntFunction<List<HexagonBlock>> pScore) {
		mBest = null;
		mBestScore = Integer.MIN_VALUE;
		mBudget = 50000;
		for (final HexagonBlock block : blocks(b -> !b.isEmpty() && b.getJewel().isReady())) {
			final List<HexagonBlock> link = block.getLink();
			if (link != null) {
				final List<HexagonBlock> path = new ArrayList<HexagonBlock>();
				path.add(block);
				grow(path, link, pMin, pMax, pScore);
			}
		}
		return mBest;
	}

	private void grow(final List<HexagonBlock> pPath, final List<HexagonBlock> pLink, final int pMin, final int pMax,
			final ToIntFunction<List<HexagonBlock>> pScore) {
		if (--mBudget < 0) {
			return;
		}
		if (pPath.size() >= pMin) {
			final int score = pScore.applyAsInt(pPath);
			if (score > mBestScore) {
				mBestScore = score;
				mBest = new ArrayList<HexagonBlock>(pPath);
			}
		}
		final HexagonBlock last = pPath.get(pPath.size() - 1);
		if (pPath.size() < pMax) {
			for (final HexagonBlock next : last.getNeighbors()) {
				// Each step of a drag must match the jewel before it (a round jewel matches any).
				if (pLink.contains(next) && !pPath.contains(next) && next.getJewel().isEqual(last.getJewel())) {
					pPath.add(next);
					grow(pPath, pLink, pMin, pMax, pScore);
					pPath.remove(pPath.size() - 1);
				}
			}
		}
	}

	/**
	 * What a path does to pass the level: before the final star shows, the blocks it opens; after,
	 * the blocks it clears below the star in its column, so that the star drops. Longer is better.
	 */
	public int towardsPass(final List<HexagonBlock> pPath) {
		final JewelFinalStar star = board().getFinalStar();
		final HexagonBlock top = star == null ? null : star.getTargetBlock();
		int score = pPath.size();
		for (final HexagonBlock b : pPath) {
			if (top == null ? !b.isOpen()
					: b.getCol() == top.getCol() && b.getRow() > top.getRow() && b.getRow() % 2 == top.getRow() % 2) {
				score += 10;
			}
		}
		return score;
	}

	/** Drags the path unless there is none (then the board deals new jewels), and settles. */
	public void move(final List<HexagonBlock> pPath) {
		if (pPath != null) {
			drag(pPath);
		}
		settle();
	}

	/** Steps until the matched jewels are gone, no strike is under way and the board is full of ready jewels again. */
	public void settle() {
		step(2);
		awaitStill();
		step(0.5f);
	}

	/** Steps (at most 8 s) until every block holds a ready jewel, no strike is under way and the final star has landed. */
	private void awaitStill() {
		for (int i = 0; i < 36 * 8 && !(settled() && struck().isEmpty()
				&& (board().getFinalStar() == null || board().getFinalStar().isReady())); i++) {
			update();
		}
	}

	/**
	 * Plays the level on screen until it is passed and its dialog shows, then closes the offer of
	 * another game. Each drag follows as soon as the board is still (quicker than move), so that a
	 * level started late still passes in the time left.
	 */
	public void passByPlay() {
		for (int moves = 0; find(ResConst.TEX_TEXT_LEVEL_PASSED) == null; moves++) {
			assertTrue("level not passed in 80 moves", moves < 80 && find(ResConst.TEX_TEXT_LEVEL_FAILED) == null);
			final List<HexagonBlock> path = path(3, 9, this::towardsPass);
			if (path != null) {
				drag(path);
			}
			step(0.25f);
			awaitStill();
		}
		assertTrue(board().isLevelUp());
		if (find(ResConst.TEX_GAME_SUGGESTION_BT_CLOSE) != null) {
			tap(ResConst.TEX_GAME_SUGGESTION_BT_CLOSE);
		}
	}

	/** Scene coordinates of a block's centre. */
	public float[] centre(final HexagonBlock pBlock) {
		return board().convertLocalToSceneCoordinates(pBlock.getX() + pBlock.getWidth() / 2,
				pBlock.getY() + pBlock.getHeight() / 2);
	}

	/** Drags a finger through the blocks in order and lifts it on the last one. */
	public void drag(final List<HexagonBlock> pBlocks) {
		float[] point = centre(pBlocks.get(0));
		touch(MotionEvent.ACTION_DOWN, point[0], point[1]);
		for (int i = 1; i < pBlocks.size(); i++) {
			point = centre(pBlocks.get(i));
			touch(MotionEvent.ACTION_MOVE, point[0], point[1]);
		}
		touch(MotionEvent.ACTION_UP, point[0], point[1]);
	}
}
