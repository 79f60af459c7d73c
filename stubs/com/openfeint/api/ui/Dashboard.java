// Stand-in for OpenFeint: a plain local sign-in/leaderboard service kept in memory; it talks to no server.
package com.openfeint.api.ui;

import android.util.Log;

/** There is no dashboard UI: opening a leaderboard only records in the log which one it was. */
public class Dashboard {

	public static void openLeaderboard(final String pLeaderboardID) {
		Log.i("OpenFeint", "Dashboard: open leaderboard " + pLeaderboardID);
	}
}
