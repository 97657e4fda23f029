/*
 * Connects a WebView page to the download and install code. The page asks to start, cancel,
 * install or launch a game package, and the bridge sends progress and install results back by
 * loading javascript: URLs that call functions on sys. Start and cancel requests go onto
 * delayHandler with a 100 ms delay, and each one clears the other's pending message, so within
 * that window the latest request wins. Download state changes go to downloadHandler as messages
 * whose obj is the game id. One shared instance holds the WebView, and nothing reaches the page
 * until setWebView has been given one.
 */
package com.bridetra.platform.single.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.Toast;

import com.bridetra.platform.single.core.SdkContext;
import com.bridetra.platform.single.gameplus.apk.ApkChecker;
import com.bridetra.platform.single.gameplus.app.GamePlusAPI;
import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.bridetra.platform.single.gameplus.manager.DownloadTaskManager;
import com.bridetra.platform.single.gameplus.mode.AidlListener;
import com.bridetra.platform.single.gameplus.service.ServiceConnector;
import com.bridetra.platform.single.stat.StatManager;
import com.bridetra.platform.single.util.DKStringUtil;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.StatCache;
import com.bridetra.sdk.download.utils.PackageUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调JS方法：updateProgress installedCallback
 */
public class WebDownloadBridge {

    /**
     * Fields below without private are package-visible so the handler and callback classes built
     * with this instance can read them.
     */
    Logger logger = Logger.getLogger(WebDownloadBridge.class.getSimpleName());
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WebDownloadBridge instance;
    private WebView webView;
    /**
     * The three listener setters below leave at most one of installListener and downloadListener
     * non-null, and each of them resets listenerAttached.
     */
    DownloadCallback installListener;
    DownloadCallback downloadListener;
    boolean listenerAttached;
    /**
     * Receives STATE_DOWNLOADING and STATE_FINISHED messages whose obj is a game id, from
     * sendStatusMessage and notifyDownloadFinished.
     */
    Handler downloadHandler = new ProgressHandler(this);

    /**
     * Built with this bridge and wrapped in aidlListener below, so service-side download events
     * come back through this instance.
     */
    ServiceConnector.Callback serviceCallback = new DownloadEventCallback(this);
    AidlListener aidlListener = new AidlListener(
            "com.bridetra", serviceCallback);

    private WebDownloadBridge() {
    }

    public static WebDownloadBridge getInstance() {
        if (instance == null) {
            instance = new WebDownloadBridge();
        }
        return instance;
    }

    /**
     * Posts STATE_FINISHED only for an item the task manager still finds by game id; a null item
     * or an unknown id posts nothing.
     */
    void notifyDownloadFinished(GPDownloadItemInput downloadItem) {

        if (downloadItem == null) {
            return;
        }

        if (DownloadTaskManager.getInstance().findItem(downloadItem.getGameId()) != null) {
            Message message = new Message();
            message.what = STATE_FINISHED;
            message.obj = downloadItem.getGameId();
            downloadHandler.sendMessage(message);
        }
    }

    /**
     * 回调JS方法 更新下载进度/安装进度
     */
    final void callbackProgress(String gameId, int state, float progress) {
        if (webView != null) {
            JSONArray dataArray = new JSONArray();
            JSONObject dataObject = new JSONObject();
            String jsonStr = null;
            // Scales the caller's 0–100 progress to a 0–1 fraction for the page; for example 45
            // becomes 0.45.
            float progressFloat = progress / 100;
            try {
                dataObject.put("gameid", gameId);
                dataObject.put("state", state);
                dataObject.put("progress", progressFloat);
                dataArray.put(dataObject);
                jsonStr = dataArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logger.debug("callbackJS  state = " + state + " jsonstr = " + jsonStr);
            webView.loadUrl("javascript:sys.updateProgress(" + jsonStr + ")");
        }
    }

    void openInstaller(GPDownloadItemInput item) {
        if (item != null) {
            try {
                File mFile = new File(item.getSavePath());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context ctx = SdkContext.getInstance().getContext();

                // PackageUtil builds the file URI and is also given the intent and context, unlike
                // installApk, which uses Uri.fromFile.
                Uri fileUri = PackageUtil.getUriFromFile(mFile, intent, ctx);
                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                if (ctx != null) ctx.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The status message and the stat record run whether or not the installer started;
            // the try block covers only the launch. A null item skips all of it.
            sendStatusMessage(item);

            if (SdkContext.getInstance().getContext() != null) {
                // Counts one download_num per install attempt, tagged with the package name or an
                // empty string when it is null.
                StatManager.getInstance()
                        .record("download_num",
                                "pkgname",
                                (item.getPackageName() == null ? ""
                                        : item.getPackageName()),
                                1);
            } else {
                // With no context yet, the stat is only queued under its name in StatCache,
                // without the package name.
                StatCache
                        .addPending("download_num");
            }
        }
    }

    /**
     * The item must not be null, because getGameId is called on it; openInstaller checks this
     * before calling.
     */
    void sendStatusMessage(GPDownloadItemInput item) {
        Message message = new Message();
        message.what = STATE_DOWNLOADING;
        message.obj = item.getGameId();
        downloadHandler.sendMessage(message);
    }

    // 判断apk文件是否已经存在
    final boolean isApkReady(String apkPath) {
        // A null or empty path counts as not ready.
        if (DKStringUtil.isEmpty(apkPath)) {
            return false;
        }
        File apkFile = new File(apkPath);
        // The checks short-circuit in order, so ApkChecker runs only on a file that exists and has
        // at least one byte.
        return apkFile.exists() && apkFile.length() > 0 && ApkChecker.isApkValid(apkPath, GamePlusAPI.getInstance().getContextInstance());
    }

    /**
     * Passing null stops both JavaScript callbacks, because each one checks webView first.
     */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setListener(DownloadCallback downloadListener) {
        this.installListener = downloadListener;
        this.downloadListener = null;
        this.listenerAttached = false;
    }

    /**
     * 回调JS方法 installedCallback
     */
    public void callbackInstalled(String pkgName) {
        if (webView != null) {
            logger.debug("installedCallback");
            JSONObject obj = new JSONObject();
            try {
                // With a null pkgName, JSONObject.put removes the key, so the page gets an empty
                // object.
                obj.put("packageName", pkgName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            webView.loadUrl("javascript:sys.installedCallback(" + obj.toString() + ")");
        }
    }

    // 开始下载
    public void startDownload(String gameId, String packageName, String title, String iconUrl, String url, String fileName, long totalSize, String description, long sourceId) {

        // A request without url or fileName, or with a size of zero or less, is dropped with no
        // callback.
        if (url != null && fileName != null && totalSize > 0) {

            // The target folder is the storage helper's download directory plus a folder name that
            // FileNameUtil derives from the package name.
            String targetDir = StorageHelper.getInstance(GamePlusAPI.getInstance().getContextInstance()).getDownloadDir() + "/" + FileNameUtil.getFileName(packageName);

            GPDownloadItemInput itemInfo = new GPDownloadItemInput(gameId, packageName, fileName, iconUrl, title, targetDir, 0, description, url, totalSize, -1, sourceId, totalSize, null, null, 0, 0, 0, null, null, 1, "");
            // Clearing a pending cancel and delaying the start by 100 ms means start, cancel,
            // start within that window leaves only the last start.
            delayHandler.removeMessages(MESSAGE_CANCEL);
            Message msg = delayHandler.obtainMessage();
            msg.what = MESSAGE_DOWNLOAD;
            msg.obj = itemInfo;
            delayHandler.sendMessageDelayed(msg, 100);
        }
    }

    /**
     * Clears both listeners and sets the attached flag to the caller's value.
     */
    public void resetListeners(boolean listenerAttached) {
        this.listenerAttached = listenerAttached;
        downloadListener = null;
        installListener = null;
    }

    public void setDownloadListener(DownloadCallback downloadListener) {
        this.downloadListener = downloadListener;
        installListener = null;
        listenerAttached = false;
    }

    // 取消下载
    public void cancelDownload(String gameId) {
        // Removes every pending download message, whatever game it was for.
        delayHandler.removeMessages(MESSAGE_DOWNLOAD);// 移除尚未执行的下载请求
        // The cancelled status is written before the lookup, so the task manager is updated even
        // when findItem returns null and no cancel message is posted. For example, start at 0 ms
        // and cancel at 50 ms removes the start and posts a cancel due at 150 ms.
        DownloadTaskManager.getInstance().updateTask(gameId, null, DownloadTaskManager.STATUS_CANCELLED, Long.MIN_VALUE);
        GPDownloadItemInput itemInfo = DownloadTaskManager.getInstance().findItem(gameId);
        if (itemInfo != null) {
            Message msg = delayHandler.obtainMessage();
            msg.what = MESSAGE_CANCEL;
            msg.obj = itemInfo;
            delayHandler.sendMessageDelayed(msg, 100);
        }
    }

    public void installApk(String gameId) {
        logger.debug("installApk gameid = " + gameId);
        // Only games the task manager still knows can be installed; for others this does nothing.
        GPDownloadItemInput itemInfo = DownloadTaskManager.getInstance().findItem(gameId);
        if (itemInfo != null) {
            File mFile = new File(itemInfo.getSavePath());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Unlike openInstaller, this uses a plain file URI. Without a context nothing starts.
            intent.setDataAndType(Uri.fromFile(mFile),
                    "application/vnd.android.package-archive");
            Context ctx = SdkContext.getInstance().getContext();
            if (ctx != null) ctx.startActivity(intent);
        }
    }

    public void launchApk(String pkgName) {
        logger.debug("launchApk packagename = " + pkgName);
        Context ctx = SdkContext.getInstance().getContext();
        // A null name, or no context yet, does nothing. A package with no launch intent shows a
        // toast instead.
        if (pkgName != null && ctx != null) {
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                ctx.startActivity(intent);
            } else {
                Toast.makeText(ctx,
                        ResourceUtil.getString(ctx,
                                "dk_txt_game_installed"),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Values for Message.what on delayHandler; each message carries a GPDownloadItemInput as obj.
     */
    static final int MESSAGE_DOWNLOAD = 1;
    private static final int MESSAGE_PAUSE = 2;
    static final int MESSAGE_CANCEL = 3;
    static final int STATE_IDLE = 0;
    /**
     * Values for Message.what on downloadHandler, each carrying a game id as obj.
     */
    static final int STATE_DOWNLOADING = 1;
    static final int STATE_FINISHED = 2;

    /**
     * Handles the delayed MESSAGE_DOWNLOAD and MESSAGE_CANCEL requests that startDownload and
     * cancelDownload post.
     */
    final Handler delayHandler = new DownloadRequestHandler(this);

}
