/*
 * A one-method callback that hands back a string, such as a tapped panel label.
 */
package com.bridetra.platform.single.callback;

public interface IDKSDKCallBack {

    void onResponse(String response);
}
