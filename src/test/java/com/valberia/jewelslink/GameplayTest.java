package com.valberia.jewelslink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valberia.appext.font.ScoreText;
import com.valberia.jewelslink.control.TimerClock;
import com.valberia.jewelslink.item.BaseItem;
import com.valberia.jewelslink.item.ItemBomb;
import com.valberia.jewelslink.item.ItemChainThunder;
import com.valberia.jewelslink.item.ItemClock;
import com.valberia.jewelslink.item.ItemCoin;
import com.valberia.jewelslink.item.ItemMultiThunder;
import com.valberia.jewelslink.item.ItemTwoWayBlast;
import com.valberia.jewelslink.jewels.GameBoard;
import com.valberia.jewelslink.jewels.HexagonBlock;
import com.valberia.jewelslink.jewels.Jewel;
import com.valberia.jewelslink.jewels.JewelsBoard;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import org.anddev.andengine.entity.IEntity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The gameplay jobs, played by touch on the running game: GameHarness starts GameApp, opens a
 * level from the list, drags along links that the board's own getLink() finds, and steps time.
 */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {

	private GameHarness game;

	@After
	public void stop() {
		game.stop();
	}

	@Test
	public void dragOfThreeScoresAndTurnsItsBlocksButTwoIsDropped() {
		play(1);
		final List<HexagonBlock> path = game.findPath(3);
		final Jewel first = path.get(0).getJewel();

		game.drag(path.subList(0, 2));
		game.step(1);
		assertEquals(0, board().getScore());
		assertSame(first, path.get(0).getJewel());
		assertFalse(path.get(0).isOpen() || path.get(1).isOpen() || path.get(0).isSelected());

		game.drag(path);
		game.step(1);
		assertEquals(100 + 200 + 300, board().getScore());
		for (final HexagonBlock block : path) {
			assertTrue(block.isOpen());
		}
	}

	@Test
	public void matchedBlocksAreRefilled() {
		play(1);
		final List<HexagonBlock> path = game.findPath(3);
		final List<Jewel> old = new ArrayList<Jewel>();
		for (final HexagonBlock block : path) {
			old.add(block.getJewel());
		}
		game.drag(path);
		game.settle();
		for (int i = 0; i < path.size(); i++) {
			assertNotNull(path.get(i).getJewel());
			assertNotSame(old.get(i), path.get(i).getJewel());
			assertTrue(old.get(i).isDestroyed());
		}
		assertTrue("every block holds a ready jewel", game.settled());
	}

	@Test
	public void hintShowsAfterTenSecondsWithoutAMove() throws Exception {
		play(1);
		// The wait starts when the board has moved in, shortly before play() returns.
		game.step(7);
		assertTrue(hinted().isEmpty());
		game.step(4);
		final List<HexagonBlock> hint = hinted();
		assertTrue(hint.size() >= 3);
		assertEquals(new HashSet<HexagonBlock>(hint.get(0).getLink()), new HashSet<HexagonBlock>(hint));

		game.drag(game.findPath(3));
		game.settle();
		assertTrue("a move hides the hint", hinted().isEmpty());
	}

	@Test
	public void eachItemFiresWhenItsJewelIsDestroyed() {
		play(1);
		// blast (vertical): every block of the item's column (same row parity) is matched
		HexagonBlock at = dragWithItem(j -> new ItemTwoWayBlast(j, 0));
		game.settle();
		for (int row = at.getRow() % 2; row < 14; row += 2) {
			assertTrue("blast turned row " + row, board().getJewelsBoard().getBlock(row, at.getCol()).isOpen());
		}
		assertTrue(board().getScore() > 600);

		// bomb: every neighbour is matched
		restart();
		at = dragWithItem(ItemBomb::new);
		game.settle();
		for (final HexagonBlock block : at.getNeighbors()) {
			assertTrue("bomb turned a neighbour", block.isOpen());
		}

		// chain thunder: five more jewels are matched, scored +100 ... +500
		restart();
		dragWithItem(ItemChainThunder::new);
		game.settle();
		assertEquals(600 + 1500, board().getScore());

		// coin: one coin more on the score board
		restart();
		int before = board().getCoinCount();
		dragWithItem(ItemCoin::new);
		game.settle();
		assertEquals(before + 1, board().getCoinCount());

		// clock: gives back 10 % of the 120 s, once 20 s have run
		restart();
		game.step(20);
		before = board().getSecondsLeft();
		dragWithItem(ItemClock::new);
		game.step(3);
		assertTrue(board().getSecondsLeft() + " after " + before, board().getSecondsLeft() >= before - 3 + 12 - 1);

		// multi thunder: the symbol board is filled up to five, which strike five blocks
		restart();
		dragWithItem(ItemMultiThunder::new);
		assertEquals(5, awaitStruck().size());
	}

	@Test
	public void chainOfSevenFiresAThunderFlash() {
		play(1);
		List<HexagonBlock> path = game.path(7, 7, ANY);
		for (int moves = 0; path == null; moves++) {
			assertTrue("no chain of seven came up", moves < 10);
			// a longer match changes more jewels; any strike of the symbol board is over before the next
			game.move(game.path(3, 6, List::size));
			game.step(2);
			path = game.path(7, 7, ANY);
		}
		assertTrue(game.struck().isEmpty());
		game.drag(path);
		final List<HexagonBlock> struck = awaitStruck();
		assertEquals("one flash for seven", 1, struck.size());
		game.step(1);
		assertTrue(struck.get(0).isOpen());
		assertFalse(struck.get(0).isOnThunderFlash());
	}

	@Test
	public void fiveSymbolsFireTheSymbolBoard() {
		play(1);
		// every match that turns a block sends its symbol to the symbol board
		for (int i = 0; i < 4; i++) {
			game.drag(game.path(3, 3, CLOSED));
			game.settle();
			game.step(1.5f);
			assertTrue(game.struck().isEmpty());
		}
		game.drag(game.path(3, 3, CLOSED));
		final List<HexagonBlock> struck = awaitStruck();
		assertEquals(5, struck.size());
		game.step(3);
		for (final HexagonBlock block : struck) {
			assertTrue(block.isOpen());
		}
	}

	@Test
	public void frozenAndLockedBlocksThawWhenANeighbourIsMatched() {
		play(5);
		// a frozen and a locked block beside a match
		final boolean[] thawed = new boolean[3];
		for (int moves = 0; !thawed[HexagonBlock.STATUS_FROZEN] || !thawed[HexagonBlock.STATUS_LOCKED]; moves++) {
			assertTrue("no match beside a mask came up", moves < 30);
			if (!thawed[HexagonBlock.STATUS_FROZEN] && count(HexagonBlock::isFrozen) == 0
					|| !thawed[HexagonBlock.STATUS_LOCKED] && count(HexagonBlock::isLocked) == 0) {
				// a strike of the symbol board thawed them unseen: start the level again
				restart();
			}
			List<HexagonBlock> path = game.path(3, 3, p -> {
				int score = Integer.MIN_VALUE;
				for (final HexagonBlock b : besides(p)) {
					score = Math.max(score, thawed[b.getStatus()] ? 0 : 1);
				}
				return score;
			});
			final List<HexagonBlock> masked = path == null ? new ArrayList<HexagonBlock>() : besides(path);
			final List<Integer> status = new ArrayList<Integer>();
			masked.forEach(b -> status.add(b.getStatus()));
			game.move(path != null ? path : game.path(3, 3, ANY));
			for (int i = 0; i < masked.size(); i++) {
				assertTrue(masked.get(i).isStatusNormal());
				thawed[status.get(i)] = true;
			}
		}
	}

	@Test
	public void openBoardShowsTheFinalStarWhichPassesTheLevelAtTheBottom() {
		play(1);
		final JewelsBoard board = board().getJewelsBoard();
		for (int moves = 0; game.find(ResConst.TEX_TEXT_LEVEL_PASSED) == null; moves++) {
			assertTrue("level not passed in 80 moves", moves < 80);
			assertEquals(count(b -> !b.isOpen()) == 0, board.isFinalStarShown());
			// open the closed blocks first, then clear the way below the star
			game.move(game.path(3, 9, game::towardsPass));
		}
		assertTrue(board.isLevelUp());
		assertFalse(board().isTimeUp());
	}

	@Test
	public void levelFailsWhenTheTimeRunsOut() {
		play(1);
		game.step(115);
		assertNull(game.find(ResConst.TEX_TEXT_LEVEL_FAILED));
		assertFalse(board().isGameOver());
		game.step(6);
		assertTrue(board().isTimeUp());
		assertNotNull(game.find(ResConst.TEX_TEXT_LEVEL_FAILED));
	}

	@Test
	public void clockStopsWhileTheGameIsPaused() {
		play(1);
		game.back();
		assertTrue(game.gameScene().isInDialogMode());
		final int left = board().getSecondsLeft();
		game.step(10);
		assertEquals(left, board().getSecondsLeft());
	}

	@Test
	public void clockGivesTimeBackButNeverBeyondTheTotal() {
		game = GameHarness.start();
		final TimerClock clock = new TimerClock();
		clock.setTotalSeconds(100);
		clock.onUpdate(5);
		clock.addSecondPercent(0.1f);
		assertEquals(100, clock.getSecondsLeft());
		assertEquals(0, clock.getElapsedPercent(), 0);
	}

	@Test
	public void shownScoreRunsUpToTheScore() {
		game = GameHarness.start();
		final ScoreText text = new ScoreText(ResLib.instance.getJewelScoreFont());
		text.addScore(600);
		assertEquals(0, text.getScoreShown());
		int shown = 0;
		for (int i = 0; i < 72; i++) {
			text.onUpdate(1 / 36f);
			assertTrue(text.getScoreShown() >= shown && text.getScoreShown() <= 600);
			shown = text.getScoreShown();
		}
		assertEquals(600, shown);
		assertEquals("600", text.getText());
	}

	// ==================================================
	// Playing
	// ==================================================

	private static final ToIntFunction<List<HexagonBlock>> ANY = p -> 1;
	private static final ToIntFunction<List<HexagonBlock>> CLOSED = p -> p.stream().allMatch(b -> !b.isOpen()) ? 1 : Integer.MIN_VALUE;

	/** Starts the game and plays level pLevel from the list, unlocking it by a stored pass of the one before. */
	private void play(final int pLevel) {
		game = GameHarness.start();
		if (pLevel == 1) {
			game.playFirstLevel();
		} else {
			GameApp.instance.getLocalScoreHelper().passedLevel(pLevel - 1, 1000, 1000, 1);
			game = game.restart();
			game.tapLevel(pLevel);
			assertTrue(game.isShowing(game.gameScene()));
			assertEquals(pLevel, game.gameScene().getLevelID());
			game.step(1.5f);
		}
	}

	private GameBoard board() {
		return game.gameBoard();
	}

	/** Plays the level again from its start. */
	private void restart() {
		game.gameScene().reloadLevel();
		game.step(1.5f);
	}

	/** Drags a link of three closed blocks whose middle jewel (only) carries the item; returns its block. */
	private HexagonBlock dragWithItem(final Function<Jewel, BaseItem> pItem) {
		final List<HexagonBlock> path = game.path(3, 3, CLOSED);
		for (final HexagonBlock block : path) {
			block.getJewel().setItem(null);
		}
		final HexagonBlock at = path.get(1);
		at.getJewel().setItem(pItem.apply(at.getJewel()));
		game.drag(path);
		return at;
	}

	private List<HexagonBlock> awaitStruck() {
		for (int i = 0; i < 36 * 4 && game.struck().isEmpty(); i++) {
			game.update();
		}
		return game.struck();
	}

	private int count(final Predicate<HexagonBlock> pWhich) {
		return game.blocks(pWhich).size();
	}

	/**
	 * The blocks whose hint indicator shows. The indicator is private to HexagonBlock and nothing
	 * public tells whether it shows, so this reads it (see requests.md).
	 */
	private List<HexagonBlock> hinted() throws Exception {
		final Field field = HexagonBlock.class.getDeclaredField("mHintIndicator");
		field.setAccessible(true);
		return game.blocks(b -> {
			try {
				return ((IEntity) field.get(b)).isVisible();
			} catch (final IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
	}

	/** The frozen and locked blocks beside the path. */
	private static List<HexagonBlock> besides(final List<HexagonBlock> pPath) {
		final List<HexagonBlock> result = new ArrayList<HexagonBlock>();
		for (final HexagonBlock block : pPath) {
			for (final HexagonBlock next : block.getNeighbors()) {
				if (!next.isStatusNormal() && !result.contains(next)) {
					result.add(next);
				}
			}
		}
		return result;
	}
}
