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
	 * board after the submission). Without a logged-in player onFailure runs instead.
	 */
	public void submitTo(final Leaderboard pLeaderboard, final SubmitToCB pCallback) {
		final CurrentUser currentUser = OpenFeint.getCurrentUser();
		if (currentUser == null) {
			if (pCallback != null) {
				pCallback.onFailure("No user is logged in.");
			}
			return;
		}
		final boolean newHighScore;
		synchronized (Leaderboard.class) {
			newHighScore = pLeaderboard.submitScore(currentUser, this.score);
			this.rank = pLeaderboard.getRank(currentUser);
		}
		this.user = currentUser;
		if (pCallback != null) {
			pCallback.onSuccess(newHighScore);
		}
	}

	public static abstract class SubmitToCB {
		public abstract void onSuccess(final boolean pNewHighScore);

		public void onFailure(final String pExceptionMessage) {

		}
	}
}
