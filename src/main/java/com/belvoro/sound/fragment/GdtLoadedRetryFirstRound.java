/*
 * Posted when round 1 loads no ads; one second later it requests the item's reward even though no
 * ad was shown.
 */
package com.belvoro.sound.fragment;

class GdtLoadedRetryFirstRound implements Runnable {

        final GdtAdListener adListener;

        GdtLoadedRetryFirstRound(GdtAdListener gdtAdListener) {
            this.adListener = gdtAdListener;
        }

        @Override
        public void run() {
            this.adListener.fragment.requestGoldReward(this.adListener.dataBean, "0", false, false);
        }
    }
