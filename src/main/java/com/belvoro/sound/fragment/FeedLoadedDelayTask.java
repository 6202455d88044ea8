/*
 * Delayed task that requests the item's reward with requestGold one second after a feed ad loads.
 */
package com.belvoro.sound.fragment;

class FeedLoadedDelayTask implements Runnable {
    final AdFeedListener listener;

    FeedLoadedDelayTask(AdFeedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
