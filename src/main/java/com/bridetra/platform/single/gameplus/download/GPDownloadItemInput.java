/*
 * One game's download record, shared between the thread that writes the file and the main thread
 * that reports on it. The constructor takes many values but keeps only the id, package, url, save
 * path, sizes and status; the rest are dropped. The byte count and status are volatile, so a
 * status change made on one thread is seen by the download loop on another.
 */
package com.bridetra.platform.single.gameplus.download;

/** A game's download: only the fields that the bridge and the task manager read are kept. */
public class GPDownloadItemInput {
    private final String gameId;
    private final String packageName;
    private final String url;
    /**
     * Fixed at construction and used as the denominator of the progress percentage.
     */
    private final long totalSize;
    private String savePath;
    /**
     * Grown by the download thread after each chunk and read on the main thread for progress.
     */
    private volatile long currentSize;
    /**
     * Compared against the task manager's cancelled and finished codes; written both by updateTask
     * and by the download thread.
     */
    private volatile int status;

    public GPDownloadItemInput(String gameId, String packageName, String fileName, String iconUrl, String title,
            String savePath, long currentSize, String description, String url, long totalSize, int status,
            long sourceId, long fileSize, String extra1, String extra2, int flag1, int flag2, int flag3,
            String extra3, String extra4, int flag4, String extra5) {
        this.gameId = gameId;
        this.packageName = packageName;
        this.savePath = savePath;
        this.currentSize = currentSize;
        this.url = url;
        this.totalSize = totalSize;
        this.status = status;
    }

    public String getGameId() {
        return gameId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
