/*
 * Delayed task posted one second after a Tencent load returns ads; it reports gold for the
 * listener's item with "0", false, false.
 */
package com.belvoro.sound.fragment;

class HomeV21Fragment$GdtExpressAdListener$GdtLoadedSuccessDelay implements Runnable {

    final HomeV21Fragment$GdtExpressAdListener listener;

    HomeV21Fragment$GdtExpressAdListener$GdtLoadedSuccessDelay(HomeV21Fragment$GdtExpressAdListener expressAdListener) {
        listener = expressAdListener;
    }

    @Override
    public void run() {
        listener.homeFragment.reportGold(listener.dataBean, "0", false, false);
    }
}
