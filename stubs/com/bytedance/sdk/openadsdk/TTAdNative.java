// Stand-in for Pangle's TTAdNative (plain stand-in: every load answers on the main looper with placeholder ads, or onError when TTAdSdk.failLoads is set).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "no ad (stand-in)";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The view every stand-in ad shows: a solid block labelled "广告" and the title. */
    static TextView placeholder(Context context, String title) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.rgb(255, 152, 0));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(200);
        view.setText("广告 " + title);
        return view;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Answers on the main looper with exactly slot.adCount placeholder ads and makes no network
     * request. Pangle fetches ads from its server for the slot's code id.
     */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        post(() -> {
            if (TTAdSdk.failLoads) {
                listener.onError(NO_AD, NO_AD_MSG);
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) ads.add(new TTFeedAd(context, "信息流广告 " + (i + 1)));
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        post(() -> {
            if (TTAdSdk.failLoads) {
                listener.onError(NO_AD, NO_AD_MSG);
                return;
            }
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) ads.add(new TTDrawFeedAd(context, "视频广告 " + (i + 1)));
            listener.onDrawFeedAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        post(() -> {
            if (TTAdSdk.failLoads) {
                listener.onError(NO_AD, NO_AD_MSG);
                return;
            }
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(() -> {
            if (TTAdSdk.failLoads) {
                listener.onError(NO_AD, NO_AD_MSG);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) ads.add(new TTNativeExpressAd(context, slot, "模板广告 " + (i + 1)));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    /**
     * timeoutMs is ignored and onTimeout never fires here; Pangle calls onTimeout when the splash
     * ad is not ready within that time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        post(() -> {
            if (TTAdSdk.failLoads) {
                listener.onError(NO_AD, NO_AD_MSG);
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }
}
