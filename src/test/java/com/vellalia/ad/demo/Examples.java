/*
 * Runnable walkthroughs that drive each host-facing entry point and print what comes back instead
 * of asserting it: the interstitial activity and its log reports, QdSdk's pay and lifecycle calls,
 * the download bridge and ExpandablePanel. Each test builds its own Robolectric activity. The ad
 * and download tests also start an HTTP server on a free local port and stop it at the end, and
 * the ad activity's callback is set before its buttons are pressed.
 */
package com.vellalia.ad.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.download.WebDownloadBridge;
import com.bridetra.platform.single.ui.panel.ExpandablePanel;

import com.sun.net.httpserver.HttpServer;
import com.vellalia.ad.MixedAdCallback;
import com.vellalia.ad.MobAd;
import com.vellalia.callback.LcaoExitCallback;
import com.vellalia.callback.LcaoPayCallback;
import com.vellalia.sdk.QdSdk;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Each method does only the host's part and prints what came back; run with mvn -B test -Dtest=Examples. */
@RunWith(RobolectricTestRunner.class)
public class Examples {

	@Test
	public void demo() throws Exception {
		BlockingQueue<String> events = new LinkedBlockingQueue<>();
		// Reuses the log server from InterAdActivityTest, which queues the query string of every
		// report the ads send.
		HttpServer server = InterAdActivityTest.startLogServer(events);
		InterAdActivity.adCallback = new MixedAdCallback() {
			@Override
			public void playFinished() {
				System.out.println("demo: callback playFinished");
			}

			@Override
			public void playFaild(String msg) {
				System.out.println("demo: callback playFaild " + msg);
			}
		};
		InterAdActivity activity = Robolectric.buildActivity(InterAdActivity.class).setup().get();
		// The ad log url points at this machine's log server.
		MobAd.getInstance().init(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/log", "baidu", "3.0");
		for (Button button : new Button[] {activity.inter_ad_1, activity.inter_ad_2, activity.inter_ad_3}) {
			System.out.println("demo: press " + button.getText());
			button.performClick();
		}
		// Waits up to five seconds for the first report, then keeps printing while each next one
		// arrives within a second; a timed-out poll returns null and ends the loop.
		for (String event = events.poll(5, TimeUnit.SECONDS); event != null; event = events.poll(1, TimeUnit.SECONDS)) {
			System.out.println("demo: ad event " + event);
		}
		// Only the key-down event is sent; the print shows whether Back finished the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		System.out.println("demo: Back, finishing = " + activity.isFinishing());
		server.stop(0);
	}

	@Test
	public void qdSdk() {
		QdSdk sdk = QdSdk.getInstance();
		// init takes the application and runs before onCreate takes the activity, the same order
		// QdSdkTest uses.
		sdk.init(RuntimeEnvironment.getApplication());
		sdk.onCreate(Robolectric.buildActivity(Activity.class).setup().get());
		// Nothing sets the pay status here, so DKPlatform answers with its default unpaid code and
		// the print is expected to be payFaild.
		sdk.pay("order-1", "P1", "coins_600", 600, new LcaoPayCallback() {
			@Override
			public void paySuccess(String orderId, String payCode) {
				System.out.println("qdSdk: paySuccess " + orderId + " " + payCode);
			}

			@Override
			public void payCancel() {
				System.out.println("qdSdk: payCancel");
			}

			@Override
			public void payFaild(String msg) {
				System.out.println("qdSdk: payFaild " + msg);
			}
		});
		sdk.onGamePause();
		sdk.onPause();
		sdk.onResume();
		sdk.onStop();
		sdk.onExit(new LcaoExitCallback() {
			@Override
			public void Exit() {
				System.out.println("qdSdk: Exit");
			}
		});
	}

	@Test
	public void download() throws Exception {
		// Any built file will do as the download body; the test throws if the build has not
		// produced target/resources.ap_.
		byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// DKPlatform.init stores the application context in SdkContext before the bridge is used.
		DKPlatform.getInstance().init(activity, false, DKPlatformSettings.SdkMode.SDK_PAY, response -> { });
		WebDownloadBridge bridge = WebDownloadBridge.getInstance();
		// Overriding loadUrl prints each url the bridge pushes to the page instead of loading it.
		bridge.setWebView(new WebView(activity) {
			@Override
			public void loadUrl(String url) {
				System.out.println("download: page hears " + url);
			}
		});
		bridge.startDownload("1001", "com.example.game", "Game", "", "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk",
				"game.apk", apk.length, "", 1);
		Intent installer = null;
		// The download runs off the main thread, so each round sleeps 50 ms of real time and then
		// runs 100 ms of queued main-looper work. It gives up after 100 rounds, about five
		// seconds, and installer then stays null.
		for (int i = 0; i < 100 && installer == null; i++) {
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			installer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		System.out.println("download: installer " + installer);
		bridge.installApk("1001");
		// getNextStartedActivity removes the intent it returns, so each print shows only what the
		// call just before it started, or null.
		System.out.println("download: installApk " + Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		bridge.launchApk(activity.getPackageName());
		System.out.println("download: launchApk " + Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Nothing installs com.example.game here, so the outcome is read from the latest toast.
		bridge.launchApk("com.example.game");
		System.out.println("download: launchApk com.example.game, toast " + ShadowToast.getTextOfLatestToast());
		server.stop(0);
	}

	@Test
	public void panel() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExpandablePanel panel = new ExpandablePanel(activity, Arrays.asList("RPG", "Puzzle", "Racing", "Cards", "Sports", "Music"),
				label -> System.out.println("panel: tapped " + label));
		activity.setContentView(panel);
		// The panel's children are the first-three row at 0, expandedRow at 1 and collapsedRow at
		// 2, with the toggle as collapsedRow's first child.
		ViewGroup collapsedRow = (ViewGroup) panel.getChildAt(2);
		System.out.println("panel: tap the toggle");
		collapsedRow.getChildAt(0).performClick();
		ViewGroup expandedRow = (ViewGroup) panel.getChildAt(1);
		// Prints every child of expandedRow, so the toggle, which moves here on expanding, is
		// listed along with Cards, Sports and Music.
		for (int i = 0; i < expandedRow.getChildCount(); i++) {
			System.out.println("panel: shows " + ((TextView) expandedRow.getChildAt(i)).getText());
		}
		// expandedRow slot 2 holds the sixth label, so this prints "panel: tapped Music".
		expandedRow.getChildAt(2).performClick();
	}
}
