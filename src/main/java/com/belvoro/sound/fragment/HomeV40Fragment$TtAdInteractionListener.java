/*
 * Reports clicks on a feed ad built by AdFeedListener. Both click callbacks mark the listener's
 * bean as clicked and, when the bean grants click rewards, record the ad through saveAdRecord with
 * fixed arguments. Showing the ad is only logged.
 */
package com.belvoro.sound.fragment;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.belvoro.sound.utils.LogUtils;

class HomeV40Fragment$TtAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final AdFeedListener listener;

    HomeV40Fragment$TtAdInteractionListener(AdFeedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd tt) {
        // A null ad is ignored, so neither the flag nor the record is set.
        if (tt != null) {
            LogUtils.d(HomeV40Fragment.logTag, "创意按钮被点击");
            listener.bean.setAd_clicked(true);
            if (listener.bean.isClick_reward()) listener.fragment.saveAdRecord("toutiao", "906719677");
        }
    }

    @Override
    public void onAdShow(TTNativeAd tt) {
        LogUtils.d(HomeV40Fragment.logTag, "tt ad show!");
    }

    @Override
    public void onAdClicked(View view, TTNativeAd tt) {
        if (tt != null) {
            LogUtils.d(HomeV40Fragment.logTag, "点击");
            listener.bean.setAd_clicked(true);
            if (listener.bean.isClick_reward()) listener.fragment.saveAdRecord("toutiao", "906719677");
        }
    }
}
