package com.belvoro.sound.fragment;

/**
 * Delayed reward request posted once a Tencent ad loads and is shown.
 */
class GdtNativeLoadedReward implements Runnable {
    final com.belvoro.sound.fragment.GdtNativeAdListener listener;

    GdtNativeLoadedReward(com.belvoro.sound.fragment.GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        com.belvoro.sound.fragment.GdtNativeAdListener lis = listener;
        // Runs one second after the load, whether or not the ad rendered.
        lis.fragment.requestGold(lis.bean, "0", false, false);
    }
}
