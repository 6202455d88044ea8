// Stand-in for Tencent GDT's RewardVideoAD (plain stand-in: loadAD answers on the main looper, or onError when GDTADManager.failLoads is set; showAD logs "showAD" under its class name and shows, then after ~1 s completes, rewards and closes).
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /**
     * volumeOn is dropped here, whereas GDT starts the video muted when it is false.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    public void loadAD() {
        handler.post(() -> {
            if (GDTADManager.failLoads) {
                listener.onError(new AdError(5004, "no ad (stand-in)"));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        shown = true;
        Log.d("RewardVideoAD", "showAD");
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", "stand-in");
            listener.onReward(reward);
            listener.onADClose();
        }, 1000);
    }

    public boolean hasShown() {
        return shown;
    }

    public int getECPM() {
        return 100;
    }
}
