package com.belvoro.sound.fragment;

/**
 * Runs one second after onNoAD for a fallback request. It requests the reward for the bean.
 */
class NoAdFallbackTask implements Runnable {
    final HomeV40Fragment$GdtAdListener listener;

    NoAdFallbackTask(HomeV40Fragment$GdtAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
