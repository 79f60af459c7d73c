package com.valberia.appext.gamescore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Level scores kept in a SQLite database, one row per passed level. A level that was never passed
 * has no row. Deciding what to store (best score and stars only rising) is the caller's job.
 */
public class LocalScoreHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "localscores.db";
	private static final int DATABASE_VERSION = 1;

	private static final String TABLE_SCORES = "levelscores";
	private static final String COLUMN_LEVEL = "level";
	private static final String COLUMN_STARS = "stars";
	private static final String COLUMN_BEST_SCORE = "bestscore";
	private static final String COLUMN_LAST_SCORE = "lastscore";

	private static final String[] COLUMNS = { COLUMN_LEVEL, COLUMN_STARS, COLUMN_BEST_SCORE, COLUMN_LAST_SCORE };

	private static final String WHERE_LEVEL = COLUMN_LEVEL + " = ?";

	public LocalScoreHelper(final Context pContext) {
		super(pContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase pDatabase) {
		pDatabase.execSQL("CREATE TABLE " + TABLE_SCORES + " ("
				+ COLUMN_LEVEL + " INTEGER PRIMARY KEY, "
				+ COLUMN_STARS + " INTEGER NOT NULL, "
				+ COLUMN_BEST_SCORE + " INTEGER NOT NULL, "
				+ COLUMN_LAST_SCORE + " INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase pDatabase, final int pOldVersion, final int pNewVersion) {
		// Only version 1 exists.
	}

	/**
	 * @return the saved scores of the level, or null when the level was never passed.
	 */
	public ScoreValue getLevelScore(final int pLevelId) {
		final Cursor cursor = getReadableDatabase().query(TABLE_SCORES, COLUMNS, WHERE_LEVEL,
				new String[] { String.valueOf(pLevelId) }, null, null, null);
		try {
			if (cursor.moveToFirst()) {
				return readScoreValue(cursor);
			}
			return null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Adds the row of a level passed for the first time.
	 */
	public void passedLevel(final int pLevelId, final int pLastScore, final int pBestScore, final int pStars) {
		final ContentValues values = toContentValues(pLastScore, pBestScore, pStars);
		values.put(COLUMN_LEVEL, pLevelId);
		getWritableDatabase().insert(TABLE_SCORES, null, values);
	}

	/**
	 * Overwrites the row of a level that was passed before.
	 */
	public void updateLevel(final int pLevelId, final int pLastScore, final int pBestScore, final int pStars) {
		getWritableDatabase().update(TABLE_SCORES, toContentValues(pLastScore, pBestScore, pStars),
				WHERE_LEVEL, new String[] { String.valueOf(pLevelId) });
	}

	/**
	 * @return every saved row, ordered by level number.
	 */
	public List<ScoreValue> loadLocalScores() {
		final List<ScoreValue> scoreValues = new ArrayList<ScoreValue>();
		final Cursor cursor = getReadableDatabase().query(TABLE_SCORES, COLUMNS, null, null, null, null,
				COLUMN_LEVEL + " ASC");
		try {
			while (cursor.moveToNext()) {
				scoreValues.add(readScoreValue(cursor));
			}
		} finally {
			cursor.close();
		}
		return scoreValues;
	}

	public void closeDatabase() {
		close();
	}

	private static ContentValues toContentValues(final int pLastScore, final int pBestScore, final int pStars) {
		final ContentValues values = new ContentValues();
		values.put(COLUMN_STARS, pStars);
		values.put(COLUMN_BEST_SCORE, pBestScore);
		values.put(COLUMN_LAST_SCORE, pLastScore);
		return values;
	}

	// The cursor's columns are in the order of COLUMNS.
	private static ScoreValue readScoreValue(final Cursor pCursor) {
		return new ScoreValue(pCursor.getInt(0), pCursor.getInt(1), pCursor.getInt(2), pCursor.getInt(3));
	}
}
