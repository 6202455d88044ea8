package com.belvoro.sound.fragment;

/**
 * Deferred gold request after an empty Tencent list when retry is allowed.
 */
class GdtRetryTask5 implements Runnable {
    final GdtExpressAdListener listener;

    GdtRetryTask5(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
