/*
 * Runs one second after onNoAD for a loadType 1 request and requests the item's reward through
 * requestGold.
 */
package com.belvoro.sound.fragment;

class NoAdRetryTask implements Runnable {
    final HomeV40Fragment$GdtAdListener listener;

    NoAdRetryTask(HomeV40Fragment$GdtAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
