package com.belvoro.sound.fragment;

/**
 * Deferred gold request after a render failure when retry is allowed.
 */
class GdtRenderFailCanRetryGoldTask implements Runnable {
    final GdtExpressAdListener listener;

    GdtRenderFailCanRetryGoldTask(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
