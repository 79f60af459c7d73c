// Stand-in for OpenFeint: a plain local sign-in/leaderboard service kept in memory; it talks to no server.
package com.openfeint.api;

import java.util.Map;

/** The game's identity and options; not kept, as the local service needs none of them. */
public class OpenFeintSettings {

	public OpenFeintSettings(final String pName, final String pKey, final String pSecret, final String pID, final Map<String, Object> pSettings) {
	}
}
