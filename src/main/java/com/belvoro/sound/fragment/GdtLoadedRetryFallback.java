package com.belvoro.sound.fragment;

/**
 * Scheduled after an empty load for a fallback request. It requests the reward without showing an
 * ad.
 */
class GdtLoadedRetryFallback implements Runnable {

        final GdtAdListener adListener;

        GdtLoadedRetryFallback(GdtAdListener gdtAdListener) {
            this.adListener = gdtAdListener;
        }

        @Override
        public void run() {
            this.adListener.fragment.requestGoldReward(this.adListener.dataBean, "0", false, false);
        }
    }
