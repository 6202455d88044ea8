/*
 * Timed reward for a "none" play_ad video, fired after the remaining play time; it resets the play
 * count, then requests gold for the item.
 */
package com.belvoro.sound.fragment;

import com.belvoro.sound.MyApplication;

class VideoStartedRetryRunnable implements Runnable {
    final HomeV3Fragment$VideoPlayerListener listener;

    VideoStartedRetryRunnable(HomeV3Fragment$VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MyApplication.getInstance().resetPlayCount();
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
