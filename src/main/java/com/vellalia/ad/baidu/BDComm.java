/*
 * Shared setup of BrideTraAdSDK for this package's ad classes. The Activity overload starts SDK
 * init once, and initSuccess reports true only after the init callback returns code 0.
 */
package com.vellalia.ad.baidu;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bridetra.alone.ssp.BrideTraAdSDK;
import com.bridetra.alone.ssp.listener.InitListener;

public class BDComm {
	
	
	static String TAG = "BDComm";
	private static Activity mActivity;
	private static boolean hasInit = false;
	private static boolean success = false;
	
	/**
	 * Application-level setup, run on every call with no guard; it turns on online mode and debug
	 * output.
	 */
	public static void init(Application application) {
		BrideTraAdSDK.getInstance().initApplication(application);
		
		BrideTraAdSDK.getInstance().setOnline(true, application);
		//开启debug
		BrideTraAdSDK.getInstance().setDebug(true);
		
	}
	
	public static void init(Activity activity) {
		
		System.out.println(activity);
		
		// Later calls return here even if the first init failed, so a failed init is not retried
		// and initSuccess stays false.
		if (hasInit) {
			return;
		}
		
		mActivity = activity;

		BrideTraAdSDK.getInstance().init(mActivity, new InitListener() {
			@Override
			public void onBack(int i, String msg) {
			    // Code 0 is success; any other code leaves success false.
			    if (i == 0) {
			    	Log.i(TAG, "CCCCCCCCCCCCCCCCC, ad init success:" + i + "," + msg);
			    	success = true;
			    	System.out.println("------------ad init success-----------" + i + "," + msg);
			    } else {
			    	Log.i(TAG, "BBBBBBBBBBBBBBBBB, ad init failed:" + i + "," + msg);
			    	System.out.println("------------ad init failed-----------" + i + "," + msg);
			    }
			}
		});
		hasInit = true;
	}
	
	public static boolean initSuccess() {
		return success;
	}
}
