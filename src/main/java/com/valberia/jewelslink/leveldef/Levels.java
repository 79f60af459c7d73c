/*
 * Builds the ordered list of levels from an XML asset, then applies saved scores to it and unlocks
 * levels. loadFromAsset must run first: it creates every Level locked, with zero stars and scores.
 * updateLevelsFromDatabase then matches each stored score to an entry by position and recomputes
 * every level's status. A level's list index is its level number minus one.
 */
package com.valberia.jewelslink.leveldef;

import android.content.Context;

import com.valberia.appext.gamescore.ScoreValue;
import com.valberia.jewelslink.GameApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.level.LevelLoader;
import org.anddev.andengine.util.Debug;
import org.xml.sax.Attributes;

public class Levels {

	private static final int LEVEL_CAPACITY_DEFAULT = 50;

	private static final String TAG_SCENE = "scene";

	private static final String TAG_LEVEL = "level";
	private static final String TAG_LEVEL_FILE = "file";
	private static final String TAG_LEVEL_OPID = "opid";
	private static final String TAG_LEVEL_COIN = "coin";

	private final List<Level> mLevels = new ArrayList<Level>(
			LEVEL_CAPACITY_DEFAULT);

	/**
	 * Stays -1 until updateLevelsFromDatabase runs. After that it is the highest level number
	 * among stored scores that fit the list, or 0 when there are none.
	 */
	private int mMaxPassedLevelID = -1;

	public final int getLevelCount() {
		return mLevels.size();
	}

	public final Level getLevel(final int pIndex) {
		return mLevels.get(pIndex);
	}

	public final int getMaxLevelID() {
		return mMaxPassedLevelID;
	}

	public void loadFromAsset(final Context pContext,
			final String pAssetFullPath) {
		// Clearing first makes a reload replace the list instead of adding to it.
		mLevels.clear();

		final LevelLoader levelLoader = new LevelLoader();
		levelLoader.registerEntityLoader(TAG_SCENE,
				new LevelLoader.IEntityLoader() {
					@Override
					public void onLoadEntity(final String pEntityName,
							final Attributes pAttributes) {

					}
				});

		levelLoader.registerEntityLoader(TAG_LEVEL,
				new LevelLoader.IEntityLoader() {
					@Override
					public void onLoadEntity(final String pEntityName,
							final Attributes pAttributes) {
						// A level element without a coin attribute makes Integer.parseInt throw
						// NumberFormatException.
						String fileName = pAttributes.getValue("", TAG_LEVEL_FILE);
						int coinCount = Integer.parseInt(pAttributes
								.getValue("", TAG_LEVEL_COIN));
						String opID = pAttributes.getValue("", TAG_LEVEL_OPID);

						final Level level = new Level("levels/" + fileName, Level.LEVEL_STATUS_LOCK, coinCount, opID, 0, 0, 0);
						mLevels.add(level);
					}
				});
		try {
			levelLoader.loadLevelFromAsset(pContext, pAssetFullPath);
		} catch (final IOException e) {
			// A read failure is only logged, so the list keeps whatever levels were added before
			// it.
			Debug.e(e);
		}
	}

	public void updateLevelsFromDatabase() {
		mMaxPassedLevelID = 0;

		List<ScoreValue> scoreValues = GameApp.instance.getLocalScoreHelper()
				.loadLocalScores();

		for (int i = 0; i < scoreValues.size(); ++i) {
			final ScoreValue scoreValue = scoreValues.get(i);
			final int levelIndex = scoreValue.level - 1;
			if (levelIndex < mLevels.size()) {
				final Level level = mLevels.get(levelIndex);
				level.setStarCount(scoreValue.stars);
				level.setBestScore(scoreValue.bestscore);
				level.setLastScore(scoreValue.lastscore);

				if (scoreValue.level > mMaxPassedLevelID) {
					mMaxPassedLevelID = scoreValue.level;
				}

			}
		}

        for (int i = 0; i < mLevels.size(); ++i) {
            final Level level = mLevels.get(i);
            // The first level is always open
            if (i < mMaxPassedLevelID + 1) {
                level.setLevelStatus(Level.LEVEL_STATUS_OPEN);
            } else {
                level.setLevelStatus(Level.LEVEL_STATUS_LOCK);
            }
        }

	}

}
