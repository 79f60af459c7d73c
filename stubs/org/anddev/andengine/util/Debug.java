// Stand-in for AndEngine (GLES1): the engine's static logger, written from the game's calls.
package org.anddev.andengine.util;

import android.util.Log;

/**
 * Logs to android.util.Log under one tag. A message is written only when the current level
 * reaches the message's level, so setDebugLevel(DebugLevel.NONE) silences every call.
 */
public class Debug {

	private static final String TAG = "AndEngine";

	private static volatile DebugLevel sDebugLevel = DebugLevel.DEBUG;

	public static void setDebugLevel(final DebugLevel pDebugLevel) {
		sDebugLevel = pDebugLevel;
	}

	public static void d(final String pMessage) {
		if (sDebugLevel.isSameOrMoreThan(DebugLevel.DEBUG)) {
			Log.d(TAG, pMessage);
		}
	}

	public static void e(final Throwable pThrowable) {
		if (sDebugLevel.isSameOrMoreThan(DebugLevel.ERROR)) {
			Log.e(TAG, String.valueOf(pThrowable), pThrowable);
		}
	}

	/**
	 * Ordered from quiet to verbose: a level lets through its own messages and those of the
	 * levels before it.
	 */
	public enum DebugLevel {
		NONE, ERROR, DEBUG;

		boolean isSameOrMoreThan(final DebugLevel pDebugLevel) {
			return this.ordinal() >= pDebugLevel.ordinal();
		}
	}
}
