/*
 * Rewarded video through BrideTraAdSDK. showVideoAd caches a video for the slot id stored by
 * setAdSlotId, shows it as soon as the cache reports ready, and reports the result to the caller's
 * callback. init must run first to store the activity and start the shared init, and canPlay
 * follows that init result. All state is static, so a new request replaces the ad id and callback
 * of the one before.
 */
package com.vellalia.ad.baidu;

import android.app.Activity;
import android.util.Log;

import com.bridetra.alone.ssp.BrideTraAdSDK;
import com.bridetra.alone.ssp.entity.ViewEntity;
import com.bridetra.alone.ssp.listener.CallBackListener;
import com.vellalia.ad.MixedAdCallback;
import com.vellalia.ad.MobAd;
import com.vellalia.ad.VideoMobAdInf;

public class BDVMobAd implements VideoMobAdInf {
	private static String SDK = "baidu";
	private static String TAG = "BDVMobAd";
	private static Activity mActivity;
	/**
	 * showVideoAd builds the request from this value, not from its slot_id argument. If it was
	 * never set, Integer.valueOf throws.
	 */
	static String mAdSlotId;
	
	private static BDVMobAd instance;
	private static String mAdId;
	private static MixedAdCallback mAdCallback;
	
	public static BDVMobAd getInstance() {
		if (instance == null) {
			synchronized (BDVMobAd.class) {
				instance = new BDVMobAd();
			}
		}
		return instance;
	}

	@Override
	public void init(Activity activity) {
		mActivity = activity;
		BDComm.init(mActivity);
	}
	
	public void setAdSlotId(String adSlotId) {
		mAdSlotId = adSlotId;
	}

	@Override
	public void showVideoAd(String slot_id, String adId,
			MixedAdCallback mixedAdCallback) {
		mAdId = adId;
		mAdCallback = mixedAdCallback;
		
		System.out.println("-------视频id------"+mAdSlotId);
		
		final ViewEntity viewEntity = new ViewEntity();
		viewEntity.setType(4);
		viewEntity.setDirection(2);
		viewEntity.setSeatId(Integer.valueOf(mAdSlotId));
		
		// Reset on each request so that only the first onComplete reports the reward.
		first_show = true;

		
		BrideTraAdSDK.getInstance().cacheVideo(mActivity, viewEntity, new CallBackListener() {

			@Override
		      public void onReady()
		      {
		        Log.i("AD", "缓存成功");
		        System.out.println("------------showVideoAd onReady------------");
		        MobAd.log(SDK, mAdId, MobAd.AD_LOG_STATUS_READY);
		        // Plays as soon as caching finishes, on the same ViewEntity.
		        BrideTraAdSDK.getInstance().showVideoImmediate(mActivity, viewEntity);
		      }
		      
		      @Override
		      public void onComplete()
		      {
		        Log.i("AD", "视频播放完成,可以获取奖励");
		        System.out.println("------------showVideoAd onComplete------------");
			      // A second onComplete for the same request calls no callback and logs nothing.
			      if (first_show) {
				      mAdCallback.playFinished();
				      MobAd.log(SDK, mAdId, MobAd.AD_LOG_STATUS_SHOW);
				      first_show = false;
			      }
		      }
		      
		      @Override
		      public void onClick(int i)
		      {
		        Log.i("AD", i == 1 ? "关闭" : "点击广告");
		        System.out.println("------------showVideoAd onClick------------" + i);
		        // Every code other than 1 is logged as a click.
		        if (i != 1) {
			        MobAd.log(SDK, mAdId, MobAd.AD_LOG_STATUS_CLICK);
		        }
		      }

			@Override
			public void onFailMsg(String msg) {
				Log.i("AD", "failed:" + msg);
				System.out.println("------------showVideoAd onFailed------------" + msg);
				// Failures are passed on every time, without the first_show guard; mAdCallback
				// must have been set by showVideoAd.
				mAdCallback.playFaild(msg);
			}
		});
	}

	@Override
	public boolean canPlay() {
		return BDComm.initSuccess();
	}

	@Override
	public void onExit() {
		BrideTraAdSDK.getInstance().onDestoryVideo();
	}

	@Override
	public String getSDK() {
		return SDK;
	}

	private static boolean first_show = false;

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}
}
