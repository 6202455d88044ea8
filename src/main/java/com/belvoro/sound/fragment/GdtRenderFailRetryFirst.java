/*
 * Posted when a round 1 ad fails to render; one second later it requests the item's reward anyway.
 */
package com.belvoro.sound.fragment;

class GdtRenderFailRetryFirst implements Runnable {

        final GdtAdListener adListener;

        GdtRenderFailRetryFirst(GdtAdListener gdtAdListener) {
            this.adListener = gdtAdListener;
        }

        @Override
        public void run() {
            this.adListener.fragment.requestGoldReward(this.adListener.dataBean, "0", false, false);
        }
    }
