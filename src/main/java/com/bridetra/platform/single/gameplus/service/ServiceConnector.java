/*
 * Only a holder for the Callback interface, through which a download task reports its progress and
 * finish.
 */
package com.bridetra.platform.single.gameplus.service;

import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;

public class ServiceConnector {

    /** Hears a download task's progress and finish. */
    public interface Callback {
        void onProgress(GPDownloadItemInput item);

        void onFinished(GPDownloadItemInput item);
    }
}
