// Stand-in for OpenFeint: a plain local sign-in/leaderboard service kept in memory; it talks to no server.
package com.openfeint.api.resource;

public class User {

	private final String mUserID;

	public String name;

	public User(final String pUserID, final String pName) {
		this.mUserID = pUserID;
		this.name = pName;
	}

	public String userID() {
		return this.mUserID;
	}
}
