/*
 * Handles clicks on a registered Toutiao feed ad by flagging the item as clicked. An ad record for
 * the Toutiao slot is written only when the item has click_reward set. The show callback only
 * logs.
 */
package com.belvoro.sound.fragment;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.belvoro.sound.utils.LogUtils;

class HomeV21Fragment$TtFeedAdListener$FeedAdInteractionListener implements TTNativeAd.AdInteractionListener {
    
    final HomeV21Fragment$TtFeedAdListener listener;

    HomeV21Fragment$TtFeedAdListener$FeedAdInteractionListener(HomeV21Fragment$TtFeedAdListener feedAdListener) {
        listener = feedAdListener;
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // A null ad is ignored. Creative-button clicks and ordinary clicks take the same path, so
        // either one marks the item.
        if (ad != null ) {
            LogUtils.d(HomeV21Fragment.LOG_TAG, "被创意按钮被点击");
            listener.dataBean.setAd_clicked(true);
            if(listener.dataBean.isClick_reward()){
                listener.homeFragment.setAdRecord("toutiao","YOUR_TT_AD_SLOT_ID");
            }
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener
    public void onAdShow(TTNativeAd ad) {
        LogUtils.d(HomeV21Fragment.LOG_TAG, "tt ad show!");
    }

    @Override // com.bytedance.sdk.openadsdk.TTNativeAd.AdInteractionListener
    public void onAdClicked(View view, TTNativeAd ad) {
        if (ad != null) {
            LogUtils.d(HomeV21Fragment.LOG_TAG, "点击");
            listener.dataBean.setAd_clicked(true);
            if(listener.dataBean.isClick_reward()){
                listener.homeFragment.setAdRecord("toutiao","YOUR_TT_AD_SLOT_ID");
            }
        }
    }
}
