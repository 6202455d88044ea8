package com.belvoro.sound.fragment;

/**
 * Delayed reward request used on no ad, when adKind is not 1 and isFallback is set.
 */
class GdtNativeNoAdFallbackReward implements Runnable {
    /**
     * listener.fragment must be non-null when this runs, or run throws a NullPointerException.
     */
    final GdtNativeAdListener listener;

    GdtNativeNoAdFallbackReward(GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Same reward request as the other Tencent runnables. Only the place where it is posted
        // differs.
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
