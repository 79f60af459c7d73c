/*
 * Stores one parsed level: three grids of tile indexes (blocks, jewels and masks), three star
 * score thresholds, a time value, and weight tables for picking jewel colors and bonus items at
 * random. LevelParser fills it through the setters while it reads a map. generateJewel and
 * generateItem then draw from running sums, which each probability setter rebuilds.
 */
package com.valberia.jewelslink.map;

import com.valberia.jewelslink.utils.ResConst;

import java.util.Random;

public class LevelMap implements ResConst {

	public static final int NONE = -1;

	public static final String TAG_LAYER_BLOCKS = "blocks";

	public static final String TAG_LAYER_JEWELS = "jewels";
	public static final String TAG_LAYER_MASKS = "masks";

	/**
	 * Item slots 0 to 3 hold the blast items, which are set together from the ItemBlast property.
	 * Slots 4 to 8 are the single items named below.
	 */
	public static final int ITEM_TYPE_COUNT = 9;

	public static final int ITEM_BLAST_TYPE_COUNT = 4;

	public static final int ITEM_BOMB_INDEX = 4;
	public static final int ITEM_CLOCK_INDEX = 5;
	public static final int ITEM_COIN_INDEX = 6;
	public static final int ITEM_CHAIN_THUNDER_INDEX = 7;
	public static final int ITEM_MULTI_THUNDER_INDEX = 8;

	/**
	 * generateItem returns this when the draw falls past the summed item weights.
	 */
	public static final int ITEM_NULL = 999;

	public static final String TAG_SCORE_THRESHOLD = "StarThreshold";
	public static final String TAG_TIME = "Time";
	public static final String TAG_SHOT_PROBABILITY = "ShotProbability";
	public static final String TAG_COLOR_PROBABILITY = "ColorProbability";

	public static final String TAG_ITEM_BLAST_PROBABILITY = "ItemBlast";

	public static final String TAG_ITEM_BOMB_PROBABILITY = "ItemBomb";
	public static final String TAG_ITEM_CLOCK_PROBABILITY = "ItemClock";
	public static final String TAG_ITEM_COIN_PROBABILITY = "ItemCoin";
	public static final String TAG_ITEM_CHAIN_THUNDER_PROBABILITY = "ItemChainThunder";
	public static final String TAG_ITEM_MULTI_THUNDER_PROBABILITY = "ItemMultiThunder";

	private final int[][] mBlocks;
	private final int[][] mJewels;
	private final int[][] mMasks;

	private int mScoreThreshold1;
	private int mScoreThreshold2;
	private int mScoreThreshold3;

	private int[] mJewelProbility = new int[TYPE_JEWEL_COUNT];
	private int[] mJewelAccumulate = new int[TYPE_JEWEL_COUNT];

	private int[] mItemProbility = new int[ITEM_TYPE_COUNT];
	private int[] mItemAccumulate = new int[ITEM_TYPE_COUNT];

	private Random mRandom;

	private int mTime;

	public LevelMap() {
		// 14 rows, 3 stored cells per row
		this.mBlocks = new int[JEWELS_BOARD_ROW_MAX][JEWELS_BOARD_COL_MAX];
		this.mJewels = new int[JEWELS_BOARD_ROW_MAX][JEWELS_BOARD_COL_MAX];
		this.mMasks = new int[JEWELS_BOARD_ROW_MAX][JEWELS_BOARD_COL_MAX];

		this.mRandom = new Random();

	}

	public int getBlock(int row, int col) {
		return mBlocks[row][col];
	}

	/**
	 * Stores the ID minus one, so the parser's 0 for an empty tile becomes NONE (-1) and tile 1
	 * becomes 0; setJewel and setMask do the same.
	 */
	public void setBlock(int row, int col, int blockID) {
		this.mBlocks[row][col] = blockID - 1;
	}

	public int getJewel(int row, int col) {
		return mJewels[row][col];
	}

	public void setJewel(int row, int col, int jewelID) {
		this.mJewels[row][col] = jewelID - 1;
	}

	public int getMask(int row, int col) {
		return mMasks[row][col];
	}

	public void setMask(int row, int col, int maskID) {
		this.mMasks[row][col] = maskID - 1;
	}

	public void setScoreThreshold1(int threshold) {
		this.mScoreThreshold1 = threshold;
	}

	public int getScoreThreshold1() {
		return mScoreThreshold1;
	}

	public void setScoreThreshold2(int threshold) {
		this.mScoreThreshold2 = threshold;
	}

	public int getScoreThreshold2() {
		return mScoreThreshold2;
	}

	public void setScoreThreshold3(int threshold) {
		this.mScoreThreshold3 = threshold;
	}

	public int getScoreThreshold3() {
		return mScoreThreshold3;
	}

	public void setJewelProbability(int index, int probability) {
		mJewelProbility[index] = probability;

		// The running sums are rebuilt in full on every call, so the properties may be set in any
		// order. Example: weights 10, 20 and 30 give sums 10, 30 and 60.
		mJewelAccumulate[0] = mJewelProbility[0];

		for (int i = 1; i < mJewelAccumulate.length; ++i) {
			mJewelAccumulate[i] = mJewelAccumulate[i - 1]
					+ mJewelProbility[i];
		}
	}

	public void setItemProbability(int index, int probability) {
		mItemProbility[index] = probability;

		mItemAccumulate[0] = mItemProbility[0];

		for (int i = 1; i < mItemProbility.length; ++i) {
			mItemAccumulate[i] = mItemAccumulate[i - 1] + mItemProbility[i];
		}
	}

	public int generateItem() {
		// Item weights are out of 1000, and the first slot whose running sum is above the draw is
		// picked. Example: with a bomb weight of 50 and all other weights 0, draws 0 to 49 return
		// ITEM_BOMB_INDEX and the other 950 return ITEM_NULL.
		int value = mRandom.nextInt(1000);

		for (int i = 0; i < mItemAccumulate.length; ++i) {
			if (value < mItemAccumulate[i]) {
				return i;
			}
		}

		return ITEM_NULL;
	}

	public int generateJewel() {
		// The draw covers the total jewel weight, so the weights need not add up to a fixed
		// number. The total must be positive, or Random.nextInt throws IllegalArgumentException.
		// With sums 10, 30 and 60, a draw of 25 returns 1.
		int value = mRandom
				.nextInt(mJewelAccumulate[mJewelAccumulate.length - 1]);

		for (int i = 0; i < mJewelAccumulate.length; ++i) {
			if (value < mJewelAccumulate[i]) {
				return i;
			}
		}

		// Not reached while the total is positive, because every draw is below the last sum.
		return mJewelAccumulate.length - 1;
	}

	public void setTime(int time) {
		this.mTime = time;
	}

	public int getTime() {
		return mTime;
	}

}
