package com.belvoro.sound.fragment;

/**
 * A delayed task for a Tencent load that returned an empty list when the load was a fallback. It
 * reports gold with "0".
 */
class HomeV21Fragment$GdtExpressAdListener$GdtLoadedSecondaryRetry implements Runnable {

    final HomeV21Fragment$GdtExpressAdListener listener;

    HomeV21Fragment$GdtExpressAdListener$GdtLoadedSecondaryRetry(HomeV21Fragment$GdtExpressAdListener expressAdListener) {
        listener = expressAdListener;
    }

    @Override
    public void run() {
        listener.homeFragment.reportGold(listener.dataBean, "0", false, false);
    }
}
