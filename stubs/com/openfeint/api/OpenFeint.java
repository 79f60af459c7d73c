// Stand-in for OpenFeint: a plain local sign-in/leaderboard service kept in memory; it talks to no server.
package com.openfeint.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.openfeint.api.resource.CurrentUser;

/**
 * Signs in one local player. The delegate hears of the login on the main thread, as it would
 * after a server round trip.
 */
public class OpenFeint {

	private static final String LOCAL_USER_ID = "local";
	private static final String LOCAL_USER_NAME = "Player";

	private static CurrentUser sCurrentUser;

	/** Logs in the local player and posts delegate.userLoggedIn to the main looper. */
	public static void initialize(final Context pContext, final OpenFeintSettings pSettings, final OpenFeintDelegate pDelegate) {
		final CurrentUser user;
		synchronized (OpenFeint.class) {
			if (sCurrentUser == null) {
				sCurrentUser = new CurrentUser(LOCAL_USER_ID, LOCAL_USER_NAME);
			}
			user = sCurrentUser;
		}
		if (pDelegate != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					pDelegate.userLoggedIn(user);
				}
			});
		}
	}

	/** Null until initialize has run. */
	public static synchronized CurrentUser getCurrentUser() {
		return sCurrentUser;
	}
}
