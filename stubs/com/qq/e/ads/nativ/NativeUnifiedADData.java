// Stand-in for Tencent GDT's NativeUnifiedADData (plain stand-in: made-up texts; bindMediaView shows a placeholder and plays a silent video of getVideoDuration() on the main looper).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    private final String title;

    NativeUnifiedADData(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return "";
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return "这是一条示例广告";
    }

    /** 0: app not installed (or not an app ad). */
    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public double getAppPrice() {
        return 0;
    }

    /** Milliseconds. */
    public int getVideoDuration() {
        return 15000;
    }

    public int getVideoCurrentPosition() {
        return 0;
    }

    /** The stand-in has no ad event listener to report to, so binding only accepts the views. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        TextView label = new TextView(mediaView.getContext());
        label.setBackgroundColor(Color.rgb(33, 150, 243));
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setText("广告 " + title);
        mediaView.removeAllViews();
        mediaView.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        label.setOnClickListener(v -> listener.onVideoClicked());
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            listener.onVideoInit();
            listener.onVideoReady();
            listener.onVideoStart();
        });
        handler.postDelayed(listener::onVideoCompleted, getVideoDuration());
    }
}
