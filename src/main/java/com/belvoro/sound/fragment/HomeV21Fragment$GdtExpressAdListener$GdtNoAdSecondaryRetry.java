package com.belvoro.sound.fragment;

/**
 * A delayed task for a Tencent load that returned no ad when the load was a fallback. It reports
 * gold with "0".
 */
class HomeV21Fragment$GdtExpressAdListener$GdtNoAdSecondaryRetry implements Runnable {

    final HomeV21Fragment$GdtExpressAdListener listener;

    HomeV21Fragment$GdtExpressAdListener$GdtNoAdSecondaryRetry(HomeV21Fragment$GdtExpressAdListener expressAdListener) {
        listener = expressAdListener;
    }

    @Override
    public void run() {
        listener.homeFragment.reportGold(listener.dataBean, "0", false, false);
    }
}
