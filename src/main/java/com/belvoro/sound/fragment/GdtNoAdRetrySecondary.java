package com.belvoro.sound.fragment;

/**
 * Scheduled by onNoAD for a fallback request after round 1. It requests the reward with no ad shown.
 */
class GdtNoAdRetrySecondary implements Runnable {
        final GdtAdListener adListener;
    
        GdtNoAdRetrySecondary(GdtAdListener gdtAdListener) {
            this.adListener = gdtAdListener;
        }
    
        @Override
        public void run() {
            this.adListener.fragment.requestGoldReward(this.adListener.dataBean, "0", false, false);
        }
    }
