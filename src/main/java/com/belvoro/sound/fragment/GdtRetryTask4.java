package com.belvoro.sound.fragment;

/**
 * Deferred gold request after an empty Tencent list with retryType 1.
 */
class GdtRetryTask4 implements Runnable {
    final GdtExpressAdListener listener;

    GdtRetryTask4(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
