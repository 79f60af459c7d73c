// Stand-in for PayPal MEP: a plain billing service that always answers unpaid; it talks to no server.
package com.paypal.android.MEP;

import java.math.BigDecimal;

/** The details of one payment, kept as given. */
public class PayPalPayment {

	private BigDecimal mSubtotal;
	private String mCurrencyType;
	private String mRecipient;
	private int mPaymentType;
	private String mDescription;

	public void setSubtotal(final BigDecimal pSubtotal) {
		this.mSubtotal = pSubtotal;
	}

	public void setCurrencyType(final String pCurrencyType) {
		this.mCurrencyType = pCurrencyType;
	}

	public void setRecipient(final String pRecipient) {
		this.mRecipient = pRecipient;
	}

	public void setPaymentType(final int pPaymentType) {
		this.mPaymentType = pPaymentType;
	}

	public void setDescription(final String pDescription) {
		this.mDescription = pDescription;
	}
}
