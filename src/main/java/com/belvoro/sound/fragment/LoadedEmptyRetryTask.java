/*
 * Runs one second after an empty express-ad list for a loadType 1 request and requests the item's
 * reward.
 */
package com.belvoro.sound.fragment;

class LoadedEmptyRetryTask implements Runnable {
    final HomeV40Fragment$GdtAdListener listener;

    LoadedEmptyRetryTask(HomeV40Fragment$GdtAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
