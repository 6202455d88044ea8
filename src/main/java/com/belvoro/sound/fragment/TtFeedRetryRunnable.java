package com.belvoro.sound.fragment;

/**
 * Runnable posted one second after a feed ad is shown; it asks the fragment for a gold reward for
 * the same item.
 */
class TtFeedRetryRunnable implements Runnable {
    final com.belvoro.sound.fragment.TtFeedAdListener listener;

    TtFeedRetryRunnable(com.belvoro.sound.fragment.TtFeedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        com.belvoro.sound.fragment.TtFeedAdListener lis = listener;
        // The "0" and the two false flags are passed unchanged on every delayed reward request
        // from the ad listeners.
        lis.fragment.requestGold(lis.bean, "0", false, false);
    }
}
