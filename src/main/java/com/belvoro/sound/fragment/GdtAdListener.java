/*
 * Listens to one native express ad request for a video item. A click marks the item as clicked
 * and, if the bean allows click rewards, saves an ad record under tencentAdId. When an ad arrives,
 * it resets ad state, posts a reward request for one second later, and hides the info views. It
 * then wraps the first ad in a full-size layout, renders it and adds the wrapper to the pager's
 * first child. An empty result, no ad or a render failure requests the reward after one second in
 * round 1 or for a fallback; otherwise it calls loadTtFeedAd as round 2.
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

class GdtAdListener implements NativeExpressAD.NativeExpressADListener {

    final HomeV2Fragment fragment;

    /**
     * The round number. Round 1 is checked before isFallback, so in round 1 the fallback flag does
     * not change any failure path.
     */
    final int attempt;

    final HomeVideoBeanNew.DataBean dataBean;

    final boolean isFallback;

    /**
     * The id reported with the saved click record.
     */
    final String tencentAdId;

    GdtAdListener(HomeV2Fragment fragment, int attempt, HomeVideoBeanNew.DataBean dataBean, boolean isFallback, String tencentAdId) {
        this.fragment = fragment;
        this.attempt = attempt;
        this.dataBean = dataBean;
        this.isFallback = isFallback;
        this.tencentAdId = tencentAdId;
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        this.dataBean.setAd_clicked(true);
        if (this.dataBean.isClick_reward()) {
            this.fragment.saveAdRecord("tencent", this.tencentAdId);
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.d(HomeV2Fragment.TAG, "gdt closed");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.d(HomeV2Fragment.TAG, "gdt-full-exposure");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogUtils.d(HomeV2Fragment.TAG, "gdt-count:" + (list != null ? list.size() : 0));
        // In round 1 or for a fallback request, the reward is still requested after one second
        // without an ad. Otherwise it falls back to the other network as round 2.
        if (list == null || list.size() <= 0) {
            if (this.attempt == 1) {
                this.fragment.handler.postDelayed(new GdtLoadedRetryFirstRound(this), 1000);
            } else if (this.isFallback) {
                this.fragment.handler.postDelayed(new GdtLoadedRetryFallback(this), 1000);
            } else {
                this.fragment.loadTtFeedAd(this.dataBean, 2, false);
            }
            return;
        }
        MyApplication.getInstance().setAdState(0);
        // Posted before the view is built, so the reward request goes out one second later whether
        // or not the ad renders.
        this.fragment.handler.postDelayed(new GdtLoadedRetryNormal(this), 1000);
        this.fragment.hideInfoViews();
        View wrapper = View.inflate(this.fragment.context, R.layout.item_ad_gdt_home_video_layout, null);
        NativeExpressADView nativeExpressADView = list.get(0);
        // The ad keeps its own height inside a full-size wrapper.
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) wrapper).addView(nativeExpressADView, adParams);
        // render runs after the ad view sits in the wrapper; the logged ECPM values are read from
        // the ad's bound data.
        nativeExpressADView.render();
        LogUtils.d(HomeV2Fragment.TAG, "gdt epcmlevel:" + nativeExpressADView.getBoundData().getECPMLevel() + "---epcm:" + nativeExpressADView.getBoundData().getECPM());
        RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wrapperParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // With no pager or no first child, the wrapper is never attached and nothing appears,
        // although the reward has already been posted.
        if (!(this.fragment.mVerticalViewPager == null || this.fragment.mVerticalViewPager.getChildAt(0) == null)) {
            ((RelativeLayout) this.fragment.mVerticalViewPager.getChildAt(0).findViewById(R.id.container)).addView(wrapper, wrapperParams);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.d(HomeV2Fragment.TAG, "gdt-count:noAd");
        // Uses the same routing as an empty load: round 1 or a fallback gets the reward after one
        // second; any other case requests round 2 from the feed-ad path with the retry flag
        // cleared.
        if (this.attempt == 1) {
            this.fragment.handler.postDelayed(new GdtNoAdRetryPrimary(this), 1000);
        } else if (this.isFallback) {
            this.fragment.handler.postDelayed(new GdtNoAdRetrySecondary(this), 1000);
        } else {
            this.fragment.loadTtFeedAd(this.dataBean, 2, false);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // Render failures follow the same three-way routing as onNoAD.
        if (this.attempt == 1) {
            this.fragment.handler.postDelayed(new GdtRenderFailRetryFirst(this), 1000);
        } else if (this.isFallback) {
            this.fragment.handler.postDelayed(new GdtRenderFailRetryFallback(this), 1000);
        } else {
            this.fragment.loadTtFeedAd(this.dataBean, 2, false);
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
    }
}
