package com.belvoro.sound.fragment;

/**
 * Deferred gold request after an empty Tencent list when the load was a fallback.
 */
class GdtEmptyListFallbackGoldTask implements Runnable {
    final GdtExpressAdListener listener;

    GdtEmptyListFallbackGoldTask(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Fields are read at run time, so whatever the listener holds then is used.
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
