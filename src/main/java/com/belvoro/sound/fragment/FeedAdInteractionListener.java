/*
 * Receives Toutiao native ad callbacks for a feed item and records clicks on that item's bean.
 * Plain clicks and creative-button clicks are handled the same way: the bean is marked clicked,
 * and a click is reported through the fragment only when the bean has click_reward set. Callbacks
 * with a null ad are ignored, and a show event is only logged.
 */
package com.belvoro.sound.fragment;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.belvoro.sound.utils.LogUtils;

class FeedAdInteractionListener implements TTNativeAd.AdInteractionListener {
    /**
     * Supplies the bean and fragment that every click is recorded against.
     */
    final HomeV20Fragment$TtFeedAdListener listener;

    FeedAdInteractionListener(HomeV20Fragment$TtFeedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        if (ad != null) {
            LogUtils.d(HomeV20Fragment.TAG, "点击");
            listener.bean.setAd_clicked(true);
            if (listener.bean.isClick_reward()) {
                listener.fragment.recordAdClick("toutiao", "YOUR_TT_CODE_ID");
            }
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        if (ad != null) {
            LogUtils.d(HomeV20Fragment.TAG, "被创意按钮被点击");
            listener.bean.setAd_clicked(true);
            if (listener.bean.isClick_reward()) {
                listener.fragment.recordAdClick("toutiao", "YOUR_TT_CODE_ID");
            }
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        LogUtils.d(HomeV20Fragment.TAG, "tt ad show!");
    }
}
