// Stand-in for PayPal MEP: a plain billing service that always answers unpaid; it talks to no server.
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

/**
 * The checkout screen. It shows nothing and finishes at once with RESULT_FAILURE: there is no
 * paid path.
 */
public class PayPalActivity extends Activity {

	public static final int RESULT_FAILURE = 2;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.setResult(RESULT_FAILURE);
		this.finish();
	}
}
