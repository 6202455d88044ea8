// Stand-in for Pangle's TTNativeAd (plain stand-in: made-up texts, a placeholder view, show/click callbacks once views are registered).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final Context context;
    private final String title;
    private View adView;

    TTNativeAd(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_VIDEO;
    }

    public TTImage getIcon() {
        return new TTImage("");
    }

    /**
     * Always null here, while Pangle returns the ad badge bitmap.
     */
    public Bitmap getAdLogo() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "这是一条示例广告";
    }

    public String getButtonText() {
        return "查看详情";
    }

    public String getSource() {
        return "示例广告主";
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(""));
    }

    public View getAdView() {
        if (adView == null) adView = TTAdNative.placeholder(context, title);
        return adView;
    }

    public int getInteractionType() {
        return 3;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View v : clickViews) v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        for (View v : creativeViews) v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
        // onAdShow is posted at once, without checking whether the container is visible. Pangle
        // reports the show only once the ad is on screen.
        TTAdNative.post(() -> listener.onAdShow(this));
    }
}
