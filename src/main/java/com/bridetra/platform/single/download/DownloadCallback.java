/*
 * A listener for a game's download state and progress, keyed by game id.
 */
package com.bridetra.platform.single.download;

/** Hears each state and progress (a percentage) that the page hears. */
public interface DownloadCallback {

    void onStateChanged(String gameId, int state, float progress);
}
