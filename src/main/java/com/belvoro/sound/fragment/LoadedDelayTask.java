/*
 * Runs one second after an express ad arrives and requests the item's reward through the
 * fragment's requestGold.
 */
package com.belvoro.sound.fragment;

class LoadedDelayTask implements Runnable {
    final HomeV40Fragment$GdtAdListener listener;

    LoadedDelayTask(HomeV40Fragment$GdtAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
