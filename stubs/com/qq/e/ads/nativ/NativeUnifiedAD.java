// Stand-in for Tencent GDT's NativeUnifiedAD (plain stand-in: loadData answers on the main looper with placeholder ads, or onNoAD when GDTADManager.failLoads is set).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (GDTADManager.failLoads) {
                listener.onNoAD(new AdError(5004, "no ad (stand-in)"));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) ads.add(new NativeUnifiedADData("视频广告 " + (i + 1)));
            listener.onADLoaded(ads);
        });
    }
}
