/*
 * Turns queued download and cancel messages into task-manager calls on the main looper. A
 * message's what picks the action, and its obj must be the GPDownloadItemInput. A download starts
 * the task with the bridge's listener. A cancel removes the task by game id and then has the
 * bridge send a status update.
 */
package com.bridetra.platform.single.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.bridetra.platform.single.gameplus.manager.DownloadTaskManager;

/** Runs the bridge's delayed download and cancel requests on the main thread. */
final class DownloadRequestHandler extends Handler {
    private final WebDownloadBridge bridge;

    DownloadRequestHandler(WebDownloadBridge bridge) {
        super(Looper.getMainLooper());
        this.bridge = bridge;
    }

    @Override
    public void handleMessage(Message msg) {
        GPDownloadItemInput item = (GPDownloadItemInput) msg.obj;
        // Any other what is cast and then ignored.
        if (msg.what == WebDownloadBridge.MESSAGE_DOWNLOAD) {
            DownloadTaskManager.getInstance().startTask(item, bridge.aidlListener);
        } else if (msg.what == WebDownloadBridge.MESSAGE_CANCEL) {
            DownloadTaskManager.getInstance().removeTask(item.getGameId());
            bridge.sendStatusMessage(item);
        }
    }
}
