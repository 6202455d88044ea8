/*
 * Posted as soon as an ad loads; one second later it requests the item's reward, whether or not
 * the ad rendered.
 */
package com.belvoro.sound.fragment;

class GdtLoadedRetryNormal implements Runnable {

        final GdtAdListener adListener;

        GdtLoadedRetryNormal(GdtAdListener gdtAdListener) {
            this.adListener = gdtAdListener;
        }

        @Override
        public void run() {
            this.adListener.fragment.requestGoldReward(this.adListener.dataBean, "0", false, false);
        }
    }
