// Stand-in for Tencent GDT's SplashAD (plain stand-in: fetchAndShowIn puts a placeholder in the container, ticks each second for ~3 s, then dismisses; onNoAD when GDTADManager.failLoads is set).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MS = 3000;

    private final Activity activity;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisLeft = SHOW_MS;

    /** fetchDelay is the fetch timeout in ms; the stand-in answers at once. */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        handler.post(() -> {
            if (GDTADManager.failLoads) {
                listener.onNoAD(new AdError(5004, "no ad (stand-in)"));
                return;
            }
            TextView view = new TextView(activity);
            view.setBackgroundColor(Color.rgb(33, 150, 243));
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setText("广告 开屏广告");
            view.setOnClickListener(v -> listener.onADClicked());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeCallbacksAndMessages(null);
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The expiry is a fixed 30 minutes ahead on the elapsedRealtime clock here; GDT takes
            // it from the ad it fetched.
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            listener.onADPresent();
            listener.onADExposure();
            tick();
        });
    }

    private void tick() {
        if (millisLeft <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(millisLeft);
        millisLeft -= 1000;
        handler.postDelayed(this::tick, 1000);
    }

    public String getAdNetWorkName() {
        return "gdt";
    }
}
