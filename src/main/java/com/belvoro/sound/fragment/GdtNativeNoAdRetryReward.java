package com.belvoro.sound.fragment;

/**
 * Delayed reward request used on no ad, when adKind is not 1 and canRetry is set.
 */
class GdtNativeNoAdRetryReward implements Runnable {
    final com.belvoro.sound.fragment.GdtNativeAdListener listener;

    GdtNativeNoAdRetryReward(com.belvoro.sound.fragment.GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        com.belvoro.sound.fragment.GdtNativeAdListener lis = listener;
        // Same reward request as the other Tencent runnables. Only the place where it is posted
        // differs.
        lis.fragment.requestGold(lis.bean, "0", false, false);
    }
}
