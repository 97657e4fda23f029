/*
 * Tells the game a payment's outcome: success with the order and pay code, a cancel, or a failure
 * message.
 */
package com.vellalia.callback;

public interface LcaoPayCallback {

	void paySuccess(String orderId, String payCode);

	void payCancel();

	void payFaild(String msg);
}
