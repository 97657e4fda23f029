// Stand-in for the ad network SDK's video listener.
package com.bridetra.alone.ssp.listener;

public interface CallBackListener {
	void onReady();

	void onComplete();

	void onClick(int code);

	void onFailMsg(String msg);
}
