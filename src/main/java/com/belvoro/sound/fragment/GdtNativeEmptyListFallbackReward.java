package com.belvoro.sound.fragment;

/**
 * Delayed reward request used on an empty list, when adKind is not 1 and isFallback is set.
 */
class GdtNativeEmptyListFallbackReward implements Runnable {
    /**
     * Storing the listener, not the bean, means the item is looked up only when the task runs.
     */
    final GdtNativeAdListener listener;

    GdtNativeEmptyListFallbackReward(GdtNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Same request arguments as every other retry runnable.
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
