package com.belvoro.sound.fragment;

/**
 * Deferred gold request after an empty Tencent list when retry is allowed.
 */
class GdtEmptyListCanRetryGoldTask implements Runnable {
    final GdtExpressAdListener listener;

    GdtEmptyListCanRetryGoldTask(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
