/*
 * Robolectric tests of InterAdActivity and the Baidu ad adapters behind MobAd, checked two ways:
 * by the reports each ad sends to a log server on this machine, and by the playFinished and
 * playFaild calls recorded in heard. setUp starts the server, sets the static
 * InterAdActivity.adCallback and builds the activity. Only then does it point MobAd at the
 * server's url, so every test starts with both in place.
 */
package com.vellalia.ad.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.vellalia.ad.MixedAdCallback;
import com.vellalia.ad.MobAd;
import com.vellalia.ad.baidu.BDComm;
import com.vellalia.ad.baidu.BDMobAd;
import com.vellalia.ad.baidu.BDVMobAd;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterAdActivityTest {
	/**
	 * Filled on the server's own thread, hence a blocking queue that the test thread can poll with
	 * a timeout.
	 */
	private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
	private final List<String> heard = new ArrayList<>();
	private HttpServer server;
	private InterAdActivity activity;

	@Before
	public void setUp() throws Exception {
		server = startLogServer(reports);
		InterAdActivity.adCallback = new MixedAdCallback() {
			@Override
			public void playFinished() {
				heard.add("finished");
			}

			@Override
			public void playFaild(String msg) {
				heard.add("failed");
			}
		};
		activity = Robolectric.buildActivity(InterAdActivity.class).setup().get();
		MobAd.getInstance().init(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/log", "baidu", "3.0");
	}

	/** A log server on this machine that queues the query of each report. */
	static HttpServer startLogServer(BlockingQueue<String> reports) throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress().getPort().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/log", exchange -> {
			reports.add(exchange.getRequestURI().getQuery());
			// Length -1 sends no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * A set because reports may arrive in any order; a poll that times out adds null and a
	 * duplicate collapses, so either makes the comparison fail.
	 */
	private HashSet<String> nextReports(int count) throws InterruptedException {
		HashSet<String> got = new HashSet<>();
		for (int i = 0; i < count; i++) {
			got.add(reports.poll(10, TimeUnit.SECONDS));
		}
		return got;
	}

	private static String report(String adId, String status) {
		// For example, report("INTER_AD_1", "show") gives
		// sdk=baidu&adid=INTER_AD_1&status=show&version=3.0&dups=1001, the query the log server
		// queues.
		return "sdk=baidu&adid=" + adId + "&status=" + status + "&version=3.0&dups=1001";
	}

	@Test
	public void opensAndInitialisesTheAdSdk() {
		assertTrue(BDComm.initSuccess());
		assertEquals("Interstitial", activity.inter_ad_1.getText().toString());
	}

	@Test
	public void button1ShowsAnInterstitialAndReportsReadyAndShow() throws Exception {
		activity.inter_ad_1.performClick();
		assertEquals(new HashSet<>(Arrays.asList(report("INTER_AD_1", "ready"), report("INTER_AD_1", "show"))),
				nextReports(2));
	}

	@Test
	public void button2PlaysAVideoAndFinishesOnce() throws Exception {
		activity.inter_ad_2.performClick();
		// heard is checked right after the click with no wait, so the finish must arrive
		// synchronously and exactly once.
		assertEquals(Arrays.asList("finished"), heard);
		assertEquals(new HashSet<>(Arrays.asList(report("VIDEO_AD_1", "ready"), report("VIDEO_AD_1", "show"))),
				nextReports(2));
	}

	@Test
	public void button3ShowsAMixedAdAndReportsItOnce() {
		activity.inter_ad_3.performClick();
		assertEquals(Arrays.asList("finished"), heard);
	}

	@Test
	public void bannerIsAddedReportsItsClickAndCloses() throws Exception {
		// The container is looked up by its resource name, spelled bennerAd.
		int bannerId = activity.getResources().getIdentifier("bennerAd", "id", activity.getPackageName());
		// A positive seat id, so BrideTraAdSDK.showBannerView adds one view to the container and
		// answers success.
		BDMobAd.getInstance().showBannerAd("7000004", "BANNER_AD_1");
		ViewGroup banner = activity.findViewById(bannerId);
		assertEquals(1, banner.getChildCount());
		assertEquals(report("BANNER_AD_1", "show"), reports.poll(10, TimeUnit.SECONDS));

		// Tapping that view calls the banner listener's onClick, which must arrive as a click
		// report.
		banner.getChildAt(0).performClick();
		assertEquals(report("BANNER_AD_1", "click"), reports.poll(10, TimeUnit.SECONDS));

		BDMobAd.getInstance().closeBanner();
		// Closing removes the container itself from the layout, not only its child.
		assertNull(activity.findViewById(bannerId));
	}

	@Test
	public void backExitsTheAdsAndFinishes() {
		// Replacing both adapters lets the test see that Back calls the interstitial's onExit
		// before the video's.
		MobAd.getInstance().setMobAdSdk(new BDMobAd() {
			@Override
			public void onExit() {
				heard.add("inter exit");
			}
		}, new BDVMobAd() {
			@Override
			public void onExit() {
				heard.add("video exit");
			}
		});
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Arrays.asList("inter exit", "video exit"), heard);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noAdOrAnAdapterThatCannotShowEndsInPlayFaild() {
		// Slot "0" is not a positive seat id, and BrideTraAdSDK answers such seats with no ad;
		// showMixedAd with slot "0" fails as well, giving two failures.
		BDVMobAd.getInstance().setAdSlotId("0");
		activity.inter_ad_2.performClick();
		MobAd.getInstance().showMixedAd("0", InterAdActivity.adCallback);
		assertEquals(Arrays.asList("failed", "failed"), heard);

		// Adapters that refuse to show or play must also end in playFaild, one per button.
		MobAd.getInstance().setMobAdSdk(new BDMobAd() {
			@Override
			public boolean canShow() {
				return false;
			}
		}, new BDVMobAd() {
			@Override
			public boolean canPlay() {
				return false;
			}
		});
		activity.inter_ad_2.performClick();
		activity.inter_ad_3.performClick();
		assertEquals(Arrays.asList("failed", "failed", "failed", "failed"), heard);
	}
}
