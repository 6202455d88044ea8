package com.belvoro.sound;

import android.app.Application;

/**
 * The application: the Context for the static helpers, and the app-wide ad counters that the
 * home screens share.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** Videos played since the last reset. */
    private int playCount;
    /** In-feed ad state; 0 after a successful load. */
    private int adState;
    /** Reward ad state; 0 once a reward ad has loaded. */
    private int rewardState;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getInstance() returns null, so the static helpers must not be called
        // before the application's onCreate.
        instance = this;
    }

    public void resetPlayCount() {
        playCount = 0;
    }

    public void setAdState(int state) {
        adState = state;
    }

    public void setRewardState(int state) {
        rewardState = state;
    }
}
