/*
 * A process-wide facade for the game. init stores the activity and log settings, and setMobAdSdk
 * must follow to hand in both adapters and initialise them. Only after both may the show and exit
 * methods run, since they call the adapters directly. Each show asks its adapter first and turns
 * the ad id into a slot id from the manifest meta-data. log is static and reads the url, version
 * and dups stored here, so it depends on init having run.
 */
package com.vellalia.ad;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The facade a game drives: it hands ad ids to the interstitial and video adapters, and reports ad
 * events to the log url given to init.
 */
public class MobAd {
	public static final String AD_LOG_STATUS_READY = "ready";
	public static final String AD_LOG_STATUS_SHOW = "show";
	public static final String AD_LOG_STATUS_CLICK = "click";
	private static String TAG = "MobAd";

	private static MobAd instance;
	private static String mUrl;
	private static String mVersion;
	/**
	 * Sent with every log request and given to the interstitial adapter's init. Set it before
	 * setMobAdSdk for the adapter to see it.
	 */
	private static int mDups;
	private Activity mActivity;
	private InterMobAdInf interMobAd;
	private VideoMobAdInf videoMobAd;

	public static MobAd getInstance() {
		if (instance == null) {
			synchronized (MobAd.class) {
				instance = new MobAd();
			}
		}
		return instance;
	}

	/**
	 * The sdk argument is accepted but not kept.
	 */
	public void init(Activity activity, String url, String sdk, String version) {
		mActivity = activity;
		mUrl = url;
		mVersion = version;
	}

	public void setDups(int dups) {
		mDups = dups;
	}

	public void setMobAdSdk(InterMobAdInf interAd, VideoMobAdInf videoAd) {
		interMobAd = interAd;
		videoMobAd = videoAd;
		// Uses the activity from init, so init must come first. The dups count is passed as text;
		// for example, 3 gives "3".
		interMobAd.init(mActivity, String.valueOf(mDups));
		videoMobAd.init(mActivity);
	}

	public void showInterstitialAd(String id) {
		// When the adapter refuses, the request is only logged, as there is no callback to tell.
		if (interMobAd.canShow()) {
			interMobAd.showInterstitialAd(getSlotId(id), id);
		} else {
			Log.i(TAG, "interstitial ad can not show: " + id);
		}
	}

	public void showVideoAd(String id, MixedAdCallback adCallback) {
		if (videoMobAd.canPlay()) {
			videoMobAd.showVideoAd(getSlotId(id), id, adCallback);
		} else if (adCallback != null) {
			adCallback.playFaild("video ad can not play: " + id);
		}
	}

	public void showMixedAd(String id, MixedAdCallback adCallback) {
		if (interMobAd.canShow()) {
			interMobAd.showMixedAd(getSlotId(id), id, adCallback);
		} else if (adCallback != null) {
			adCallback.playFaild("mixed ad can not show: " + id);
		}
	}

	public void onExit() {
		interMobAd.onExit();
		videoMobAd.onExit();
	}

	/** The network slot id of an ad id from the application's meta-data, or the id itself. */
	private String getSlotId(String id) {
		try {
			ApplicationInfo info = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest has none. That failure, like any other here, is
			// caught and falls back to the id itself. A meta-data value named after the id is
			// returned as its string form, whether stored as a number or text.
			Object slotId = info.metaData.get(id);
			if (slotId != null) {
				return String.valueOf(slotId);
			}
		} catch (Exception e) {
		}
		return id;
	}

	public static void log(String sdk, String adId, String status) {
		// Builds a GET query; for example, sdk a, ad id b and status show give
		// url?sdk=a&adid=b&status=show&version=...&dups=.... dups is a number, so it is not
		// encoded.
		final String url = mUrl + "?sdk=" + encode(sdk) + "&adid=" + encode(adId) + "&status=" + encode(status)
				+ "&version=" + encode(mVersion) + "&dups=" + mDups;
		// Sent on a new thread so the caller never waits on the network; each call starts its own
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					// getResponseCode is what sends the request. The body is never read, and only
					// the code is logged.
					Log.i(TAG, "ad log " + connection.getResponseCode() + ": " + url);
					connection.disconnect();
				} catch (Exception e) {
					Log.w(TAG, "ad log failed: " + url + ", " + e);
				}
			}
		}).start();
	}

	private static String encode(String value) {
		try {
			// String.valueOf turns null into "null", so a missing value is sent as that word
			// rather than throwing.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
