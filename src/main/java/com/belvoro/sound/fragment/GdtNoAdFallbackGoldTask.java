package com.belvoro.sound.fragment;

/**
 * Deferred gold request after a Tencent no-ad result when the load was a fallback.
 */
class GdtNoAdFallbackGoldTask implements Runnable {
    final GdtExpressAdListener listener;

    GdtNoAdFallbackGoldTask(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Same arguments as the other deferred gold tasks, so the server sees no difference.
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
