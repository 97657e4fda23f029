/*
 * Told whether a video or mixed ad played through, or why it failed.
 */
package com.vellalia.ad;

public interface MixedAdCallback {

	void playFinished();

	void playFaild(String msg);
}
