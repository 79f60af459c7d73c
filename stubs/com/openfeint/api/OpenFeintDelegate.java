// Stand-in for OpenFeint: a plain local sign-in/leaderboard service kept in memory; it talks to no server.
package com.openfeint.api;

import com.openfeint.api.resource.CurrentUser;

/** Receives the service's events; subclasses override the ones they need. */
public abstract class OpenFeintDelegate {

	/** Runs on the main thread once the local player is logged in. */
	public void userLoggedIn(final CurrentUser pUser) {

	}
}
