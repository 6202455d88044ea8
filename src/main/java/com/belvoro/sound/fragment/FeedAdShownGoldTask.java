/*
 * Deferred task that requests gold for the Toutiao feed item's bean with the fixed arguments "0",
 * false, false.
 */
package com.belvoro.sound.fragment;

class FeedAdShownGoldTask implements Runnable {
    final HomeV20Fragment$TtFeedAdListener listener;

    FeedAdShownGoldTask(HomeV20Fragment$TtFeedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
