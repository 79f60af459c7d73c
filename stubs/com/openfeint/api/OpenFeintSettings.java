// Stand-in for OpenFeint: a plain local sign-in/leaderboard service kept in memory; it talks to no server.
package com.openfeint.api;

import java.util.Map;

/** The game's identity and options; kept, though the local service needs none of them. */
public class OpenFeintSettings {

	private final String mName;
	private final String mKey;
	private final String mSecret;
	private final String mID;
	private final Map<String, Object> mSettings;

	public OpenFeintSettings(final String pName, final String pKey, final String pSecret, final String pID, final Map<String, Object> pSettings) {
		this.mName = pName;
		this.mKey = pKey;
		this.mSecret = pSecret;
		this.mID = pID;
		this.mSettings = pSettings;
	}
}
