/*
 * Bridges a game's payment and lifecycle calls to the DKPlatform SDK. onCreate posts SDK init to
 * the UI thread and builds a map from product name to paycode out of config, and ad init runs only
 * after a successful init response. pay stores the order details in fields and opens the pay
 * center. Its response goes to RechargeCallback, which reports success, cancel or failure to the
 * most recent pay callback. Exit goes through otherExit, which forwards the SDK's exit response to
 * the stored exit callback.
 */
package com.vellalia.sdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.GamePropsInfo;
import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class QdSdk extends QdSdkBase {

	private static QdSdk instance = null;

	public static QdSdk getInstance() {
		if (instance == null) {
			synchronized (QdSdk.class) {
				instance = new QdSdk();
			}
		}
		return instance;
	}
	
	private static LcaoExitCallback callback;
	private static LcaoPayCallback payCallback;
	private String mOrderId;
	private String mPayCode;
	private String bdOrderId;
	private String mProductName;

	
	@Override
	public void onCreate(Activity context) {
		super.onCreate(context);

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initSDK();
			}
		});
		// The config value holds comma-separated pairs of paycode then product name, stored as
		// name to paycode. For example, "P1,Gold,P2,Gems" gives Gold→P1 and Gems→P2. An odd item
		// count makes infos[i + 1] run past the end and throw.
		baidu_payid = new HashMap<>();
        String baiduPayCode = mJSONObject.optString("Baidu_Paycode");
        Log.e("qd","baiduPayCode="+baiduPayCode);
        // optString yields empty text when the key is absent, and the map then stays empty.
        if (!"".equals(baiduPayCode)) {
    		String[] infos = baiduPayCode.split(",");
    		for (int i = 0; i < infos.length; i = i + 2) {
    			baidu_payid.put(infos[i + 1], infos[i]);
    		}
    		Log.e("qd","baidu_payid="+baidu_payid);
        }
	}

	@Override
	public void init(Application application) {
		super.init(application);
	}
	private void initSDK() {
		IDKSDKCallBack mPlatformSettingCallback = new IDKSDKCallBack() {
			@Override
			public void onResponse(String paramString) {
				Log.e("qd","=========initSDK========"+paramString);
				System.out.println(paramString);
				try {
					JSONObject json = new JSONObject(paramString);
					int mFunctionCode = json.getInt("function_code");
					Log.e("qd","=========initSDK mFunctionCode========"+mFunctionCode);
					// Any other code leaves ads uninitialised, and a parse error is only printed.
					if (mFunctionCode == 5001) {// 初始化成功
						initAds();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		DKPlatform.getInstance().init(mActivity, false, DKPlatformSettings.SdkMode.SDK_PAY,
				mPlatformSettingCallback);
	}

	
	private void initAds() {
		DKPlatform.getInstance().bdgameInit(mActivity, new IDKSDKCallBack() {

			@Override
			public void onResponse(String paramString) {
				System.out.println("GameMainActivity bggameInit success");
				Log.e("qd","=========initAds========"+paramString);
			}
		});
	}
	
	
	HashMap<String, Object> baidu_payid ;
	private static String pay_code;
	
	@Override
	public void pay(String orderId, String payCode, String productName,
			int price, LcaoPayCallback payCallback) {

		// RechargeCallback reads the fields written here later. Because payCallback is static, a
		// second pay before the first answers sends both results to the newer callback.
		this.payCallback = payCallback;
		this.mOrderId = orderId;
		this.mPayCode = payCode;
		this.mProductName = productName;
		
		// Integer division drops the remainder: 650 becomes 6, and anything under 100 becomes 0.
		int mPrice = price/100;//单位 ： 元
		// baidu_payid is only built in onCreate, so onCreate must run first. An unknown product
		// name gives null, which String.valueOf turns into the text "null".
		pay_code = String.valueOf(baidu_payid.get(productName));
		Log.e("Qd", "---百度计费" + baidu_payid.get(productName) + " --price:" + price + " productName " + productName);
		
		GamePropsInfo mGamePropsInfo = new GamePropsInfo(
				String.valueOf(pay_code), String.valueOf(mPrice),
				productName, "");
		mGamePropsInfo.setThirdPay("qpfangshua");
		DKPlatform.getInstance().invokePayCenterActivity(mActivity,
				mGamePropsInfo, null, null, RechargeCallback);

	}

	@Override
	public void onGamePause() {
		super.onGamePause();
		DKPlatform.getInstance().bdgamePause(mActivity, new IDKSDKCallBack() {

			@Override
			public void onResponse(String paramString) {
				Log.e("qd", "bggamePause success");
			}
		});
	}
	
	
	public void otherExit(LcaoExitCallback callback) {
		// The static field is read only when the SDK answers, so a later otherExit call replaces
		// which callback receives Exit.
		this.callback = callback;
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DKPlatform.getInstance().bdgameExit(mActivity,
						new IDKSDKCallBack() {
							@Override
							public void onResponse(String response) {
								QdSdk.callback.Exit();
							}
						});
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		DKPlatform.getInstance().pauseBaiduMobileStatistic(mActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		DKPlatform.getInstance().resumeBaiduMobileStatistic(mActivity);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		DKPlatform.getInstance().stopSuspenstionService(mActivity);
	}
	
	@Override
	public void onExit(LcaoExitCallback callback) {
		Log.i("Qd", "activity onExit");
		otherExit(callback);
	}

	IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {

		@Override
		public void onResponse(String paramString) {
			Log.e("qd","paramString="+paramString);
			try {
				JSONObject mJSONObject = new JSONObject(paramString);
				// Without this key, bdOrderId keeps its value from an earlier response.
				if (mJSONObject.has("bd_order_id")) {
					bdOrderId = mJSONObject.getString("bd_order_id");
					Log.e("qd","bdOrderId="+bdOrderId);
				}
				// A missing status key throws here and lands in the catch, so no pay callback is
				// called.
				int mStatusCode = mJSONObject.getInt("function_status_code");
				Log.e("qd","mStatusCode="+mStatusCode);
				// 3010: paid, 3012: cancelled, anything else: failed
				if (mStatusCode == 3010) {
					markOrder(bdOrderId,mPayCode,mProductName);
					payCallback.paySuccess(mOrderId, mPayCode);
				} else if(mStatusCode == 3012){
					payCallback.payCancel();
				}else {
					Log.e("Qd", "----购买失败");
					payCallback.payFaild("购买失败！");
				}
			} catch (Exception e) {
				Log.e("qd","Exception:"+e.toString());
				e.printStackTrace();
			}
		}
	};
}
