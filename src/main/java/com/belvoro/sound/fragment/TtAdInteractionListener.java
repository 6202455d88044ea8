/*
 * Handles Toutiao native ad interactions for the item held by a TtFeedAdListener. Both click kinds
 * mark the item as clicked and, when it rewards clicks, record a "toutiao" ad with a fixed code
 * id; a null ad is ignored.
 */
package com.belvoro.sound.fragment;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.belvoro.sound.utils.LogUtils;

class TtAdInteractionListener implements TTNativeAd.AdInteractionListener {
    final TtFeedAdListener listener;

    TtAdInteractionListener(TtFeedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        if (ad != null) {
            LogUtils.d(HomeV3Fragment.TAG, "点击");
            listener.bean.setAd_clicked(true);
            if (listener.bean.isClick_reward()) {
                listener.fragment.setAdRecord("toutiao", "YOUR_TT_CODE_ID");
            }
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        if (ad != null) {
            LogUtils.d(HomeV3Fragment.TAG, "被创意按钮被点击");
            listener.bean.setAd_clicked(true);
            if (listener.bean.isClick_reward()) {
                listener.fragment.setAdRecord("toutiao", "YOUR_TT_CODE_ID");
            }
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        // Showing the ad only logs, with no reward tied to exposure.
        LogUtils.d(HomeV3Fragment.TAG, "tt ad show!");
    }
}
