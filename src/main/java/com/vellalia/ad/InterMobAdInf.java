/*
 * The interstitial ad adapter that MobAd drives. init gets the activity and MobAd's dups count as
 * text. canShow is asked before each interstitial or mixed show, and onExit is called when MobAd
 * exits.
 */
package com.vellalia.ad;

import android.app.Activity;

public abstract class InterMobAdInf {

	public abstract void init(Activity activity, String rid);

	public abstract void showInterstitialAd(String slot_id, String adId);

	public abstract void showMixedAd(String slot_id, String id, MixedAdCallback adCallback);

	public abstract void showBannerAd(String slot_id, String adId);

	public abstract void closeBanner();

	public abstract boolean canShow();

	public abstract String getSDK();

	public abstract void onExit();
}
