/*
 * A deferred call that asks the listener's fragment to requestGold for the listener's bean, with
 * the argument "0" and both flags false.
 */
package com.belvoro.sound.fragment;

class GdtNativeNoAdReward implements Runnable {
    final GdtNativeAdListener listener;

    GdtNativeNoAdReward(GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
