/*
 * Keeps one download record per game id in a synchronized map, and copies each record's url into
 * its save path on a new thread. Bytes and completion are reported to an AidlListener. startTask
 * must come before findItem, updateTask or removeTask can see a game. The loop checks for the
 * cancelled status between chunks, so a status set through updateTask stops it within one read.
 */
package com.bridetra.platform.single.gameplus.manager;

import android.util.Log;

import com.bridetra.platform.single.gameplus.download.GPDownloadItemInput;
import com.bridetra.platform.single.gameplus.mode.AidlListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Tracks the downloads by game id and runs each on a thread of its own. */
public class DownloadTaskManager {
    private static final String TAG = "DownloadTaskManager";
    /**
     * Set by the download thread once all bytes are written; removeTask keeps the file of a game
     * with this status.
     */
    private static final int STATUS_FINISHED = 3;
    public static final int STATUS_CANCELLED = 4;
    private static DownloadTaskManager instance;
    /**
     * Synchronized because download threads and the main thread both reach it. A second startTask
     * with the same game id replaces the earlier record.
     */
    private final Map<String, GPDownloadItemInput> items = Collections.synchronizedMap(new HashMap<String, GPDownloadItemInput>());

    public static synchronized DownloadTaskManager getInstance() {
        if (instance == null) {
            instance = new DownloadTaskManager();
        }
        return instance;
    }

    public GPDownloadItemInput findItem(String gameId) {
        return items.get(gameId);
    }

    /** null and Long.MIN_VALUE leave that field as it is. */
    public void updateTask(String gameId, String savePath, int status, long currentSize) {
        GPDownloadItemInput item = findItem(gameId);
        // An unknown game id is ignored without error.
        if (item == null) {
            return;
        }
        if (savePath != null) {
            item.setSavePath(savePath);
        }
        // Status has no skip value, so every call overwrites it.
        item.setStatus(status);
        if (currentSize != Long.MIN_VALUE) {
            item.setCurrentSize(currentSize);
        }
    }

    public void startTask(final GPDownloadItemInput item, final AidlListener listener) {
        // Registered before the thread starts, so findItem sees the game before any byte arrives.
        items.put(item.getGameId(), item);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(item, listener);
            }
        }).start();
    }

    private void download(GPDownloadItemInput item, AidlListener listener) {
        // The save path must be set. Its parent folder is made here so the output stream can
        // create the file.
        File file = new File(item.getSavePath());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(item.getUrl()).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Reads 8192-byte chunks until the end of the stream. Each chunk is written, counted
            // and reported; for example, a 20000-byte file gives reports at 8192, 16384 and 20000.
            for (int count = in.read(buffer); count != -1; count = in.read(buffer)) {
                // Checked before each write, so a cancel stops the copy. The partly written file
                // stays until removeTask deletes it for not being finished.
                if (item.getStatus() == STATUS_CANCELLED) {
                    return;
                }
                out.write(buffer, 0, count);
                item.setCurrentSize(item.getCurrentSize() + count);
                listener.onProgress(item);
            }
        } catch (IOException e) {
            // A failed connection, read or write is only logged. The status is left as it was, and
            // the listener hears no finish.
            Log.w(TAG, "download failed: " + item.getUrl(), e);
            return;
        }
        // A cancel that lands after the last read still blocks the finish report.
        if (item.getStatus() != STATUS_CANCELLED) {
            item.setStatus(STATUS_FINISHED);
            listener.onFinished(item);
        }
    }

    /** Stops tracking the game; a file it has not finished is deleted. */
    public void removeTask(String gameId) {
        GPDownloadItemInput item = items.remove(gameId);
        // The record is dropped either way, but the file of a finished game is kept for
        // installing.
        if (item != null && item.getStatus() != STATUS_FINISHED) {
            new File(item.getSavePath()).delete();
        }
    }
}
