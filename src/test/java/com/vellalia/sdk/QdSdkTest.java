/*
 * Robolectric tests of QdSdk on top of DKPlatform. setUp calls init with the application and then
 * onCreate with an activity, which initialises the platform and reads the pay-code table. The
 * tests then check log lines, SharedPreferences and the LcaoPayCallback and LcaoExitCallback calls
 * recorded in heard, in order.
 */
package com.vellalia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.DKPlatform;
import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QdSdkTest {
	private final List<String> heard = new ArrayList<>();
	private final LcaoPayCallback payCallback = new LcaoPayCallback() {
		@Override
		public void paySuccess(String orderId, String payCode) {
			heard.add("success " + orderId + " " + payCode);
		}

		@Override
		public void payCancel() {
			heard.add("cancel");
		}

		@Override
		public void payFaild(String msg) {
			heard.add("failed");
		}
	};
	private Activity activity;

	@Before
	public void setUp() {
		QdSdk.getInstance().init(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		QdSdk.getInstance().onCreate(activity);
	}

	/**
	 * Substring match over every message logged under the tag, as captured by ShadowLog.
	 */
	private boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void onCreateInitialisesThePlatformAndReadsThePayCodes() {
		// 5001 is the function_code that DKPlatform.init answers with.
		assertTrue(logged("qd", "initSDK mFunctionCode========5001"));
		assertTrue(logged("qd", "=========initAds========"));
		assertEquals("1001", QdSdk.getInstance().baidu_payid.get("coins_100"));
		assertEquals("1002", QdSdk.getInstance().baidu_payid.get("coins_600"));
	}

	@Test
	public void payAnswersReachTheCallback() {
		try {
			QdSdk.getInstance().pay("order1", "P1", "coins_600", 600, payCallback);
			// coins_600 maps to pay id 1002, and the amount 600 reaches GamePropsInfo as price=6,
			// read from its toString in the pay-center log.
			assertTrue(logged("DKPlatform", "propsId=1002, price=6, title=coins_600"));
			// DKPlatform answers unpaid (3011) until setPayStatusCode changes it, so the first pay
			// fails.
			assertEquals(Arrays.asList("failed"), heard);

			// With 3010 the answer also carries a bd_order_id, and the pay must succeed and store
			// one order.
			DKPlatform.getInstance().setPayStatusCode(3010);
			QdSdk.getInstance().pay("order2", "P2", "coins_100", 100, payCallback);
			assertEquals("success order2 P2", heard.get(1));
			// Only the paid order is stored, as "P2,coins_100", so the failed order1 left nothing.
			assertEquals(Collections.singletonList("P2,coins_100"), new ArrayList<>(activity
					.getSharedPreferences(QdSdkBase.ORDERS, Context.MODE_PRIVATE).getAll().values()));

			// The test expects status 3012 to reach payCancel.
			DKPlatform.getInstance().setPayStatusCode(3012);
			QdSdk.getInstance().pay("order3", "P3", "coins_100", 100, payCallback);
			assertEquals("cancel", heard.get(2));
		} finally {
			// DKPlatform is a singleton, so finally resets the status; otherwise later tests would
			// pay with it.
			DKPlatform.getInstance().setPayStatusCode(DKPlatform.PAY_STATUS_UNPAID);
		}
	}

	@Test
	public void onExitCallsExit() {
		QdSdk.getInstance().onExit(new LcaoExitCallback() {
			@Override
			public void Exit() {
				heard.add("exit");
			}
		});
		// Exit must be called synchronously, since heard is checked straight after onExit returns.
		assertEquals(Arrays.asList("exit"), heard);
	}

	@Test
	public void lifecycleHooksReachThePlatform() {
		QdSdk.getInstance().onGamePause();
		QdSdk.getInstance().onPause();
		QdSdk.getInstance().onResume();
		QdSdk.getInstance().onStop();
		assertTrue(logged("qd", "bggamePause success"));
	}
}
