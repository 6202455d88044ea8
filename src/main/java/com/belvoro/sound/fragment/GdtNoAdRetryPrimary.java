/*
 * Posted by onNoAD in round 1; one second later it requests the item's reward with no ad shown.
 */
package com.belvoro.sound.fragment;

class GdtNoAdRetryPrimary implements Runnable {
        final GdtAdListener adListener;
    
        GdtNoAdRetryPrimary(GdtAdListener gdtAdListener) {
            this.adListener = gdtAdListener;
        }
    
        @Override
        public void run() {
            this.adListener.fragment.requestGoldReward(this.adListener.dataBean, "0", false, false);
        }
    }
