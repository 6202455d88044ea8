package com.belvoro.sound.fragment;

/**
 * Deferred gold request after a Tencent no-ad result when retry is allowed.
 */
class GdtNoAdCanRetryGoldTask implements Runnable {
    final GdtExpressAdListener listener;

    GdtNoAdCanRetryGoldTask(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
