/*
 * Moves download reports from the worker thread onto the main looper. Each progress or finish is
 * posted as a runnable that calls the ServiceConnector callback, so callbacks run on the main
 * thread in the order they were posted. The owner argument is not kept.
 */
package com.bridetra.platform.single.gameplus.mode;

import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.bridetra.platform.single.gameplus.service.ServiceConnector;

/** What a download task reports to: it hands progress and finish on to the callback on the main thread. */
public class AidlListener {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ServiceConnector.Callback callback;

    public AidlListener(String owner, ServiceConnector.Callback callback) {
        this.callback = callback;
    }

    public void onProgress(final GPDownloadItemInput item) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The item is the live record, so its byte count may have moved on by the time
                // this runs.
                callback.onProgress(item);
            }
        });
    }

    public void onFinished(final GPDownloadItemInput item) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(item);
            }
        });
    }
}
