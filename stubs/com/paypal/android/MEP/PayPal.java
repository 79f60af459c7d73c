// Stand-in for PayPal MEP: a plain billing service that always answers unpaid; it talks to no server.
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

/**
 * The library instance: null until initWithAppID. Its settings are kept; a checkout opens
 * PayPalActivity, which always ends unpaid.
 */
public class PayPal {

	private static PayPal sInstance;

	private final String mAppID;
	private final int mServer;
	private String mLanguage;
	private int mFeesPayer;
	private boolean mShippingEnabled;
	private boolean mDynamicAmountCalculationEnabled;

	private PayPal(final String pAppID, final int pServer) {
		this.mAppID = pAppID;
		this.mServer = pServer;
	}

	public static synchronized PayPal getInstance() {
		return sInstance;
	}

	public static synchronized PayPal initWithAppID(final Context pContext, final String pAppID, final int pServer) {
		sInstance = new PayPal(pAppID, pServer);
		return sInstance;
	}

	/** True once initWithAppID has made this instance. */
	public boolean isLibraryInitialized() {
		return true;
	}

	public synchronized void setLanguage(final String pLanguage) {
		this.mLanguage = pLanguage;
	}

	public synchronized void setFeesPayer(final int pFeesPayer) {
		this.mFeesPayer = pFeesPayer;
	}

	public synchronized void setShippingEnabled(final boolean pShippingEnabled) {
		this.mShippingEnabled = pShippingEnabled;
	}

	public synchronized void setDynamicAmountCalculationEnabled(final boolean pDynamicAmountCalculationEnabled) {
		this.mDynamicAmountCalculationEnabled = pDynamicAmountCalculationEnabled;
	}

	/** An explicit intent for PayPalActivity, to be started for a result. */
	public Intent checkout(final PayPalPayment pPayment, final Context pContext) {
		return new Intent(pContext, PayPalActivity.class);
	}
}
