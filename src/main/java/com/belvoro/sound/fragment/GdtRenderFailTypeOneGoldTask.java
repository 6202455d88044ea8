/*
 * Posted one second after a retryType 1 Tencent ad fails to render; requests gold for that bean.
 */
package com.belvoro.sound.fragment;

class GdtRenderFailTypeOneGoldTask implements Runnable {
    final GdtExpressAdListener listener;

    GdtRenderFailTypeOneGoldTask(GdtExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
