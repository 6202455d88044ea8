package com.belvoro.sound.fragment;

/**
 * Delayed reward request used on a render failure, when adKind is not 1 and canRetry is set.
 */
class GdtNativeRenderFailRetryReward implements Runnable {
    final com.belvoro.sound.fragment.GdtNativeAdListener listener;

    GdtNativeRenderFailRetryReward(com.belvoro.sound.fragment.GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        com.belvoro.sound.fragment.GdtNativeAdListener lis = listener;
        // Same request arguments as every other retry runnable.
        lis.fragment.requestGold(lis.bean, "0", false, false);
    }
}
