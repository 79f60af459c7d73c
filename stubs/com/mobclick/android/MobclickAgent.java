// Stand-in for Umeng analytics: a plain analytics service that takes events and sends nothing.
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {

	/** Takes the event; nothing is recorded or sent. */
	public static void onEvent(final Context pContext, final String pEventID, final String pLabel) {

	}
}
