/*
 * Runs once a "none"-marked video has played its remaining time: resets the application play
 * count, then requests gold for the video's bean.
 */
package com.belvoro.sound.fragment;

import com.belvoro.sound.MyApplication;

class PlayAdDelayTask implements Runnable {
    final VideoPlayerListener listener;

    PlayAdDelayTask(VideoPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MyApplication.getInstance().resetPlayCount();
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
