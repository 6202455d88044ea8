package com.belvoro.sound.fragment;

/**
 * Delayed reward request used when a Tencent ad load ends with no ad and adKind is 1.
 */
class GdtNativeNoAdReward implements Runnable {
    final com.belvoro.sound.fragment.GdtNativeAdListener listener;

    GdtNativeNoAdReward(com.belvoro.sound.fragment.GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        com.belvoro.sound.fragment.GdtNativeAdListener lis = listener;
        // Asks the fragment for the item's reward with the same arguments as every other retry
        // runnable.
        lis.fragment.requestGold(lis.bean, "0", false, false);
    }
}
