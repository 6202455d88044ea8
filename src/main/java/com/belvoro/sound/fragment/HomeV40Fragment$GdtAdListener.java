/*
 * Handles one express-ad request for a video item. On a non-empty result it wraps the first ad
 * view in an inflated layout, renders it and adds it to the fragment's current holder, and it
 * posts LoadedDelayTask for the reward. When nothing shows, through an empty list, a render
 * failure or onNoAD, it either posts one of five reward tasks or starts a feed-ad request.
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
 * Express-ad callback for one video item. When no ad shows, loadType 1 or a fallback request gets
 * the reward through a delayed task; any other request falls back to a feed ad with loadType 2.
 */
class HomeV40Fragment$GdtAdListener implements NativeExpressAD.NativeExpressADListener {
    final HomeV40Fragment fragment;
    final int loadType;
    final HomeVideoBeanNew.DataBean bean;
    final boolean isFallback;
    /**
     * Placement id of this request, recorded with a click when the bean grants click rewards.
     */
    final String posId;

    HomeV40Fragment$GdtAdListener(HomeV40Fragment fragment, int loadType, HomeVideoBeanNew.DataBean bean, boolean isFallback, String posId) {
        this.fragment = fragment;
        this.loadType = loadType;
        this.bean = bean;
        this.isFallback = isFallback;
        this.posId = posId;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        if (ads != null && !ads.isEmpty()) {
            LogUtils.d(HomeV40Fragment.logTag, "gdt-count:" + ads.size());
            MyApplication.getInstance().setAdState(0);
            // Scheduled as soon as an ad arrives and before render() is called, so the reward does
            // not wait for onRenderSuccess.
            fragment.handler.postDelayed(new LoadedDelayTask(this), 1000);
            fragment.hideOverlayViews();
            RelativeLayout wrapper = (RelativeLayout) View.inflate(fragment.context, R.layout.item_ad_gdt_home_video_layout, null);
            NativeExpressADView gdt = ads.get(0);
            // Full width, content height, centred in the wrapper.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            wrapper.addView(gdt, lp);
            // render() reports its outcome later through onRenderSuccess or onRenderFail; only a
            // failure changes the flow here.
            gdt.render();
            LogUtils.d(HomeV40Fragment.logTag, "gdt epcmlevel:" + gdt.getBoundData().getECPMLevel() + "---epcm:" + gdt.getBoundData().getECPM());
            fragment.currentHolder.videoLayout.addView(wrapper);
        } else {
            // loadType 1 requests no further ad here, only the reward after one second.
            if (loadType == 1) {
                fragment.handler.postDelayed(new LoadedEmptyRetryTask(this), 1000);
            } else {
                if (isFallback) {
                    fragment.handler.postDelayed(new LoadedFallbackTask(this), 1000);
                } else {
                    // Passing false lets that feed request retry once before it comes back here as
                    // a fallback.
                    fragment.loadTtFeedAd(bean, 2, false);
                }
            }
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        // Same three-way choice as an empty result: loadType 1 or a fallback posts a reward task,
        // and anything else requests a feed ad with loadType 2.
        if (loadType == 1) {
            fragment.handler.postDelayed(new RenderFailRetryTask(this), 1000);
        } else {
            if (isFallback) {
                fragment.handler.postDelayed(new RenderFailFallbackTask(this), 1000);
            } else {
                fragment.loadTtFeedAd(bean, 2, false);
            }
        }
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        LogUtils.d(HomeV40Fragment.logTag, "gdt-full-exposure");
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        // Marks the item as clicked even when the click earns nothing; saveAdRecord runs only when
        // the bean grants click rewards.
        bean.setAd_clicked(true);
        if (bean.isClick_reward()) fragment.saveAdRecord("tencent", posId);
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        LogUtils.d(HomeV40Fragment.logTag, "gdt closed");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onNoAD(AdError err) {
        LogUtils.d(HomeV40Fragment.logTag, "gdt-count:noAd");
        if (loadType == 1) {
            fragment.handler.postDelayed(new NoAdRetryTask(this), 1000);
        } else {
            if (isFallback) {
                fragment.handler.postDelayed(new NoAdFallbackTask(this), 1000);
            } else {
                fragment.loadTtFeedAd(bean, 2, false);
            }
        }
    }
}
