package com.belvoro.sound.activity;

import android.view.View;

import com.belvoro.sound.reward.RewardBoxDialog;

/**
 * Ends the speed-up: stops the percent counter, opens the reward box and swaps the scan panel for
 * the finished panel.
 */
class DelayedOpenBoxRunnable implements Runnable {
    private final SignalSpeedActivity activity;
    private final RewardBoxDialog dialog;

    DelayedOpenBoxRunnable(SignalSpeedActivity activity, RewardBoxDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // The pending counter ticks are dropped first, so none runs after the scan panel is
        // hidden.
        activity.handler.removeCallbacks(activity.percentUpdater);
        dialog.open(activity.getTitleText());
        activity.speedLayout.setVisibility(View.GONE);
        // Runs on the handler's thread, so the panel swap happens on the same thread as the
        // counter updates.
        activity.speedFinishLayout.setVisibility(View.VISIBLE);
    }
}
