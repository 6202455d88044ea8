package com.belvoro.sound.fragment;

/**
 * Deferred gold request posted one second after a Toutiao ad is shown.
 */
class FeedAdRetryTask implements Runnable {
    final TtFeedAdListener listener;

    FeedAdRetryTask(TtFeedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
