// Stand-in for PayPal MEP: a plain billing service that always answers unpaid; it talks to no server.
package com.paypal.android.MEP;

import java.math.BigDecimal;

/** The details of one payment; not kept, as the checkout reads none of them. */
public class PayPalPayment {

	public void setSubtotal(final BigDecimal pSubtotal) {
	}

	public void setCurrencyType(final String pCurrencyType) {
	}

	public void setRecipient(final String pRecipient) {
	}

	public void setPaymentType(final int pPaymentType) {
	}

	public void setDescription(final String pDescription) {
	}
}
