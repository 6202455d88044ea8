/*
 * Receives the callbacks for one Tencent express ad request tied to one data item. On a non-empty
 * load it marks the ad state, hides the fragment's overlay views, wraps the first ad view in an
 * inflated layout and places it inside the first child of the fragment's list. Every success and
 * failure path uses the fragment's handler, context and list, so the fragment must still hold them
 * when a callback arrives. Clicks mark the item as clicked and may record the ad position.
 */
package com.belvoro.sound.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.belvoro.sound.MyApplication;
import com.belvoro.sound.R;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.utils.LogUtils;

import java.util.List;

/**
 * Handles the results of a Tencent express ad request for one item. Each failure path follows the
 * same order: type 1 reports gold after one second, otherwise a fallback load reports gold after
 * one second, otherwise a Toutiao feed ad is loaded with type 2 and false.
 */
class HomeV21Fragment$GdtExpressAdListener implements NativeExpressAD.NativeExpressADListener {

    /**
     * A value of 1 is checked before isFallback, so a type 1 request takes the delayed gold report
     * even when isFallback is false.
     */
    final int adType;
    final HomeV21Fragment homeFragment;
    final HomeVideoBeanNew.DataBean dataBean;
     /**
      * Consulted only when adType is not 1. True ends a failure with a delayed report, and false
      * hands the item to a Toutiao load.
      */
     final boolean isFallback;
     /**
      * Used only on click, as the position id passed to setAdRecord.
      */
     final String adPosId;

    HomeV21Fragment$GdtExpressAdListener(HomeV21Fragment homeFragment, int type, HomeVideoBeanNew.DataBean bean, boolean isFallback, String posId) {
        this.homeFragment = homeFragment;
        this.adType = type;
        this.dataBean = bean;
        this.isFallback = isFallback;
        this.adPosId = posId;
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        // Every click sets the flag, but the ad record is written only when the item has
        // click_reward set.
        this.dataBean.setAd_clicked(true);
        if(dataBean.isClick_reward()){
            homeFragment.setAdRecord("tencent",adPosId);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        LogUtils.d(HomeV21Fragment.LOG_TAG, "gdt closed");
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        LogUtils.d(HomeV21Fragment.LOG_TAG, "gdt-full-exposure");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // A null list is logged as a count of 0 and then takes the same failure path as an empty
        // one.
        LogUtils.d(HomeV21Fragment.LOG_TAG, "gdt-count:" + (adList != null ? adList.size() : 0));
        if (adList != null && adList.size() > 0) {
            // Ad state is reset only on this success path.
            MyApplication.getInstance().setAdState(0);
            // The gold report is queued before the view is built. It fires a second later even if
            // the list has no page to attach the ad to.
            homeFragment.handler.postDelayed(new HomeV21Fragment$GdtExpressAdListener$GdtLoadedSuccessDelay(this), 1000L);
            homeFragment.hideOverlayViews();
            RelativeLayout container = (RelativeLayout)View.inflate(homeFragment.context, R.layout.item_ad_gdt_home_video_layout, null);
            // Only the first returned ad view is shown; any others are ignored.
            NativeExpressADView gdtView = adList.get(0);
            RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(gdtView, adViewParams);

            // Rendering starts once the view sits in its wrapper. A render failure arrives in
            // onRenderFail, while onRenderSuccess does nothing.
            gdtView.render();
            LogUtils.d(HomeV21Fragment.LOG_TAG, "gdt epcmlevel:" + gdtView.getBoundData().getECPMLevel()+"---epcm:"+gdtView.getBoundData().getECPM());

            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // With no list or no first child, the wrapper is never attached, although the overlays
            // are already hidden and the report is already queued.
            if (homeFragment.mVerticalViewPager != null && homeFragment.mVerticalViewPager.getChildAt(0) != null) {
                RelativeLayout pageContainer = homeFragment.mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
                pageContainer.addView(container, containerParams);
            }
        } else if (adType == 1) {
            homeFragment.handler.postDelayed(new HomeV21Fragment$GdtExpressAdListener$GdtLoadedPrimaryRetry(this), 1000L);
        } else if (isFallback) {
            homeFragment.handler.postDelayed(new HomeV21Fragment$GdtExpressAdListener$GdtLoadedSecondaryRetry(this), 1000L);
        } else {
            // A Toutiao failure with isRetry false loads Toutiao again with (1, true). A second
            // failure comes back here with adType 1 and ends in a delayed report.
            homeFragment.loadTtFeedAd(dataBean, 2, false);
        }

    }

    @Override
    public void onNoAD(AdError error) {
        LogUtils.d(HomeV21Fragment.LOG_TAG, "gdt-count:noAd");
        // Same three-way routing as an empty load, only with its own delayed task.
        if (adType == 1) {
            homeFragment.handler.postDelayed(new HomeV21Fragment$GdtExpressAdListener$GdtNoAdPrimaryRetry(this), 1000L);
        } else if (isFallback) {
            homeFragment.handler.postDelayed(new HomeV21Fragment$GdtExpressAdListener$GdtNoAdSecondaryRetry(this), 1000L);
        } else {
            homeFragment.loadTtFeedAd(dataBean, 2, false);
        }

    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        // A render failure uses the same routing. The ad wrapper may already be attached to the
        // page by then.
        if (adType == 1) {
            homeFragment.handler.postDelayed(new HomeV21Fragment$GdtExpressAdListener$GdtRenderFailPrimaryRetry(this), 1000L);
        } else if (isFallback) {
            homeFragment.handler.postDelayed(new HomeV21Fragment$GdtExpressAdListener$GdtRenderFailSecondaryRetry(this), 1000L);
        } else {
            homeFragment.loadTtFeedAd(dataBean, 2, false);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }
}
