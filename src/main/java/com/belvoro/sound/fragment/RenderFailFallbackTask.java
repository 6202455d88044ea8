package com.belvoro.sound.fragment;

/**
 * Runs one second after a render failure for a fallback request. It requests the reward for
 * the bean.
 */
class RenderFailFallbackTask implements Runnable {
    final HomeV40Fragment$GdtAdListener listener;

    RenderFailFallbackTask(HomeV40Fragment$GdtAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.requestGold(listener.bean, "0", false, false);
    }
}
