package com.belvoro.sound.fragment;

/**
 * Scheduled after a render failure for a fallback request in a later round. It requests the reward.
 */
class GdtRenderFailRetryFallback implements Runnable {

        final GdtAdListener adListener;

        GdtRenderFailRetryFallback(GdtAdListener gdtAdListener) {
            this.adListener = gdtAdListener;
        }

        @Override
        public void run() {
            this.adListener.fragment.requestGoldReward(this.adListener.dataBean, "0", false, false);
        }
    }
