// Stand-in for OpenFeint: a plain local sign-in/leaderboard service kept in memory; it talks to no server.
package com.openfeint.api.resource;

import java.util.HashMap;

/**
 * An achievement of the local player, identified by its id. The state of every id lives in a
 * process-wide map, so a new Achievement(id) starts with what earlier ones recorded.
 * Every caller passes null callbacks, so none is called.
 */
public class Achievement {

	private static final HashMap<String, Float> sPercentComplete = new HashMap<String, Float>();
	private static final HashMap<String, Boolean> sUnlocked = new HashMap<String, Boolean>();

	private final String mResourceID;

	public boolean isUnlocked;
	public float percentComplete;

	public Achievement(final String pResourceID) {
		this.mResourceID = pResourceID;
		synchronized (Achievement.class) {
			final Boolean unlocked = sUnlocked.get(pResourceID);
			final Float percent = sPercentComplete.get(pResourceID);
			this.isUnlocked = unlocked != null && unlocked.booleanValue();
			this.percentComplete = percent != null ? percent.floatValue() : 0f;
		}
	}

	/** Unlocks it at 100 percent. */
	public void unlock(final UnlockCB pCallback) {
		synchronized (Achievement.class) {
			sUnlocked.put(this.mResourceID, Boolean.TRUE);
			sPercentComplete.put(this.mResourceID, 100f);
		}
		this.isUnlocked = true;
		this.percentComplete = 100f;
	}

	/**
	 * Progress only grows: a lower percentage than the one recorded leaves it as it is. At 100
	 * percent the achievement is unlocked.
	 */
	public void updateProgression(final float pPercentComplete, final UpdateProgressionCB pCallback) {
		final float percent;
		final boolean complete;
		synchronized (Achievement.class) {
			final Float recorded = sPercentComplete.get(this.mResourceID);
			percent = Math.min(100f, Math.max(recorded != null ? recorded.floatValue() : 0f, pPercentComplete));
			sPercentComplete.put(this.mResourceID, percent);
			if (percent >= 100f) {
				sUnlocked.put(this.mResourceID, Boolean.TRUE);
			}
			final Boolean unlocked = sUnlocked.get(this.mResourceID);
			complete = unlocked != null && unlocked.booleanValue();
		}
		this.percentComplete = percent;
		this.isUnlocked = complete;
	}

	public static abstract class UnlockCB {
	}

	public static abstract class UpdateProgressionCB {
	}
}
