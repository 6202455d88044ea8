/*
 * Handles callbacks from a Tencent native express ad request made for one feed item and its
 * container. A loaded ad is placed in an inflated layout, rendered and added to the container, and
 * a reward request for the item is posted one second later. On an empty list, no ad or a render
 * failure, adKind and isFallback choose the path: kind 1 or a fallback request posts a delayed
 * runnable, and any other case passes the item to the fragment's Toutiao feed loader with kind 2
 * and isFallback false. Clicks mark the item as clicked and are recorded when the item rewards
 * clicks.
 */
package com.belvoro.sound.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.belvoro.sound.MyApplication;
import com.belvoro.sound.R;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.utils.LogUtils;

import java.util.List;

class GdtNativeAdListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * The ad view is added here only while the fragment's mVerticalViewPager is non-null.
     */
    final FrameLayout container;
    /**
     * Sent with the "tencent" record when a click on a click-reward item is recorded.
     */
    final String adId;
    final HomeVideoBeanNew.DataBean bean;
    /**
     * With value 1, every failure path ends in a delayed runnable and never in a Toutiao handoff.
     */
    final int adKind;
    /**
     * When adKind is not 1 and isFallback is false, a Tencent failure hands the item to the Toutiao
     * feed ad with kind 2 and no retry.
     */
    final boolean isFallback;
    final HomeV3Fragment fragment;

    GdtNativeAdListener(HomeV3Fragment fragment, int adKind, HomeVideoBeanNew.DataBean bean, boolean isFallback, FrameLayout container, String adId) {
        this.fragment = fragment;
        this.adKind = adKind;
        this.bean = bean;
        this.isFallback = isFallback;
        this.container = container;
        this.adId = adId;
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        bean.setAd_clicked(true);
        if (bean.isClick_reward()) {
            fragment.setAdRecord("tencent", adId);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.d(HomeV3Fragment.TAG, "gdt closed");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.d(HomeV3Fragment.TAG, "gdt-full-exposure");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (list != null && list.size() > 0) {
            LogUtils.d(HomeV3Fragment.TAG, "gdt-count:" + list.size());
            MyApplication.getInstance().setAdState(0);
            // The reward is posted before the view is built, so it still runs if the ad is never
            // attached below.
            fragment.handler.postDelayed(new GdtNativeLoadedReward(this), 1000);
            fragment.hideOverlayViews();
            RelativeLayout gdtContainer = (RelativeLayout) View.inflate(fragment.context, R.layout.item_ad_gdt_home_video_layout, null);
            // Only the first ad in the list is shown, and any others are ignored.
            NativeExpressADView adView = list.get(0);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT);
            gdtContainer.addView(adView, params1);
            // Render is requested after the view joins the layout; onRenderSuccess does nothing,
            // while onRenderFail picks a failure path.
            adView.render();
            LogUtils.d(HomeV3Fragment.TAG, "gdt epcmlevel:" + adView.getBoundData().getECPMLevel() + "---epcm:" + adView.getBoundData().getECPM());
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Without a pager or container the ad is rendered but never shown, though the reward
            // above is still posted.
            if (fragment.mVerticalViewPager != null && container != null) {
                container.addView(gdtContainer, rl);
            }
        } else {
            if (adKind == 1) {
                fragment.handler.postDelayed(new GdtNativeEmptyListReward(this), 1000);
            } else {
                if (isFallback) {
                    fragment.handler.postDelayed(new GdtNativeEmptyListFallbackReward(this), 1000);
                } else {
                    fragment.loadTtFeedAd(bean, 2, false, container);
                }
            }

        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.d(HomeV3Fragment.TAG, "gdt-count:noAd");
        if (adKind == 1) {
            fragment.handler.postDelayed(new GdtNativeNoAdReward(this), 1000);
        } else {
            if (isFallback) {
                fragment.handler.postDelayed(new GdtNativeNoAdFallbackReward(this), 1000);
            } else {
                //穿山甲接管
                fragment.loadTtFeedAd(bean, 2, false, container);
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        if (adKind == 1) {
            fragment.handler.postDelayed(new GdtNativeRenderFailReward(this), 1000);
        } else {
            if (isFallback) {
                fragment.handler.postDelayed(new GdtNativeRenderFailFallbackReward(this), 1000);
            } else {
                //穿山甲接管
                fragment.loadTtFeedAd(bean, 2, false, container);
            }
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }
}
