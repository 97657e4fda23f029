// Stand-in for the game platform's billing and sign-in facade (a billing service, not rebuilt here).
// It takes no payment: the pay center answers unpaid unless a test's own call sets its answer.
package com.bridetra.platform.single;

import android.app.Activity;
import android.util.Log;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.core.SdkContext;
import com.bridetra.platform.single.item.GamePropsInfo;

/**
 * Every callback fires at once with a JSON string echoing payStatusCode; only the paid code adds a
 * bd_order_id numbered from an instance counter, so successive paid orders read bd1, bd2 and so
 * on.
 */
public class DKPlatform {
    public static final int PAY_STATUS_UNPAID = 3011;
    private static final int PAY_STATUS_PAID = 3010;
    private static DKPlatform instance;
    private int payStatusCode = PAY_STATUS_UNPAID;
    private int orderCount;

    public static synchronized DKPlatform getInstance() {
        if (instance == null) {
            instance = new DKPlatform();
        }
        return instance;
    }

    /** For tests only: the status that the pay center answers. */
    public void setPayStatusCode(int payStatusCode) {
        this.payStatusCode = payStatusCode;
    }

    public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode, IDKSDKCallBack callBack) {
        SdkContext.getInstance().setContext(activity.getApplicationContext());
        callBack.onResponse("{\"function_code\":5001}");
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callBack) {
        callBack.onResponse("{\"function\":\"bdgameInit\"}");
    }

    public void bdgamePause(Activity activity, IDKSDKCallBack callBack) {
        callBack.onResponse("{\"function\":\"bdgamePause\"}");
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callBack) {
        callBack.onResponse("{\"function\":\"bdgameExit\"}");
    }

    public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object user, Object extra, IDKSDKCallBack callBack) {
        Log.i("DKPlatform", "pay center: " + props);
        String orderId = payStatusCode == PAY_STATUS_PAID ? ",\"bd_order_id\":\"bd" + (++orderCount) + "\"" : "";
        callBack.onResponse("{\"function_status_code\":" + payStatusCode + orderId + "}");
    }

    public void pauseBaiduMobileStatistic(Activity activity) {
    }

    public void resumeBaiduMobileStatistic(Activity activity) {
    }

    public void stopSuspenstionService(Activity activity) {
    }
}
