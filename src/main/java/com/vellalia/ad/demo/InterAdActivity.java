/*
 * Demo screen that sets up the shared MobAd instance with two Baidu-backed SDK objects and wires
 * three buttons to interstitial, video and mixed ads. Video and mixed ads report back through one
 * shared callback whose handlers do nothing. The back key tells MobAd to exit before the activity
 * closes.
 */
package com.vellalia.ad.demo;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.vellalia.ad.MixedAdCallback;
import com.vellalia.ad.MobAd;
import com.vellalia.ad.baidu.BDMobAd;
import com.vellalia.ad.baidu.BDVMobAd;

public class InterAdActivity extends Activity {

	static InterAdActivity activity;
	static MobAd ad;
	static MixedAdCallback adCallback = new MixedAdCallback() {

		@Override
		public void playFinished() {
		}

		@Override
		public void playFaild(String msg) {
		}
	};

	Button inter_ad_1;
	Button inter_ad_2;
	Button inter_ad_3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		// Layout and view ids are looked up by name at run time, and getIdentifier returns 0 when
		// a name is not found.
		setContentView(getResources().getIdentifier("activity_inter", "layout", getPackageName()));

		// MobAd is configured with init and setDups before the SDK objects are attached through
		// setMobAdSdk. Every button handler uses this same static instance.
		ad = MobAd.getInstance();
		ad.init(activity, "http://tz.example", "baidu", "3.0");
		ad.setDups(1001);

		BDMobAd bdMobAd = BDMobAd.getInstance();
		BDVMobAd bdvMobAd = BDVMobAd.getInstance();
		// The slot id is set on the video SDK object before that object is handed to MobAd.
		bdvMobAd.setAdSlotId("7000002");
		ad.setMobAdSdk(bdMobAd, bdvMobAd);

		int inter_ad_1_id = getResources().getIdentifier("inter_ad_1", "id", getPackageName());
		int inter_ad_2_id = getResources().getIdentifier("inter_ad_2", "id", getPackageName());
		int inter_ad_3_id = getResources().getIdentifier("inter_ad_3", "id", getPackageName());
		inter_ad_1 = findViewById(inter_ad_1_id);
		inter_ad_2 = findViewById(inter_ad_2_id);
		inter_ad_3 = findViewById(inter_ad_3_id);

		inter_ad_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ad.showInterstitialAd("INTER_AD_1");
			}
		});
		inter_ad_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ad.showVideoAd("VIDEO_AD_1", adCallback);
			}
		});
		inter_ad_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ad.showMixedAd("MIXED_AD_1", adCallback);
			}
		});

		String android_id = Settings.System.getString(getContentResolver(), "android_id");
		System.out.println(android_id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here: MobAd is told to exit and the activity finishes.
		// Every other key returns false, so it is not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ad.onExit();
			finish();
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
	
}
