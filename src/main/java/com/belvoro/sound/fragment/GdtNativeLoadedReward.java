/*
 * Reward request posted one second after a Tencent ad loads, sent with "0" and both flags false.
 */
package com.belvoro.sound.fragment;

class GdtNativeLoadedReward implements Runnable {
    final GdtNativeAdListener listener;

    GdtNativeLoadedReward(GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
