/*
 * Runnable that requests the item's gold reward through the fragment, passing "0" and both flags
 * false.
 */
package com.belvoro.sound.fragment;

class TtFeedRetryRunnable implements Runnable {
    final TtFeedAdListener listener;

    TtFeedRetryRunnable(TtFeedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
