/*
 * Robolectric tests that drive the web download bridge from end to end. A local HTTP server serves
 * a real package and a slow two-part body. A fake WebView records every url the bridge loads. The
 * main looper is run by hand so that main-thread handlers deliver. Downloads run on real threads,
 * so checks poll with pageHears rather than idling once. The bridge and the task manager are
 * process-wide instances that outlive each test, so each test uses its own game ids.
 */
package com.bridetra.platform.single.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.bridetra.platform.single.DKPlatform;
import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.core.SdkContext;
import com.bridetra.platform.single.gameplus.manager.DownloadTaskManager;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebDownloadBridgeTest {
    /**
     * Every url the bridge loads, in order; the bridge's javascript calls to the page land here.
     */
    private final List<String> page = new ArrayList<>();
    /**
     * Holds back the second half of /slow.apk until counted down. tearDown also counts it down so
     * a blocked handler can finish.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private final WebDownloadBridge bridge = WebDownloadBridge.getInstance();
    private HttpServer server;
    private Application app;
    private byte[] apk;

    @Before
    public void setUp() throws Exception {
        // The build's packaged resources form a real package archive. They are served as the
        // download and used as the passing case for isApkReady.
        apk = Files.readAllBytes(new File("target/resources.ap_").toPath());
        // Port 0 picks a free port, and url() reads the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.createContext("/slow.apk", exchange -> {
            // Announces 2000 bytes but sends 1000 and flushes, so the client sees half and then
            // blocks until release.
            exchange.sendResponseHeaders(200, 2000);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.getResponseBody().flush();
            try {
                // Waits at most ten seconds, so a test that never releases still ends.
                release.await(10, TimeUnit.SECONDS);
                exchange.getResponseBody().write(new byte[1000]);
            } catch (Exception e) {
            }
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The platform is initialised with the activity before any bridge call. The response
        // callback ignores what it gets.
        DKPlatform.getInstance().init(activity, false, DKPlatformSettings.SdkMode.SDK_PAY, response -> { });
        // loadUrl is overridden so nothing is rendered and each url is only recorded.
        bridge.setWebView(new WebView(activity) {
            @Override
            public void loadUrl(String url) {
                page.add(url);
            }
        });
    }

    @After
    public void tearDown() {
        // Lets a blocked slow handler finish before the server stops.
        release.countDown();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until the page has heard the text, or ten seconds have passed. */
    private boolean pageHears(String text) throws InterruptedException {
        // Runs 200 rounds of 100 ms of looper time and a 50 ms real sleep. The sleep gives the
        // download thread time to post its work, and the sleeps add up to ten real seconds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (String url : page) {
                if (url.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    private File download(String gameId, String packageName) throws Exception {
        bridge.startDownload(gameId, packageName, "Game", "icon", url("/game.apk"), "game.apk", apk.length, "", 7);
        // Waits until the page hears state 2 for this game, with a progress that starts with 1.
        // The expected path matches StorageHelper's download folder and FileNameUtil's name.
        assertTrue(pageHears("\"gameid\":\"" + gameId + "\",\"state\":2,\"progress\":1"));
        return new File(app.getFilesDir(), "download/" + packageName + ".apk");
    }

    @Test
    public void startDownloadSavesInstallsAndRecords() throws Exception {
        File file = download("g1", "com.example.one");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The first page call must be a state 1 report for g1.
        assertTrue(page.get(0).startsWith("javascript:sys.updateProgress([{\"gameid\":\"g1\",\"state\":1,"));
        // The finished download must have started an installer for the saved file with the package
        // archive mime type.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(file), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // One download must have been counted, with event download_num, key pkgname and the
        // package name as value.
        assertEquals(1, app.getSharedPreferences("dk_stat", Context.MODE_PRIVATE).getInt("download_num:pkgname=com.example.one", 0));

        page.clear();
        // Three bad requests follow: no url, no file name, and a size of zero. Each must be
        // refused with no task and no page call.
        bridge.startDownload("g2", "com.example.two", "Game", "icon", null, "game.apk", 10, "", 7);
        bridge.startDownload("g3", "com.example.two", "Game", "icon", url("/game.apk"), null, 10, "", 7);
        bridge.startDownload("g4", "com.example.two", "Game", "icon", url("/game.apk"), "game.apk", 0, "", 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isEmpty());
        assertNull(DownloadTaskManager.getInstance().findItem("g2"));
        assertNull(DownloadTaskManager.getInstance().findItem("g3"));
        assertNull(DownloadTaskManager.getInstance().findItem("g4"));
    }

    @Test
    public void cancelDownloadStopsDeletesAndGoesIdle() throws Exception {
        // 2000 bytes are announced; the server sends half and then waits.
        bridge.startDownload("slow", "com.example.slow", "Game", "icon", url("/slow.apk"), "slow.apk", 2000, "", 7);
        // Half the bytes have arrived, so the page should show progress 0.5.
        assertTrue(pageHears("\"state\":1,\"progress\":0.5"));
        File file = new File(app.getFilesDir(), "download/com.example.slow.apk");
        assertTrue(file.exists());

        // Cancels while the download thread is blocked reading the second half.
        bridge.cancelDownload("slow");
        // With the task gone, the page must hear state 0 and progress 0, which is what
        // ProgressHandler reports for a game it cannot find.
        assertTrue(pageHears("\"gameid\":\"slow\",\"state\":0,\"progress\":0"));
        page.clear();
        // Lets the server send the rest so the thread wakes. It must then make no further page
        // call, leave no file and open no installer.
        release.countDown();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isEmpty());
        assertFalse(file.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installApkOpensTheInstallerOfAFinishedGameOnly() throws Exception {
        File file = download("g5", "com.example.five");
        // Drops the installer started by the download, so the later checks see only this test's
        // starts.
        shadowOf(app).clearNextStartedActivities();
        // An unknown game id must start nothing.
        bridge.installApk("unknown");
        assertNull(shadowOf(app).getNextStartedActivity());
        bridge.installApk("g5");
        assertEquals(Uri.fromFile(file), shadowOf(app).getNextStartedActivity().getData());
        // A null item must not throw.
        bridge.openInstaller(null);
        // Without a context, neither install nor launch may start an activity.
        SdkContext.getInstance().setContext(null);
        bridge.installApk("g5");
        bridge.launchApk(app.getPackageName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void launchApkStartsAPackageOrSaysItIsInstalled() {
        // The app's own package can be launched, so an activity of that package must be started.
        bridge.launchApk(app.getPackageName());
        assertEquals(app.getPackageName(), shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // An unknown package must show a toast with the dk_txt_game_installed string instead.
        bridge.launchApk("com.example.none");
        assertEquals(app.getString(app.getResources().getIdentifier("dk_txt_game_installed", "string", app.getPackageName())),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callbackInstalledTellsThePage() {
        bridge.callbackInstalled("com.example.one");
        // The page must get exactly this javascript call naming the package.
        assertEquals("javascript:sys.installedCallback({\"packageName\":\"com.example.one\"})", page.get(0));
    }

    @Test
    public void isApkReadyOnlyForARealPackage() throws Exception {
        // An empty path, a missing file, an empty file and junk bytes must all fail; only the real
        // archive passes.
        File empty = new File(app.getFilesDir(), "empty.apk");
        empty.createNewFile();
        File garbage = new File(app.getFilesDir(), "garbage.apk");
        try (OutputStream out = new FileOutputStream(garbage)) {
            out.write("not a package".getBytes());
        }
        assertFalse(bridge.isApkReady(""));
        assertFalse(bridge.isApkReady(new File(app.getFilesDir(), "missing.apk").getPath()));
        assertFalse(bridge.isApkReady(empty.getPath()));
        assertFalse(bridge.isApkReady(garbage.getPath()));
        assertTrue(bridge.isApkReady("target/resources.ap_"));
    }
}
