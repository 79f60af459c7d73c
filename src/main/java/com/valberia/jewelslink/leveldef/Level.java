/*
 * Holds one level's entry: a file path, a lock status, a coin count, an identifier string, and the
 * star count and best and last scores recorded for it. All values are plain fields that are read
 * and replaced through accessors with no checks, so callers must keep them consistent.
 */
package com.valberia.jewelslink.leveldef;

public class Level {

	public static final int LEVEL_STATUS_OPEN = 0;
	public static final int LEVEL_STATUS_LOCK = 1;

	/**
	 * mRank holds this sentinel until setRank is called, because the constructor does not take a
	 * rank.
	 */
	public static final int RANK_NONE = -1;

	private String mFilePath;
	private String mOPID;
	private int mCoinCount;
	private int mLevelStatus;
	private int mStarCount;
	private int mBestScore;
	private int mLastScore;

	private int mRank = RANK_NONE;

	public Level(final String pFilePath, final int pLevelStatus,
			final int pCoinCount, final String pOPID, final int pStarCount,
			final int pBestScore, final int pLastScore) {
		mFilePath = pFilePath;
		mLevelStatus = pLevelStatus;
		mOPID = pOPID;
		mCoinCount = pCoinCount;
		mStarCount = pStarCount;
		mBestScore = pBestScore;
		mLastScore = pLastScore;
	}

	public final String getFilePath() {
		return mFilePath;
	}

	public final String getOPID() {
		return mOPID;
	}

	public final int getLevelStatus() {
		return mLevelStatus;
	}

	/**
	 * Only LEVEL_STATUS_OPEN counts as open, so any other status value reads as locked, not just
	 * LEVEL_STATUS_LOCK.
	 */
	public final boolean isLevelOpen() {
		return mLevelStatus == LEVEL_STATUS_OPEN;
	}

	public final void setLevelStatus(final int pLevelStatus) {
		mLevelStatus = pLevelStatus;
	}

	public final int getCoinCount() {
		return mCoinCount;
	}

	public final void setCoinCount(final int pCoinCount) {
		mCoinCount = pCoinCount;
	}

	public final int getStarCount() {
		return mStarCount;
	}

	public final void setStarCount(final int pStarCount) {
		mStarCount = pStarCount;
	}

	public final int getBestScore() {
		return mBestScore;
	}

	public final void setBestScore(final int pBestScore) {
		mBestScore = pBestScore;
	}

	public final int getLastScore() {
		return mLastScore;
	}

	public final void setLastScore(final int pLastScore) {
		mLastScore = pLastScore;
	}

	public final void setRank(final int pRank) {
		mRank = pRank;
	}

	public final int getRank() {
		return mRank;
	}

}
