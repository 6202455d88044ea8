/*
 * Delayed task posted when a Tencent load of type 1 gets no ad; it reports gold for the item with
 * "0", false, false.
 */
package com.belvoro.sound.fragment;

class HomeV21Fragment$GdtExpressAdListener$GdtNoAdPrimaryRetry implements Runnable {

    final HomeV21Fragment$GdtExpressAdListener listener;

    HomeV21Fragment$GdtExpressAdListener$GdtNoAdPrimaryRetry(HomeV21Fragment$GdtExpressAdListener expressAdListener) {
        listener = expressAdListener;
    }

    @Override
    public void run() {
        listener.homeFragment.reportGold(listener.dataBean, "0", false, false);
    }
}
