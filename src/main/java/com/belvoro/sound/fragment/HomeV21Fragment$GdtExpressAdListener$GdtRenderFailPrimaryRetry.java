/*
 * Delayed task posted when a Tencent ad of type 1 fails to render; it reports gold for the
 * listener's item with "0", false, false.
 */
package com.belvoro.sound.fragment;

class HomeV21Fragment$GdtExpressAdListener$GdtRenderFailPrimaryRetry implements Runnable {

    final HomeV21Fragment$GdtExpressAdListener listener;

    HomeV21Fragment$GdtExpressAdListener$GdtRenderFailPrimaryRetry(HomeV21Fragment$GdtExpressAdListener expressAdListener) {
        listener = expressAdListener;
    }

    @Override
    public void run() {
        listener.homeFragment.reportGold(listener.dataBean, "0", false, false);
    }
}
