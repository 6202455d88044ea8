/*
 * Posted one second after Tencent reports no ad on a retryType 1 load; requests gold for the bean.
 */
package com.belvoro.sound.fragment;

class GdtNoAdTypeOneGoldTask implements Runnable {
    final GdtExpressAdListener listener;

    GdtNoAdTypeOneGoldTask(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
