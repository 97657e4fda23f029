/*
 * Reports one game's state and progress on the main looper. The message's obj is the game id, and
 * what is the state asked for. It first tells the page through the bridge, then one listener, the
 * install listener if set, else the download listener.
 */
package com.bridetra.platform.single.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.bridetra.platform.single.gameplus.manager.DownloadTaskManager;

/** Sends a game's state and progress to the page and to the listener that is set. */
final class ProgressHandler extends Handler {
    private final WebDownloadBridge bridge;

    ProgressHandler(WebDownloadBridge bridge) {
        super(Looper.getMainLooper());
        this.bridge = bridge;
    }

    @Override
    public void handleMessage(Message msg) {
        String gameId = (String) msg.obj;
        // Any what other than downloading is reported as finished at 100.
        int state = WebDownloadBridge.STATE_FINISHED;
        float progress = 100;
        if (msg.what == WebDownloadBridge.STATE_DOWNLOADING) {
            GPDownloadItemInput item = DownloadTaskManager.getInstance().findItem(gameId);
            // No tracked item means the task is gone, for example after removeTask, so the game
            // reads as idle at 0.
            if (item == null) {
                state = WebDownloadBridge.STATE_IDLE;
                progress = 0;
            } else {
                state = WebDownloadBridge.STATE_DOWNLOADING;
                // A percentage of bytes so far; for example, 1000 of 2000 bytes gives 50.
                progress = item.getCurrentSize() * 100f / item.getTotalSize();
            }
        }
        bridge.callbackProgress(gameId, state, progress);
        // Only one listener hears each update; the install listener wins when both are set.
        DownloadCallback listener = bridge.installListener != null ? bridge.installListener : bridge.downloadListener;
        if (listener != null) {
            listener.onStateChanged(gameId, state, progress);
        }
    }
}
