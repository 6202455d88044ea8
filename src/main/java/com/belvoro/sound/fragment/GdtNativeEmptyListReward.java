/*
 * Reward request posted one second after an empty Tencent ad list for a kind 1 item.
 */
package com.belvoro.sound.fragment;

class GdtNativeEmptyListReward implements Runnable {
    final GdtNativeAdListener listener;

    GdtNativeEmptyListReward(GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
