// Stand-in for OpenFeint: a plain local sign-in/leaderboard service kept in memory; it talks to no server.
package com.openfeint.api.resource;

import java.util.HashMap;

/**
 * A leaderboard, identified by its id. Each board holds the best score of each user who
 * submitted to it, in a process-wide map, so a new Leaderboard(id) sees earlier submissions.
 * Higher scores rank first.
 */
public class Leaderboard {

	/** Board id to (user id to best score). */
	private static final HashMap<String, HashMap<String, Long>> sScores = new HashMap<String, HashMap<String, Long>>();

	private final String mResourceID;

	public Leaderboard(final String pResourceID) {
		this.mResourceID = pResourceID;
	}

	/** Hands the user's score on this board, with its rank, to onSuccess; null if there is none. */
	public void getUserScore(final User pUser, final GetUserScoreCB pCallback) {
		Score score = null;
		synchronized (Leaderboard.class) {
			final HashMap<String, Long> scores = sScores.get(this.mResourceID);
			if (scores != null && pUser != null && scores.containsKey(pUser.userID())) {
				score = new Score(scores.get(pUser.userID()).longValue());
				score.user = pUser;
				score.rank = this.getRank(pUser);
			}
		}
		if (pCallback != null) {
			pCallback.onSuccess(score);
		}
	}

	/** Keeps pScore as the user's entry if the user has none or a lower one. */
	void submitScore(final User pUser, final long pScore) {
		synchronized (Leaderboard.class) {
			HashMap<String, Long> scores = sScores.get(this.mResourceID);
			if (scores == null) {
				scores = new HashMap<String, Long>();
				sScores.put(this.mResourceID, scores);
			}
			final Long previous = scores.get(pUser.userID());
			if (previous == null || pScore > previous.longValue()) {
				scores.put(pUser.userID(), pScore);
			}
		}
	}

	/** The user's place on this board: 1 plus the number of users with a higher score. */
	int getRank(final User pUser) {
		synchronized (Leaderboard.class) {
			final HashMap<String, Long> scores = sScores.get(this.mResourceID);
			final long userScore = scores.get(pUser.userID()).longValue();
			int rank = 1;
			for (final Long score : scores.values()) {
				if (score.longValue() > userScore) {
					rank++;
				}
			}
			return rank;
		}
	}

	public static abstract class GetUserScoreCB {
		public abstract void onSuccess(final Score pScore);
	}
}
