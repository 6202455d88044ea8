package com.belvoro.sound.fragment;

/**
 * Delayed reward request used when the Tencent load returns an empty list and adKind is 1.
 */
class GdtNativeEmptyListReward implements Runnable {
    final com.belvoro.sound.fragment.GdtNativeAdListener listener;

    GdtNativeEmptyListReward(com.belvoro.sound.fragment.GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        com.belvoro.sound.fragment.GdtNativeAdListener lis = listener;
        // Same request arguments as every other retry runnable.
        lis.fragment.requestGold(lis.bean, "0", false, false);
    }
}
