/*
 * init stores the activity, reads the BannerOrientation meta-data and starts the shared init, and
 * canShow then follows BDComm's result. Interstitial and mixed requests build a ViewEntity from a
 * numeric slot id and pass it to the SDK. The SDK's success or failure goes once to the stored
 * mixed callback and is logged under the latest ad id. A banner request inflates a layout into the
 * activity and shows the SDK banner in a container inside it; closeBanner removes both on the UI
 * thread. init must run before any show call, because each one uses mActivity.
 */
package com.vellalia.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridetra.alone.ssp.BrideTraAdSDK;
import com.bridetra.alone.ssp.entity.ViewEntity;
import com.bridetra.alone.ssp.listener.TimeOutListener;
import com.vellalia.ad.InterMobAdInf;
import com.vellalia.ad.MixedAdCallback;
import com.vellalia.ad.MobAd;

/**
 * Interstitial and banner ads through BrideTraAdSDK. Activity, ad id and callback are static and
 * shared by every call.
 */
public class BDMobAd extends InterMobAdInf {
	private static String SDK = "baidu";
	private static String TAG = "BDMobAd";
	
	private static BDMobAd instance;
	private static Activity mActivity;
	/**
	 * Stays landscape when reading meta-data fails. When the key is missing, getString returns
	 * null, which also takes the non-portrait banner position.
	 */
	private String bannerOrientation = "landscape";
	private String bannerLocation = "top";
	private static FrameLayout banner_container;
	private static View banner_view;
	private static String mAdId;
	private static MixedAdCallback _adCallback;

	public static BDMobAd getInstance() {
		if (instance == null) {
			synchronized (BDMobAd.class) {
				instance = new BDMobAd();
			}
		}
		return instance;
	}
	
	@Override
	public void init(Activity activity, String rid) {
		mActivity = activity;
		try {
	        applicationInit(mActivity);
	      } catch (Exception e) {
	      }
		
		BDComm.init(mActivity);
	}
	
	@Override
	public void showInterstitialAd(String slot_id, String adId) {
		// mAdId is static, so a newer request changes the id that an older request's callbacks log
		// under.
		mAdId = adId;
		requestAd(slot_id);
	}
	
	@Override
	public void onExit() {
		BrideTraAdSDK.getInstance().onDestoryBlock();
	}

	private void requestAd(String slot_id) {
		ViewEntity viewEntity = new ViewEntity();
		viewEntity.setType(1);
		viewEntity.setDirection(2);
	    // A slot id that is not a number throws NumberFormatException here, before the SDK is
	    // called.
	    viewEntity.setSeatId(Integer.valueOf(slot_id));
	    
	    System.out.println("-------插屏id------"+slot_id);
	    
		BrideTraAdSDK.getInstance().showBlockView(mActivity, viewEntity, new TimeOutListener() {
			@Override
			public void onSuccess(String msg) {
				// On success, READY and SHOW are both logged.
				MobAd.log(SDK, mAdId, MobAd.AD_LOG_STATUS_READY);
				MobAd.log(SDK, mAdId, MobAd.AD_LOG_STATUS_SHOW);
				
				System.out.println("====showInterstitialAd onSuccess===" + msg);
				
				if (_adCallback != null) {
					_adCallback.playFinished();
					// The callback is cleared after use, so one mixed request is reported at most
					// once, on success or on failure.
					_adCallback = null;
				}
			}
			
			@Override
			public void onFailed(int code) {
				Log.i(TAG, "展示失败：" + code);
				
				System.out.println("====showInterstitialAd onFailed===" + code);
				
				if (_adCallback != null) {
					_adCallback.playFaild("广告展示失败：" + code);
					_adCallback = null;
				}
			}
			
			@Override
			public void onClick(int i) {
				
				System.out.println("====showInterstitialAd onClick===" + i);
				
				// Only code 2 is logged as a click.
				if (i == 2) {
					MobAd.log(SDK, mAdId, MobAd.AD_LOG_STATUS_CLICK);
				}
			}
		});
	
	}

	private void applicationInit(Context context) {
	    try {
	      ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	      bannerOrientation = info.metaData.getString("BannerOrientation");
	    } catch (Exception e) {
	    }
	}

	@Override
	public String getSDK() {
		return SDK;
	}
	
	@Override
	public boolean canShow() {
		
		return BDComm.initSuccess();
		
	}

	@Override
	public void showMixedAd(String slot_id, String id, MixedAdCallback adCallback) {
		// The callback is stored before the request, so the listener in requestAd can report to
		// it.
		_adCallback = adCallback;
		showInterstitialAd(slot_id, id);
	}

	
	@Override
	public void showBannerAd(String slot_id, String adId) {
		// A banner still shown is removed first, so closeBanner can reach the new one.
		closeBanner();
		mAdId = adId;
		int banner_layoutId = mActivity.getResources().getIdentifier("banner_layout", "layout", mActivity.getPackageName());
		int banner_containerId = mActivity.getResources().getIdentifier("bennerAd", "id", mActivity.getPackageName());
		banner_view = mActivity.getLayoutInflater().inflate(banner_layoutId, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.topMargin = 0;
		lp.gravity = Gravity.CENTER;
		mActivity.addContentView(banner_view, lp);
		// Looked up only after the inflated layout is added, so a container id inside that layout
		// can be found.
		banner_container = mActivity.findViewById(banner_containerId);
		
		ViewEntity viewEntity = new ViewEntity();
		viewEntity.setType(0);
		// Portrait uses position 4; any other value, including null, uses 2.
		if ("portrait".equals(bannerOrientation))
			viewEntity.setPostion(4);
		else
			viewEntity.setPostion(2);
		viewEntity.setDirection(2);
	    viewEntity.setSeatId(Integer.valueOf(slot_id));
		
		BrideTraAdSDK.getInstance().showBannerView(mActivity, viewEntity, banner_container, new TimeOutListener() {
			
			@Override
			public void onSuccess(String msg) {
				Log.i(TAG, "广告位展示id:" + msg);
				System.out.println("=====showBannerAd onSuccess====" + msg);
				MobAd.log(SDK, mAdId, MobAd.AD_LOG_STATUS_SHOW);
			}
			
			@Override
			public void onFailed(int code) {
				Log.i(TAG, "广告位展示失败");
				System.out.println("=====showBannerAd onFailed====" + code);
			}
			
			@Override
			public void onClick(int i) {
				// Code 1 closes the banner and code 2 logs a click; other codes are ignored.
				if (i == 1) {
					closeBanner();
					Log.i(TAG, "关闭");
				}else if (i == 2) {
					Log.i(TAG, "点击广告");
					MobAd.log(SDK, mAdId, MobAd.AD_LOG_STATUS_CLICK);
				}
			}
		});
	}


	@Override
	public void closeBanner() {
		// The null check runs on the caller's thread, while the SDK hide, the view removal and the
		// reset to null run later on the UI thread.
		if (banner_view != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BrideTraAdSDK.getInstance().hideBannerView(mActivity, banner_container);
					((ViewGroup) banner_view.getParent()).removeView(banner_view);
					banner_view = null;
				}
			});
		}
	}
}
