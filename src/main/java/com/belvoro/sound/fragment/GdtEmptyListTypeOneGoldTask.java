/*
 * Posted one second after a retryType 1 Tencent load returns an empty list; requests gold for that
 * bean.
 */
package com.belvoro.sound.fragment;

class GdtEmptyListTypeOneGoldTask implements Runnable {
    final GdtExpressAdListener listener;

    GdtEmptyListTypeOneGoldTask(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
