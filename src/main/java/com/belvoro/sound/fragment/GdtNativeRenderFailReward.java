package com.belvoro.sound.fragment;

/**
 * Delayed reward request used on a render failure when adKind is 1.
 */
class GdtNativeRenderFailReward implements Runnable {
    final com.belvoro.sound.fragment.GdtNativeAdListener listener;

    GdtNativeRenderFailReward(com.belvoro.sound.fragment.GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        com.belvoro.sound.fragment.GdtNativeAdListener lis = listener;
        // Same request arguments as every other retry runnable.
        lis.fragment.requestGold(lis.bean, "0", false, false);
    }
}
