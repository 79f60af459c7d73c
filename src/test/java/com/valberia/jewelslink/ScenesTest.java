/*
 * Plays the game in Robolectric the way a player would, using GameHarness to tap, drag, press Back
 * and step time by hand, then checks the shown scene, the dialog's entities, scores and stored
 * progress. Each test starts its game through start(), which keeps it in mGame so stopGame can
 * stop it after the test. restart() replaces mGame with a restarted game, so tests can check that
 * stored state (best scores, switches, list position, ranks) carries over. The helpers read the
 * top layer of the child scene that holds the open dialog, and recompute level 1's stars from its
 * map's thresholds.
 */
package com.valberia.jewelslink;

import static com.valberia.jewelslink.utils.ResConst.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.valberia.appext.font.TexText;
import com.valberia.jewelslink.gamescene.LevelListScene;
import com.valberia.jewelslink.leveldef.Level;
import com.valberia.jewelslink.leveldef.Levels;
import com.valberia.jewelslink.map.LevelLoader;
import com.valberia.jewelslink.map.LevelMap;
import com.valberia.jewelslink.utils.Preference;
import com.valberia.jewelslink.utils.ResLib;
import com.valberia.jewelslink.utils.TexLib;
import com.openfeint.api.resource.Achievement;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The scenes and dialogs and the OpenFeint jobs, done as a user does them:
 * touches on the game view, Back and time stepped by hand, through GameHarness.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesTest {

	/**
	 * The running game; kept here so stopGame can stop it even when an assertion fails midway, and
	 * swapped by restart().
	 */
	private GameHarness mGame;

	@After
	public void stopGame() {
		// Stays null when the test failed before start() returned.
		if (mGame != null) {
			mGame.stop();
		}
	}

	@Test
	public void splashLeadsToTheLevelListHoldingTheLevelsOfTheAsset() throws Exception {
		start();
		final InputStream in = mGame.app.getAssets().open("levels/levels.xml");
		// With the start-of-input delimiter, next() returns the whole stream as one token.
		final String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// Splitting on the opening tag gives one more piece than there are tags, so three levels
		// give four pieces and a count of 3.
		final int levelsInAsset = xml.split("<level ").length - 1;
		final Levels levels = mGame.levelList().getLevels();
		// More than one level is needed, so the loop below checks at least one locked level.
		assertTrue(levelsInAsset > 1);
		assertEquals(levelsInAsset, levels.getLevelCount());
		// Nothing passed yet: level 1 is open, the others are locked.
		assertTrue(levels.getLevel(0).isLevelOpen());
		for (int i = 1; i < levelsInAsset; i++) {
			assertFalse(levels.getLevel(i).isLevelOpen());
		}
	}

	@Test
	public void tapOnLevelOnePlaysItAfterTheInstructionsAndOnALockedLevelDoesNothing() {
		final GameHarness game = start();
		// tapLevel takes level numbers from 1, while getLevel takes indices from 0. Level 2 is
		// still locked, so the tap opens no child scene over the list.
		game.tapLevel(2);
		assertTrue(game.isShowing(LevelListScene.instance));
		assertFalse(game.engine.getScene().hasChildScene());

		game.tapLevel(1);
		assertTrue(game.isShowing(game.gameScene()));
		assertEquals(1, game.gameScene().getLevelID());
		assertNotNull(game.find(TEX_INSTRUCTIONS));
		// A tap at the camera's centre dismisses the instructions; one update runs before the
		// check.
		game.tap(game.engine.getCamera().getWidth() / 2, game.engine.getCamera().getHeight() / 2);
		game.update();
		assertNull(game.find(TEX_INSTRUCTIONS));
		assertFalse(game.gameScene().isInDialogMode());
	}

	@Test
	public void pauseAndResumeByTheirButtonsAndByBack() {
		final GameHarness game = start();
		game.tapLevel(1);
		// Back over the instructions only closes them.
		game.back();
		assertNull(game.find(TEX_INSTRUCTIONS));
		assertFalse(game.gameScene().isInDialogMode());
		game.step(1.5f);

		game.tap(TEX_BT_PAUSE);
		assertNotNull(game.find(TEX_TEXT_LEVEL_PAUSED));
		game.tap(TEX_BT_RESUME);
		assertFalse(game.gameScene().isInDialogMode());

		game.back();
		assertNotNull(game.find(TEX_TEXT_LEVEL_PAUSED));
		game.back();
		assertFalse(game.gameScene().isInDialogMode());
		// The game runs on.
		final int secondsLeft = game.gameBoard().getSecondsLeft();
		game.step(5);
		assertTrue(game.gameBoard().getSecondsLeft() < secondsLeft);
	}

	@Test
	public void restartReloadsTheLevelAndMainMenuReturnsToTheList() {
		final GameHarness game = start();
		game.playFirstLevel();
		game.drag(game.findPath(3));
		game.step(1);
		// A score above zero gives the restart below something to reset.
		assertTrue(game.gameBoard().getScore() > 0);

		game.tap(TEX_BT_PAUSE);
		game.tap(TEX_BT_RESTART);
		assertFalse(game.gameScene().isInDialogMode());
		assertEquals(0, game.gameBoard().getScore());
		assertEquals(1, game.gameScene().getLevelID());

		// Back during play opens the pause dialog, which holds the main menu button.
		game.back();
		game.tap(TEX_BT_MAINMENUE);
		assertTrue(game.isShowing(LevelListScene.instance));
		// The game scene must be detached from the engine, not only hidden behind the list.
		assertFalse(game.gameScene().isAttached());
	}

	@Test
	public void passedLevelShowsResultsOpensTheNextAndBestScoreAndStarsOnlyRise() throws Exception {
		final GameHarness game = start();
		game.playFirstLevel();
		game.passByPlay();
		// The total (score + time bonus) as stored when the star reached the bottom. The dialog
		// shows score, time left, time bonus, total and the previous best.
		final int total = game.app.getLocalScoreHelper().getLevelScore(1).lastscore;
		final List<String> texts = dialogTexts(game);
		// The dialog's texts come in layer order: 0 score, 1 time left, 2 time bonus, 3 total, 4
		// previous best. So score plus bonus must equal the stored total.
		assertEquals(total, Integer.parseInt(texts.get(0)) + Integer.parseInt(texts.get(2)));
		assertEquals(String.valueOf(total), texts.get(3));
		assertEquals("0", texts.get(4));
		// The stars are recomputed from level 1's thresholds and must match the big-star tiles the
		// dialog shows as earned.
		final int stars = starsFor(game, total);
		assertEquals(stars, earnedStarsShown(game));

		game.tap(TEX_BT_MAINMENUE);
		assertTrue(game.isShowing(LevelListScene.instance));
		final Levels levels = game.levelList().getLevels();
		// Index 1 is level 2, opened by the pass; index 2 is level 3, which stays locked.
		assertTrue(levels.getLevel(1).isLevelOpen());
		assertFalse(levels.getLevel(2).isLevelOpen());
		assertEquals(total, levels.getLevel(0).getBestScore());
		assertEquals(stars, levels.getLevel(0).getStarCount());

		// Played again (no instructions now) with 75 of its 120 seconds let go by, the level ends
		// with a lower total; the dialog shows the first total as the best.
		game.tapLevel(1);
		assertNull(game.find(TEX_INSTRUCTIONS));
		game.step(75);
		game.passByPlay();
		// Less time left gives a smaller bonus, so this total is lower, and index 4 still shows
		// the first total as the best.
		assertTrue(game.app.getLocalScoreHelper().getLevelScore(1).lastscore < total);
		assertEquals(String.valueOf(total), dialogTexts(game).get(4));
		// Continue plays level 2; its main menu shows the list with the first result kept.
		game.tap(TEX_BT_CONTINUE);
		assertEquals(2, game.gameScene().getLevelID());
		assertFalse(game.gameScene().isInDialogMode());
		game.step(1.5f);
		game.tap(TEX_BT_PAUSE);
		game.tap(TEX_BT_MAINMENUE);
		assertTrue(game.isShowing(LevelListScene.instance));
		// The same Levels object is read again; the lower second result did not replace the best
		// score or the stars.
		assertEquals(total, levels.getLevel(0).getBestScore());
		assertEquals(stars, levels.getLevel(0).getStarCount());
	}

	@Test
	public void failedLevelOffersRestartWhichPlaysItAgain() {
		final GameHarness game = start();
		game.playFirstLevel();
		// Stepping three seconds past the time left lets the clock run out, so the failure dialog
		// is up.
		game.step(game.gameBoard().getSecondsLeft() + 3);
		assertTrue(game.gameBoard().isGameOver());
		assertNotNull(game.find(TEX_TEXT_LEVEL_FAILED));

		game.tap(TEX_BT_RESTART);
		assertNull(game.find(TEX_TEXT_LEVEL_FAILED));
		assertFalse(game.gameBoard().isGameOver());
		game.step(1.5f);
		final int secondsLeft = game.gameBoard().getSecondsLeft();
		game.drag(game.findPath(3));
		game.step(1);
		assertTrue(game.gameBoard().getScore() > 0);
		// The clock runs again after the restart, and the new drag still scores.
		assertTrue(game.gameBoard().getSecondsLeft() < secondsLeft);
		assertFalse(game.gameBoard().isGameOver());
	}

	/** On a screen this short the levels do not all fit between the title and the buttons. */
	@Test
	@Config(qualifiers = "w320dp-h360dp")
	public void levelListComesBackWhereItWasLeftAfterARestart() {
		final GameHarness game = start();
		final float top = game.levelList().getY();
		final float x = game.engine.getCamera().getWidth() / 2;
		// A drag of 100 pixels upward in two moves scrolls the list up, so its Y drops below the
		// starting top.
		game.touch(MotionEvent.ACTION_DOWN, x, 200);
		game.touch(MotionEvent.ACTION_MOVE, x, 150);
		game.touch(MotionEvent.ACTION_MOVE, x, 100);
		game.touch(MotionEvent.ACTION_UP, x, 100);
		final float dragged = game.levelList().getY();
		assertTrue(dragged < top);

		// The restarted game's list comes back at the dragged offset, within 0.01.
		assertEquals(dragged, restart().levelList().getY(), 0.01f);
	}

	@Test
	public void soundAndMusicSwitchesSurviveARestart() {
		GameHarness game = start();
		game.playFirstLevel();
		game.tap(TEX_BT_PAUSE);
		assertTrue(ResLib.instance.isSoundOn());
		assertTrue(ResLib.instance.isMusicOn());
		// Each tap switches its setting off, as the checks below show.
		game.tap(TEX_BT_SOUND_ICON);
		game.tap(TEX_BT_MUSIC_ICON);
		assertFalse(ResLib.instance.isSoundOn());
		assertFalse(ResLib.instance.isMusicOn());

		game = restart();
		assertFalse(ResLib.instance.isSoundOn());
		assertFalse(ResLib.instance.isMusicOn());
		game.playFirstLevel();
		game.tap(TEX_BT_PAUSE);
		// After the restart, the pause dialog draws both icons on tile 1, the off tile.
		assertEquals(1, tileShown(game, TEX_BT_SOUND_ICON));
		assertEquals(1, tileShown(game, TEX_BT_MUSIC_ICON));
	}

	@Test
	public void passedLevelUnlocksAchievementsAndTheListShowsRanksAfterLogin() {
		GameHarness game = start();
		// The count of eliminated jewels in Preference is set just below 1000,
		// so that the jewels of one passed level reach the first band.
		Preference.setJewelsEliminatedNum(999);
		game.playFirstLevel();
		game.passByPlay();
		// A new Achievement for an id carries the state recorded for that id during play, so
		// unlocks made by the passed level show here.
		assertTrue(new Achievement("1109372").isUnlocked);
		assertTrue(new Achievement("1110342").percentComplete >= 20);
		assertTrue(new Achievement("1168032").isUnlocked);

		game = restart();
		// Time is stepped briefly before ranks are read. Level 1 has a submitted score and ranks
		// first; level 2, never played, has no rank.
		game.step(0.2f);
		assertEquals(1, game.levelList().getLevels().getLevel(0).getRank());
		assertEquals(Level.RANK_NONE, game.levelList().getLevels().getLevel(1).getRank());
	}

	// ==================================================
	// Rules the jobs rest on
	// ==================================================

	/** Level 4 of the asset costs coins; level 2 is stored as passed, and level 3 passed by play. */
	@Test
	public void continueIsNotOfferedWhenTheNextLevelCostsCoins() {
		// Storing level 2 as passed opens level 3 after the restart, so tapLevel(3) can play it.
		start().app.getLocalScoreHelper().passedLevel(2, 1, 1, 1);
		final GameHarness game = restart();
		assertTrue(game.levelList().getLevels().getLevel(3).getCoinCount() > 0);
		game.tapLevel(3);
		game.passByPlay();
		// The next level costs coins, so the result dialog has Restart in place of Continue.
		assertNull(game.find(TEX_BT_CONTINUE));
		assertNotNull(game.find(TEX_BT_RESTART));
	}

	/** Level 4 of the asset costs coins; level 3 is stored as passed and the coins are given. */
	@Test
	public void aCoinLevelOffersNoRestartAndBackOnItsFailureLeadsToTheList() {
		start().app.getLocalScoreHelper().passedLevel(3, 1, 1, 1);
		final GameHarness game = restart();
		final int cost = game.levelList().getLevels().getLevel(3).getCoinCount();
		assertTrue(cost > 0);
		// Coins equal to the cost are added, so the tap on level 4 starts it instead of being
		// refused.
		game.app.getCoinBox().addCoin(cost);
		game.tapLevel(4);
		assertTrue(game.isShowing(game.gameScene()));
		assertEquals(4, game.gameScene().getLevelID());

		game.tap(TEX_BT_PAUSE);
		assertNotNull(game.find(TEX_BT_RESUME));
		// On a level bought with coins, the pause dialog offers Resume but no Restart.
		assertNull(game.find(TEX_BT_RESTART));
		// Back closes the pause dialog before time runs out.
		game.back();
		game.step(game.gameBoard().getSecondsLeft() + 3);
		assertNotNull(game.find(TEX_TEXT_LEVEL_FAILED));
		assertNull(game.find(TEX_BT_RESTART));
		// With no Restart on the failure dialog, Back leaves for the level list.
		game.back();
		assertTrue(game.isShowing(LevelListScene.instance));
	}

	// ==================================================
	// Helpers
	// ==================================================

	private GameHarness start() {
		return mGame = GameHarness.start();
	}

	private GameHarness restart() {
		return mGame = mGame.restart();
	}

	/**
	 * The open dialog is the top layer of the current scene's child scene; with no dialog open,
	 * getChildScene() gives nothing to read.
	 */
	private static List<IEntity> dialogEntities(final GameHarness game) {
		final ILayer layer = game.engine.getScene().getChildScene().getTopLayer();
		final List<IEntity> entities = new ArrayList<IEntity>();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			entities.add(layer.getEntity(i));
		}
		return entities;
	}

	/**
	 * Keeps layer order, which the tests index into by position.
	 */
	private static List<String> dialogTexts(final GameHarness game) {
		final List<String> texts = new ArrayList<String>();
		for (final IEntity entity : dialogEntities(game)) {
			if (entity instanceof TexText) {
				texts.add(((TexText) entity).getText());
			}
		}
		return texts;
	}

	/** The tile the dialog shows on the tiled sprite of the texture (0 on, 1 off). */
	private static int tileShown(final GameHarness game, final int texId) {
		// Returns the tile of the first tiled sprite drawn from the texture's region, and fails
		// the test when the dialog has none.
		for (final IEntity entity : dialogEntities(game)) {
			if (entity instanceof TiledSprite
					&& ((TiledSprite) entity).getTextureRegion() == TexLib.instance.getTiledTextureRegin(texId)) {
				return ((TiledSprite) entity).getCurrentTileIndex();
			}
		}
		throw new AssertionError("no tiled sprite " + texId);
	}

	/**
	 * Counts big-star sprites on tile 0, the earned look; stars not earned show another tile.
	 */
	private static int earnedStarsShown(final GameHarness game) {
		int stars = 0;
		for (final IEntity entity : dialogEntities(game)) {
			if (entity instanceof TiledSprite
					&& ((TiledSprite) entity).getTextureRegion() == TexLib.instance.getTiledTextureRegin(TEX_STAR_BIG)
					&& ((TiledSprite) entity).getCurrentTileIndex() == 0) {
				stars++;
			}
		}
		return stars;
	}

	/** The stars that level 1's thresholds give a total. */
	private static int starsFor(final GameHarness game, final int total) throws Exception {
		// Level 1's map is loaded again here, so the expected stars come from the same thresholds
		// the game uses.
		final LevelMap map = new LevelLoader().load(game.app, "levels/level1.tmx");
		final int[] thresholds = { map.getScoreThreshold1(), map.getScoreThreshold2(), map.getScoreThreshold3() };
		int stars = 0;
		// Each threshold reached adds a star, up to three. For example, thresholds 100, 200 and
		// 300 with a total of 250 give 2 stars: 250 reaches 100 and 200 but not 300.
		while (stars < 3 && total >= thresholds[stars]) {
			stars++;
		}
		return stars;
	}
}
