/*
 * Handles clicks on a feed ad shown by FeedAdLoadListener. A click on the registered layout or on
 * its creative button marks the item's data bean as clicked. When that bean allows click rewards,
 * it also asks the owning fragment to save an ad record. Showing the ad only writes a log line.
 */
package com.belvoro.sound.fragment;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.belvoro.sound.utils.LogUtils;

class AdInteractionCallback implements TTNativeAd.AdInteractionListener {

    /**
     * Shared with the load listener, so this callback updates the same bean and calls the same
     * fragment that showed the ad.
     */
    final FeedAdLoadListener listener;

    AdInteractionCallback(FeedAdLoadListener feedAdLoadListener) {
        this.listener = feedAdLoadListener;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd tTNativeAd) {
        // A null ad is ignored, so the bean is not marked for it.
        if (tTNativeAd != null) {
            LogUtils.d(HomeV2Fragment.TAG, "点击");
            this.listener.dataBean.setAd_clicked(true);
            if (this.listener.dataBean.isClick_reward()) {
                this.listener.fragment.saveAdRecord("toutiao", "YOUR_TOUTIAO_CODE_ID");
            }
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd tTNativeAd) {
        if (tTNativeAd != null) {
            LogUtils.d(HomeV2Fragment.TAG, "被创意按钮被点击");
            this.listener.dataBean.setAd_clicked(true);
            if (this.listener.dataBean.isClick_reward()) {
                this.listener.fragment.saveAdRecord("toutiao", "YOUR_TOUTIAO_CODE_ID");
            }
        }
    }

    @Override
    public void onAdShow(TTNativeAd tTNativeAd) {
        LogUtils.d(HomeV2Fragment.TAG, "tt ad show!");
    }
}
