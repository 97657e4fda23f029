/*
 * The base that a channel's wrapper extends. onCreate keeps the activity and loads the config,
 * while init loads only the config. markOrder needs the activity, so it works only after onCreate.
 * Subclasses must implement pay and exit. The lifecycle hooks do nothing unless overridden.
 */
package com.vellalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The channel wrapper's base: it keeps the activity and the app's config (assets/qdsdk.json), and
 * records paid orders.
 */
public abstract class QdSdkBase {
	static final String CONFIG = "qdsdk.json";
	static final String ORDERS = "qdsdk_orders";

	protected Activity mActivity;
	/**
	 * Starts empty, so reads made before any load find no keys instead of a null object.
	 */
	protected JSONObject mJSONObject = new JSONObject();

	public void onCreate(Activity activity) {
		mActivity = activity;
		mJSONObject = loadConfig(activity);
	}

	public void init(Application application) {
		mJSONObject = loadConfig(application);
	}

	private static JSONObject loadConfig(Context context) {
		try (InputStream in = context.getAssets().open(CONFIG)) {
			// The \A delimiter makes next() return the whole stream as one token. An empty file
			// throws instead and lands in the catch.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			// A missing file or bad JSON also gives an empty object, so loadConfig never returns
			// null.
			return new JSONObject();
		}
	}

	public abstract void pay(String orderId, String payCode, String productName, int price, LcaoPayCallback payCallback);

	public abstract void onExit(LcaoExitCallback callback);

	public void onGamePause() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onStop() {
	}

	/** Records a paid order under the platform's order id. */
	protected void markOrder(String bdOrderId, String payCode, String productName) {
		// Stored as payCode,productName under the order id; for example, p1 and Gem give "p1,Gem".
		// A second record for the same id replaces the first.
		mActivity.getSharedPreferences(ORDERS, Context.MODE_PRIVATE).edit()
				.putString(bdOrderId, payCode + "," + productName).apply();
	}
}
