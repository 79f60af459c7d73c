// Stand-in for OpenFeint: a plain local sign-in/leaderboard service kept in memory; it talks to no server.
package com.openfeint.api.resource;

/** The player who is logged in on this device. */
public class CurrentUser extends User {

	public CurrentUser(final String pUserID, final String pName) {
		super(pUserID, pName);
	}
}
