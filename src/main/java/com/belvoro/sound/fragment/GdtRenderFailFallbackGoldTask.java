package com.belvoro.sound.fragment;

/**
 * Deferred gold request after a render failure when the load was a fallback.
 */
class GdtRenderFailFallbackGoldTask implements Runnable {
    final GdtExpressAdListener listener;

    GdtRenderFailFallbackGoldTask(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Its body matches GdtRenderFailTypeOneGoldTask exactly; only the class name differs.
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
