// Stand-in for PayPal MEP: a plain billing service that always answers unpaid; it talks to no server.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

/**
 * The library instance: null until initWithAppID. Its settings are not kept; a checkout opens
 * PayPalActivity, which always ends unpaid.
 */
public class PayPal {

	private static PayPal sInstance;

	public static synchronized PayPal getInstance() {
		return sInstance;
	}

	public static synchronized PayPal initWithAppID(final Context pContext, final String pAppID, final int pServer) {
		sInstance = new PayPal();
		return sInstance;
	}

	/** True once initWithAppID has made this instance. */
	public boolean isLibraryInitialized() {
		return true;
	}

	public void setLanguage(final String pLanguage) {
	}

	public void setFeesPayer(final int pFeesPayer) {
	}

	public void setShippingEnabled(final boolean pShippingEnabled) {
	}

	public void setDynamicAmountCalculationEnabled(final boolean pDynamicAmountCalculationEnabled) {
	}

	/** An explicit intent for PayPalActivity, to be started for a result. */
	public Intent checkout(final PayPalPayment pPayment, final Context pContext) {
		return new Intent(pContext, PayPalActivity.class);
	}
}
