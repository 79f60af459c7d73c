package com.valberia.jewelslink.pay;

/**
 * Receives the result of a PayPal checkout (request code 1), on the UI thread, through
 * GameApp.onActivityResult.
 */
public interface PaymentResultDelegate {

	public void onPaymentSucceeded();

	public void onPaymentCanceled();

	public void onPaymentFailed();
}
