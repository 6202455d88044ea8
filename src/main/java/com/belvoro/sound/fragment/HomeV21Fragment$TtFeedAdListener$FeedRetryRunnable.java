/*
 * Delayed task posted one second after a Toutiao feed ad is laid out; it reports gold for the item
 * with "0", false, false.
 */
package com.belvoro.sound.fragment;

class HomeV21Fragment$TtFeedAdListener$FeedRetryRunnable implements Runnable {
    
    final HomeV21Fragment$TtFeedAdListener listener;

    HomeV21Fragment$TtFeedAdListener$FeedRetryRunnable(HomeV21Fragment$TtFeedAdListener feedAdListener) {
        listener = feedAdListener;
    }

    @Override
    public void run() {
        listener.homeFragment.reportGold(listener.dataBean, "0", false, false);
    }
}
