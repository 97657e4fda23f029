// Stand-in for the ad network SDK's interstitial and banner listener.
package com.bridetra.alone.ssp.listener;

public interface TimeOutListener {
	void onSuccess(String msg);

	void onFailed(int code);

	void onClick(int code);
}
