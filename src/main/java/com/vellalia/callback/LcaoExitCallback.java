/*
 * A one-method callback, Exit, handed to the channel wrapper's onExit.
 */
package com.vellalia.callback;

public interface LcaoExitCallback {

	void Exit();
}
