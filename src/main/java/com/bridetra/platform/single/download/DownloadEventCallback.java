/*
 * Adapts the download task callback to the bridge. Each progress report becomes a status message.
 * A finish first notifies the bridge and then opens the installer, in that order.
 */
package com.bridetra.platform.single.download;

import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.bridetra.platform.single.gameplus.service.ServiceConnector;

final class DownloadEventCallback implements ServiceConnector.Callback {
    private final WebDownloadBridge bridge;

    DownloadEventCallback(WebDownloadBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onProgress(GPDownloadItemInput item) {
        bridge.sendStatusMessage(item);
    }

    @Override
    public void onFinished(GPDownloadItemInput item) {
        bridge.notifyDownloadFinished(item);
        bridge.openInstaller(item);
    }
}
