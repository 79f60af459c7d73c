package com.valberia.appext.coin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

/**
 * The player's coins and the ad-free flag, kept in one row of a SQLite database. Every change is
 * written at once. The coin total also goes to an OpenFeint leaderboard.
 * Coins change on the UI thread and on the engine's update thread, so the public methods are
 * synchronized.
 */
public class CoinBox extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "coinbox.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_COIN_BOX = "coinbox";
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_COINS = "coins";
	private static final String COLUMN_SHOW_AD = "showad";

	private static final String[] COLUMNS = { COLUMN_COINS, COLUMN_SHOW_AD };

	/** The id of the only row. */
	private static final int ROW_ID = 1;

	private static final String WHERE_ROW = COLUMN_ID + " = ?";
	private static final String[] WHERE_ROW_ARGS = { String.valueOf(ROW_ID) };

	private final String mLeaderboardID;

	private int mCoinCount = 0;
	private boolean mIsShowAD = true;

	public CoinBox(final Context pContext, final String pLeaderboardID) {
		super(pContext, DATABASE_NAME, null, DATABASE_VERSION);
		mLeaderboardID = pLeaderboardID;
	}

	@Override
	public void onCreate(final SQLiteDatabase pDatabase) {
		pDatabase.execSQL("CREATE TABLE " + TABLE_COIN_BOX + " ("
				+ COLUMN_ID + " INTEGER PRIMARY KEY, "
				+ COLUMN_COINS + " INTEGER NOT NULL, "
				+ COLUMN_SHOW_AD + " INTEGER NOT NULL)");

		// A new player has no coins and sees ads.
		final ContentValues values = new ContentValues();
		values.put(COLUMN_ID, ROW_ID);
		values.put(COLUMN_COINS, 0);
		values.put(COLUMN_SHOW_AD, 1);
		pDatabase.insert(TABLE_COIN_BOX, null, values);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase pDatabase, final int pOldVersion, final int pNewVersion) {
		// Only version 1 exists.
	}

	/**
	 * Reads the saved coins and ad-free flag. Must run before the getters.
	 */
	public synchronized void load() {
		final Cursor cursor = getReadableDatabase().query(TABLE_COIN_BOX, COLUMNS, WHERE_ROW, WHERE_ROW_ARGS,
				null, null, null);
		try {
			if (cursor.moveToFirst()) {
				mCoinCount = cursor.getInt(0);
				mIsShowAD = cursor.getInt(1) != 0;
			}
		} finally {
			cursor.close();
		}
	}

	public synchronized int getCoinCount() {
		return mCoinCount;
	}

	/**
	 * Adds pCoinDelta (negative to spend) and saves the new total. When an OpenFeint user is
	 * logged in, the total is submitted to the coin leaderboard.
	 */
	public synchronized void addCoin(final int pCoinDelta) {
		mCoinCount += pCoinDelta;

		final ContentValues values = new ContentValues();
		values.put(COLUMN_COINS, mCoinCount);
		getWritableDatabase().update(TABLE_COIN_BOX, values, WHERE_ROW, WHERE_ROW_ARGS);

		if (OpenFeint.getCurrentUser() != null) {
			new Score(mCoinCount).submitTo(new Leaderboard(mLeaderboardID), null);
		}
	}

	/**
	 * @return true until the ad-free item has been bought.
	 */
	public synchronized boolean isShowAD() {
		return mIsShowAD;
	}

	public synchronized void setShowAD(final boolean pIsShowAD) {
		mIsShowAD = pIsShowAD;

		final ContentValues values = new ContentValues();
		values.put(COLUMN_SHOW_AD, pIsShowAD ? 1 : 0);
		getWritableDatabase().update(TABLE_COIN_BOX, values, WHERE_ROW, WHERE_ROW_ARGS);
	}

	public String getLeaderboardID() {
		return mLeaderboardID;
	}

	public synchronized void closeDatabase() {
		close();
	}
}
