/*
 * Tracks a finger-drawn chain of matching jewels on the hexagon board and, on release, either
 * clears the chain as a match or reverts it. onTouchDownOrMove grows or trims mTouchedBlocks, and
 * onTouchUp takes the whole chain through popSelection to score it, set jewel symbols and schedule
 * thunder flashes. checkSelections cuts the chain wherever a jewel has stopped being ready. The
 * other public methods forward effect triggers to the jewels board, passing along the timer clock
 * or score board where needed.
 */
package com.valberia.jewelslink.jewels;

import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelslink.control.JewelSymbol;
import com.valberia.jewelslink.control.TimerClock;
import com.valberia.jewelslink.effects.ClockEffect;
import com.valberia.jewelslink.effects.CoinEffect;
import com.valberia.jewelslink.effects.TwoWayBlastEffect;
import com.valberia.jewelslink.utils.Preference;
import com.valberia.jewelslink.utils.ResConst;
import com.valberia.jewelslink.utils.ResLib;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;

public class GameBoardHelper implements ResConst {
	
	/**
	 * A chain of at least this many blocks earns its first thunder flash.
	 */
	private static final int MIN_THUNDER_SELECTION = 7;
	/**
	 * Each further run of this many blocks beyond the minimum earns one more flash.
	 */
	private static final int THUNDER_SELECTION_INTERVAL = 3;
	
	public static GameBoardHelper instance = null;
	
	private final GameBoard mGameBoard;
	private final JewelsBoard mJewelsBoard;
	private final JewelSymbolBoard mJewelSymbolBoard;
	private final ScoreBoard mScoreBoard;
	private final TimerClock mTimerClock;
	/**
	 * The selection path in drag order; the last element is the block the finger currently ends
	 * on.
	 */
	private final List<HexagonBlock> mTouchedBlocks = new ArrayList<HexagonBlock>();
	
	public GameBoardHelper(GameBoard gameBoard, JewelsBoard jewelsBoard, JewelSymbolBoard jewelSymbolBoard, ScoreBoard scoreBoard, TimerClock timerclock) {
		mGameBoard = gameBoard;
		mJewelsBoard = jewelsBoard;
		mJewelSymbolBoard = jewelSymbolBoard;
		mScoreBoard = scoreBoard;
		mTimerClock = timerclock;
	}
	
	public final HexagonBlock getLastBlock() {
		return mTouchedBlocks.isEmpty() ? null : mTouchedBlocks.get(mTouchedBlocks.size() - 1);
	}
	
	public final GameBoard getGameBoard() {
		return mGameBoard;
	}
	
	public final void onTouchDownOrMove(float x, float y) {
		HexagonBlock lastBlock = getLastBlock();
		if (lastBlock == null) {
			// Estimates the row from y in half-block steps, then scans that row and the next. For
			// example, with a block height of 60 and y = 95: 95 / 30 = 3, minus 1 gives row 2, so
			// rows 2 and 3 are tested.
			int yid = (int)(y / (mJewelsBoard.getBlockHeight() / 2f)) - 1;
			yid = MathUtils.bringToBounds(0, 13, yid);
			for (int i = yid; i <= yid + 1; i++) {
				if (i >= JEWELS_BOARD_ROW_MAX) break;
				for (int j = 0; j < JEWELS_BOARD_COL_MAX; j++) {
					HexagonBlock block = mJewelsBoard.getBlock(i, j);
					if (block != null && block.contains(x, y)) {
						if (block.isStatusNormal() && !block.isEmpty() && block.getJewel().isReady()) {
							onToucheInBlock(block);
							Debug.d("First Block (" + i + "," + j + ")");
							break;
						}
					}
				}	
			}
		} else if (!lastBlock.contains(x, y)) {
			// The finger has left the last block, so only its neighbors holding an equal, ready
			// jewel can extend the chain.
			List<HexagonBlock> neightbors = lastBlock.getNeighbors();
			for (int i = 0; i < neightbors.size(); i++) {
				HexagonBlock block = neightbors.get(i);
				if (block.contains(x, y)) {
					if (block.isStatusNormal() && block.getJewel() != null && block.getJewel().isReady() && block.getJewel().isEqual(lastBlock.getJewel())) {
						// A neighbor that is already selected pops just the last block instead of
						// being added again, so no block enters the chain twice.
						if (block.isSelected()) {
							popLastBlock();
							Debug.d("Pop Block (" + lastBlock.getRow() + "," + lastBlock.getCol() + ")");
						} else {
							onToucheInBlock(block);
							Debug.d("Add Block (" + block.getRow() + "," + block.getCol() + ")");
						}
						return;
					}
				}
			}
			
			// Skips the last element. If the finger is over an earlier block, everything after it
			// is dropped: with 5 blocks and the finger over index 1, indices 4, 3 and 2 are
			// removed.
			for (int i = 0; i < mTouchedBlocks.size() - 1; i++) {
				HexagonBlock block = mTouchedBlocks.get(i);
				if (block.contains(x, y)) {
					popBlocks(i + 1);
					break;
				}
			}
		}
	}
	
	public void onTouchUp() {
		// popSelection empties mTouchedBlocks before any scoring, so later touches start a fresh
		// chain.
		List<HexagonBlock> blocks = popSelection();
		if (blocks.size() >= MIN_SELECTION) {
			HexagonBlock thunderBlock = null;
			// Keeps the last block in chain order that is not open, and its jewel type decides the
			// symbol added.
			for (int i = 0; i < blocks.size(); i++) {
				HexagonBlock block = blocks.get(i);
				if (!block.isOpen())
					thunderBlock = block;
			}
			
			if (thunderBlock != null) {
				mJewelSymbolBoard.addJewelSymbol(thunderBlock, thunderBlock.getJewel().getType());
			} else {
				mJewelSymbolBoard.clearJewelSymbols();
			}
			
			for (int i = 0; i < blocks.size(); i++) {
				HexagonBlock block = blocks.get(i);
				// Matches are staggered by 0.1 s per position, and the position is also passed to
				// addScore.
				block.onSameJewelMated(0.1f * i);
				mJewelsBoard.addScore(i, block);
			}
			
			mJewelsBoard.setGenerateNewJewelsFlag();
			
			if (blocks.size() >= MIN_THUNDER_SELECTION) {
				// Works out the flash count from the chain length: 7 to 9 blocks give 1, 10 to 12
				// give 2, and 13 give 3.
				int count = (blocks.size() - MIN_THUNDER_SELECTION) / THUNDER_SELECTION_INTERVAL + 1;
				HexagonBlock block = blocks.get(0);
				for (int i = 0; i < count; i++) {
					// The flashes are spaced 0.35 s apart on the first block's modifier queue.
					block.addShapeModifier(new DelayModifier(0.35f * (i + 1), new IShapeModifier.IShapeModifierListener() {
						
						@Override
						public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
							fireThunderFlash();	
						}
					}));
				}
			}
			ResLib.instance.playSound(SOUND_JEWELS_MATCHED);
			
			// Adds the match to the persisted running total of eliminated jewels.
			Preference.setJewelsEliminatedNum(Preference.getJewelsEliminatedNum() + blocks.size());
			
		} else {
			// A chain below MIN_SELECTION is reverted and nothing is scored.
			for (int i = 0; i < blocks.size(); i++) {
				HexagonBlock block = blocks.get(i);
				block.onTouchOut();
			}
		}
	}
	
	public final void clearThunders() {
		mJewelSymbolBoard.clearJewelSymbols();
	}
	
	public final void fireThunderFlash() {
		mJewelsBoard.fireThunderFlash();
	}
	
	public final void fireJewelSymbol(JewelSymbol jewelSymbol, float delayTime) {
		jewelSymbol.clearShapeModifiers();
		// Moves the symbol from the symbol board's coordinates to the game board's before it is
		// animated.
		EntityContainer.convertPositionToTargetCoordinates(jewelSymbol, mJewelSymbolBoard, mGameBoard);
		jewelSymbol.addUpDownAnimation();
		// The symbol is added to the game board only when the jewels board accepts it.
		if (mJewelsBoard.fireJewelSymbol(jewelSymbol, delayTime)) {
			mGameBoard.addEntity(jewelSymbol);
		}
	}

	private void onToucheInBlock(HexagonBlock block) {
		HexagonBlock lastBlock = mTouchedBlocks.isEmpty() ? null : mTouchedBlocks.get(mTouchedBlocks.size() - 1);
		if (lastBlock != null) {
			// Points the previous end block's arrow at the new block before the new block is
			// appended.
			lastBlock.showTouchArrow(block);
		}
		mTouchedBlocks.add(block);
		block.onTouchIn();
		// Shows the indicator at the same chain lengths (7, 10, 13, ...) where onTouchUp adds
		// another flash.
		if (mTouchedBlocks.size() >= MIN_THUNDER_SELECTION && (mTouchedBlocks.size() - MIN_THUNDER_SELECTION) % THUNDER_SELECTION_INTERVAL == 0) {
			block.showThunderIndicator();
		}
	}
	
	private void popLastBlock() {
		if (!mTouchedBlocks.isEmpty()) {
			HexagonBlock block = mTouchedBlocks.remove(mTouchedBlocks.size() - 1);
			block.onTouchOut();
			HexagonBlock prev = mTouchedBlocks.isEmpty() ? null : mTouchedBlocks.get(mTouchedBlocks.size() - 1);
			// The new last block no longer leads anywhere, so its arrow is hidden.
			if (prev != null)
				prev.hideTouchArrow();
		}
	}
	
	private void popBlocks(int beginIndex) {
		// Removes from the end down to beginIndex so the remaining indices stay valid, and hides
		// each new tail's arrow.
		for (int i = mTouchedBlocks.size() - 1; i >= beginIndex; i--) {
			HexagonBlock block = mTouchedBlocks.remove(i);
			block.onTouchOut();
			HexagonBlock prev = mTouchedBlocks.isEmpty() ? null : mTouchedBlocks.get(mTouchedBlocks.size() - 1);
			if (prev != null)
				prev.hideTouchArrow();
		}
	}
	
	/**
	 * Hides every arrow and returns a new list, so the caller's list is not changed by the clear
	 * that follows.
	 */
	private final List<HexagonBlock> popSelection() {
		List<HexagonBlock> results = new ArrayList<HexagonBlock>();
		for (int i = 0; i < mTouchedBlocks.size(); i++) {
			HexagonBlock block = mTouchedBlocks.get(i);
			block.hideTouchArrow();
			results.add(block);
		}
		mTouchedBlocks.clear();
		return results;
	}
	
	public final void checkSelections() {
		for (int i = 0; i < mTouchedBlocks.size(); i++) {
			HexagonBlock block = mTouchedBlocks.get(i);
			Jewel jewel = block.getJewel();
			// The first block whose jewel is not ready cuts the chain, and that block and all
			// after it are reverted. Blocks with no jewel do not cut it.
			if (jewel != null && !jewel.isReady()) {
				for (int j = mTouchedBlocks.size() - 1; j >= i; j--) {
					HexagonBlock removedBlock = mTouchedBlocks.get(j);
					removedBlock.hideTouchArrow();
					removedBlock.onTouchOut();
					mTouchedBlocks.remove(j);
				}
				// The block before the cut becomes the tail, so its arrow is hidden.
				if (i > 0) {
					mTouchedBlocks.get(i - 1).hideTouchArrow();
				}
				break;
			}
		}
	}
	
	public final void setGenerateNewJewelsFlag() {
		mJewelsBoard.setGenerateNewJewelsFlag();
	}
	
	public final void AddTimerSeconds() {
	}
	
	public final void addScore(int score) {
		mScoreBoard.addScore(score);
	}
	
	public final void fireTwoWayBlast(HexagonBlock block, TwoWayBlastEffect effect) {
		mJewelsBoard.fireTwoWayBlast(block, effect);
	}
	
	public final void fireMultiThunder(final HexagonBlock block) {
		if (block != null) {
			// Fills the symbol slots not already taken by thunders, one symbol type per slot
			// index.
			int count = JewelSymbolBoard.JEWEL_SYMBOL_BLOCK_COUNT - mJewelSymbolBoard.getThunderCount();
			for (int i = 0; i < count; i++) {
				final int type = i;
				// Every add uses the same 0.1 s delay, so the symbols all appear together. A null
				// block schedules nothing.
				mJewelSymbolBoard.addShapeModifier(new DelayModifier(0.1f, new IShapeModifier.IShapeModifierListener() {
					
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
						mJewelSymbolBoard.addJewelSymbol(block, type);
					}
				}));
			}
		}
	}
	
	public final void fireChainThunder(HexagonBlock block) {
		mJewelsBoard.fireChainThunder(block);
	}
	
	public final void fireBomb(HexagonBlock block) {
		mJewelsBoard.fireBomb(block);
	}
	
	public final void fireClock(HexagonBlock block, ClockEffect clockEffect) {
		mJewelsBoard.fireClock(block, clockEffect, mTimerClock);
	}
	
	public final void fireCoin(HexagonBlock block, CoinEffect coinEffect) {
		mJewelsBoard.fireCoin(block, coinEffect, mScoreBoard);
	}
}
