/*
 * Keeps two play statistics, total running time in whole seconds and jewels eliminated, in static
 * fields backed by a private SharedPreferences file. initPreferences must run first: it opens the
 * file and loads both values, and both save methods write through mPreferences, which stays null
 * until then.
 */
package com.valberia.jewelslink.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Preference {

	private static final String PREFERENCE_TOTAL_RUNNING_TIME = "TotalRunningTime";
	private static final String PREFERENCE_JEWELS_ELIMINATED_NUM = "JewelsEliminatedNum";
	
	private static int mTotalRunningTime = 0;
	private static int mJewelsEliminatedNum = 0;
	private static SharedPreferences mPreferences = null;
	
	public static void initPreferences(final Context pContext, final String pFileName) {
		mPreferences = pContext.getSharedPreferences(pFileName, Context.MODE_PRIVATE);
		if (mPreferences != null) {
			mTotalRunningTime = mPreferences.getInt(PREFERENCE_TOTAL_RUNNING_TIME, 0);
			mJewelsEliminatedNum = mPreferences.getInt(PREFERENCE_JEWELS_ELIMINATED_NUM, 0);
		}
	}
	
	public static int getTotalRunningTime() {
		return mTotalRunningTime;
	}
	
	public static int getJewelsEliminatedNum() {
		return mJewelsEliminatedNum;
	}
	
	public static void setJewelsEliminatedNum(int pJewelsEliminated) {
		mJewelsEliminatedNum = pJewelsEliminated;
	}
	
	/**
	 * Nanoseconds become whole seconds added to the total read at init; e.g. 2,500,000,000 ns
	 * gives 2.5 s, truncated to 2. mTotalRunningTime itself is not raised here, so each call adds
	 * to the value loaded by initPreferences. Zero or negative input writes nothing.
	 */
	public static void saveTotalRunningTime(long pNanoSecondsElapsed) {
		if (pNanoSecondsElapsed > 0) {
			float pSecondsElapsed = (pNanoSecondsElapsed / 1000000000.0f);
			SharedPreferences.Editor editor = mPreferences.edit();
			editor.putInt(PREFERENCE_TOTAL_RUNNING_TIME, mTotalRunningTime + (int)(pSecondsElapsed));
			editor.commit();
		}
	}
	
	public static void saveJewelsEliminatedNum() {
		// A count of zero leaves the stored value as it is.
		if (mJewelsEliminatedNum > 0) {
			SharedPreferences.Editor editor = mPreferences.edit();	
			editor.putInt(PREFERENCE_JEWELS_ELIMINATED_NUM, mJewelsEliminatedNum);
			editor.commit();
		}
	}
}
