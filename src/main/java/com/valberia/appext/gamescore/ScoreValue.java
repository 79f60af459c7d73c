package com.valberia.appext.gamescore;

/**
 * One saved row of LocalScoreHelper: the scores of a passed level. Level numbers are 1-based.
 */
public class ScoreValue {

	public int level;
	public int stars;
	public int bestscore;
	public int lastscore;

	public ScoreValue(final int pLevel, final int pStars, final int pBestScore, final int pLastScore) {
		level = pLevel;
		stars = pStars;
		bestscore = pBestScore;
		lastscore = pLastScore;
	}
}
