// Stand-in for the ad network SDK (an ad service, not rebuilt here). It shows no real ads: a seat id
// that is not positive has no ad; any other seat answers at once, and a banner is a plain "AD" view.
package com.bridetra.alone.ssp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridetra.alone.ssp.entity.ViewEntity;
import com.bridetra.alone.ssp.listener.CallBackListener;
import com.bridetra.alone.ssp.listener.InitListener;
import com.bridetra.alone.ssp.listener.TimeOutListener;

/**
 * Every call answers at once on the caller's thread; cacheVideo must come before
 * showVideoImmediate, which fires onComplete only on the listener stored by cacheVideo until
 * onDestoryVideo clears it, and a banner click reports code 2 until onDestoryBlock.
 */
public class BrideTraAdSDK {
	private static final int NO_AD = 204;
	private static BrideTraAdSDK instance;
	private TimeOutListener bannerListener;
	private CallBackListener videoListener;
	private View bannerView;

	public static synchronized BrideTraAdSDK getInstance() {
		if (instance == null) {
			instance = new BrideTraAdSDK();
		}
		return instance;
	}

	public void initApplication(Application application) {
	}

	public void setOnline(boolean online, Context context) {
	}

	public void setDebug(boolean debug) {
	}

	public void init(Activity activity, InitListener listener) {
		listener.onBack(0, "init success");
	}

	public void showBlockView(Activity activity, ViewEntity entity, TimeOutListener listener) {
		if (entity.getSeatId() <= 0) {
			listener.onFailed(NO_AD);
		} else {
			listener.onSuccess(String.valueOf(entity.getSeatId()));
		}
	}

	public void cacheVideo(Activity activity, ViewEntity entity, CallBackListener listener) {
		if (entity.getSeatId() <= 0) {
			listener.onFailMsg("no ad for seat " + entity.getSeatId());
			return;
		}
		videoListener = listener;
		listener.onReady();
	}

	public void showVideoImmediate(Activity activity, ViewEntity entity) {
		if (videoListener != null) {
			videoListener.onComplete();
		}
	}

	public void showBannerView(Activity activity, ViewEntity entity, FrameLayout container, TimeOutListener listener) {
		if (entity.getSeatId() <= 0) {
			listener.onFailed(NO_AD);
			return;
		}
		bannerListener = listener;
		TextView view = new TextView(activity);
		view.setText("AD");
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.DKGRAY);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bannerListener != null) {
					bannerListener.onClick(2);
				}
			}
		});
		container.addView(view);
		bannerView = view;
		listener.onSuccess(String.valueOf(entity.getSeatId()));
	}

	public void hideBannerView(Activity activity, FrameLayout container) {
		container.removeView(bannerView);
		bannerView = null;
	}

	public void onDestoryBlock() {
		bannerListener = null;
	}

	public void onDestoryVideo() {
		videoListener = null;
	}
}
