/*
 * Posted one second after a Tencent load returns ads; requests gold for the listener's bean.
 */
package com.belvoro.sound.fragment;

class GdtLoadedGoldTask implements Runnable {
    final GdtExpressAdListener listener;

    GdtLoadedGoldTask(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
