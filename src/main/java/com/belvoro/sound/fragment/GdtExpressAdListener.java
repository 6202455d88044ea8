/*
 * Turns the outcome of one Tencent express ad load for a feed item into either an ad overlay or a
 * deferred gold request. On success, the first returned view is wrapped in an inflated layout,
 * rendered and attached to the pager's first child, and a gold request is posted one second later.
 * Clicks mark the bean and report a click only for beans with click_reward. All deferred work goes
 * through the fragment's mHandler with a 1000 ms delay.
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
 * Handles Tencent express ad results. With retryType 1, every failure just schedules a gold
 * request. Otherwise isFallback (set when this load is a fallback) decides between doing the same
 * and falling back to Toutiao with retryType 2.
 */
class GdtExpressAdListener implements NativeExpressAD.NativeExpressADListener {
    final boolean isFallback;
    final HomeV20Fragment fragment;
    final int retryType;
    final HomeVideoBeanNew.DataBean bean;
    /**
     * Placement id reported with Tencent clicks.
     */
    final String posId;

    GdtExpressAdListener(HomeV20Fragment fragment, int retryType, HomeVideoBeanNew.DataBean bean, boolean isFallback, String posId) {
        this.fragment = fragment;
        this.retryType = retryType;
        this.bean = bean;
        this.isFallback = isFallback;
        this.posId = posId;
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.d(HomeV20Fragment.TAG, "gdt-count:noAd");
        // Example: retryType 2 with isFallback false skips the gold request and starts a Toutiao
        // load with 2 and false instead.
        if (retryType == 1) {
            fragment.mHandler.postDelayed(new GdtNoAdTypeOneGoldTask(this), 1000L);
        } else {
            if (isFallback) {
                fragment.mHandler.postDelayed(new GdtNoAdFallbackGoldTask(this), 1000L);
            } else {
                //再请求toutiao
                fragment.loadTtFeedAd(bean, 2, false);
            }
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        if (retryType == 1) {
            fragment.mHandler.postDelayed(new GdtRenderFailTypeOneGoldTask(this), 1000L);
        } else {
            if (isFallback) {
                fragment.mHandler.postDelayed(new GdtRenderFailFallbackGoldTask(this), 1000L);
            } else {
                //再请求toutiao
                fragment.loadTtFeedAd(bean, 2, false);
            }
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        LogUtils.d(HomeV20Fragment.TAG, "gdt-full-exposure");
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        // Every click marks the bean, but the click is reported with this listener's posId only
        // when the bean offers a click reward.
        bean.setAd_clicked(true);
        if (bean.isClick_reward()) {
            fragment.recordAdClick("tencent", posId);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        LogUtils.d(HomeV20Fragment.TAG, "gdt closed");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogUtils.d(HomeV20Fragment.TAG, "gdt-count:" + (list != null ? list.size() : 0));
        // A null list and an empty list both take the failure branch below.
        if (list != null && list.size() > 0) {
            // The application ad state is set to 0 only on a non-empty result.
            MyApplication.getInstance().setAdState(0);
            fragment.mHandler.postDelayed(new GdtLoadedGoldTask(this), 1000L);
            fragment.hideOverlay();
            //添加到Viewpager中
            RelativeLayout adView = (RelativeLayout) View.inflate(fragment.mContext, R.layout.item_ad_gdt_home_video_layout, null);
            // Only the first returned view is shown; any others are left unused.
            NativeExpressADView tencentExpressAdView = list.get(0);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The view is attached to the inflated layout before render() is called, centred at
            // its own height.
            adView.addView(tencentExpressAdView, rlp);
            tencentExpressAdView.render();
            // getBoundData() supplies the eCPM level and value for logging only.
            LogUtils.d(HomeV20Fragment.TAG, "gdt epcmlevel:" + tencentExpressAdView.getBoundData().getECPMLevel() + "---epcm:" + tencentExpressAdView.getBoundData().getECPM());

            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlp1.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Child 0 of the pager receives the overlay, not a page chosen by mCurrentIndex. When
            // the pager is null or has no children, the inflated layout is never attached, though
            // the gold request is still posted.
            if (fragment.mVerticalViewPager != null && fragment.mVerticalViewPager.getChildAt(0) != null) {
                View vg = fragment.mVerticalViewPager.getChildAt(0);
                RelativeLayout rl = vg.findViewById(R.id.container);
                rl.addView(adView, rlp1);
            }
        } else {
            if (retryType == 1) {
                fragment.mHandler.postDelayed(new GdtEmptyListTypeOneGoldTask(this), 1000L);
            } else {
                if (isFallback) {
                    fragment.mHandler.postDelayed(new GdtEmptyListFallbackGoldTask(this), 1000L);
                } else {
                    fragment.loadTtFeedAd(bean, 2, false);
                }
            }
        }
    }
}
