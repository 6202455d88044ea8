/*
 * Posted one second after a feed ad is placed; when it runs, it asks the fragment for the item's
 * gold reward with fixed arguments.
 */
package com.belvoro.sound.fragment;

class FeedAdRewardRunnable implements Runnable {

    final FeedAdLoadListener listener;

    FeedAdRewardRunnable(FeedAdLoadListener feedAdLoadListener) {
        this.listener = feedAdLoadListener;
    }

    @Override
    public void run() {
        this.listener.fragment.requestGoldReward(this.listener.dataBean, "0", false, false);
    }
}
