package com.belvoro.sound.fragment;

/**
 * A delayed task posted when a Tencent ad fails to render and the load was a fallback. It reports
 * gold with "0".
 */
class HomeV21Fragment$GdtExpressAdListener$GdtRenderFailSecondaryRetry implements Runnable {

    final HomeV21Fragment$GdtExpressAdListener listener;

    HomeV21Fragment$GdtExpressAdListener$GdtRenderFailSecondaryRetry(HomeV21Fragment$GdtExpressAdListener expressAdListener) {
        listener = expressAdListener;
    }

    @Override
    public void run() {
        listener.homeFragment.reportGold(listener.dataBean, "0", false, false);
    }
}
