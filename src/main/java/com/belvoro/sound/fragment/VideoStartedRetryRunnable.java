package com.belvoro.sound.fragment;

import com.belvoro.sound.MyApplication;

/**
 * Posted when a video without ads starts. It runs after the remaining play time and counts as the
 * end of the video.
 */
class VideoStartedRetryRunnable implements Runnable {
    final com.belvoro.sound.fragment.HomeV3Fragment$VideoPlayerListener listener;

    VideoStartedRetryRunnable(com.belvoro.sound.fragment.HomeV3Fragment$VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The video is marked finished before the reward request, the same order as in onComplete.
        MyApplication.getInstance().resetPlayCount();
        com.belvoro.sound.fragment.HomeV3Fragment$VideoPlayerListener lis = listener;
        lis.fragment.requestGold(lis.bean, "0", false, false);
    }
}
