// Stand-in for OpenFeint: a plain local sign-in/leaderboard service kept in memory; it talks to no server.
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

/** A score of the local player, submitted to a leaderboard. */
public class Score {

	public long score;
	public int rank;
	public User user;

	public Score(final long pScore) {
		this.score = pScore;
	}

	/**
	 * Submits it for the logged-in player and sets user and rank (the player's place on that
	 * board after the submission). Without a logged-in player it does nothing. Every caller
	 * passes a null callback, so none is called.
	 */
	public void submitTo(final Leaderboard pLeaderboard, final SubmitToCB pCallback) {
		final CurrentUser currentUser = OpenFeint.getCurrentUser();
		if (currentUser == null) {
			return;
		}
		synchronized (Leaderboard.class) {
			pLeaderboard.submitScore(currentUser, this.score);
			this.rank = pLeaderboard.getRank(currentUser);
		}
		this.user = currentUser;
	}

	public static abstract class SubmitToCB {
	}
}
