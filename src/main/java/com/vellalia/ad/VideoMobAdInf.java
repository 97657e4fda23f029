/*
 * The video ad adapter that MobAd drives. init gets the activity, canPlay is asked before each
 * show, and onExit is called when MobAd exits.
 */
package com.vellalia.ad;

import android.app.Activity;

public interface VideoMobAdInf {

	void init(Activity activity);

	void showVideoAd(String slot_id, String adId, MixedAdCallback mixedAdCallback);

	boolean canPlay();

	void onExit();

	String getSDK();

	void onPause();

	void onResume();
}
