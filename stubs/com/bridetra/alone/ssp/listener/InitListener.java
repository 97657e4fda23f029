// Stand-in for the ad network SDK's init listener.
package com.bridetra.alone.ssp.listener;

public interface InitListener {
	void onBack(int code, String msg);
}
