/*
 * Turns the outcome of one feed-ad request for a video item into either a shown ad or one
 * follow-up request. On success, the first ad's image mode picks a layout. The layout is filled,
 * registered for clicks through HomeV40Fragment$TtAdInteractionListener and added to the
 * fragment's current holder, and FeedLoadedDelayTask is posted to request the item's reward a
 * second later. On an error or an empty list, isRetry picks the next request.
 */
package com.belvoro.sound.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.belvoro.sound.MyApplication;
import com.belvoro.sound.R;
import com.belvoro.sound.b.AdDownloadListener;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.utils.Glide.ImageLoader;
import com.belvoro.sound.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed-ad callback for one video item (bean). On failure or an empty result it requests another ad
 * with loadType 1 as a retry: another feed ad the first time, a Tencent ad when this request was
 * already a retry. On success it builds a layout matching the ad's image mode and adds it to the
 * current holder's ad container.
 */
class AdFeedListener implements TTAdNative.FeedAdListener {
    /**
     * Source of the context, handler, current holder and follow-up load methods; every UI step and
     * request in this class goes through it.
     */
    final HomeV40Fragment fragment;
    /**
     * Set by the caller and read only in the failure branches, where both of its cases issue the
     * same calls.
     */
    final int loadType;
    /**
     * Decides the next request on failure: false means this was a first attempt, true means it was
     * already a retry.
     */
    final boolean isRetry;
    final HomeVideoBeanNew.DataBean bean;

    AdFeedListener(HomeV40Fragment fragment, int loadType, boolean isRetry, HomeVideoBeanNew.DataBean bean) {
        this.fragment = fragment;
        this.loadType = loadType;
        this.isRetry = isRetry;
        this.bean = bean;
    }

    @Override
    public void onError(int errCode, String msg) {
        LogUtils.d(HomeV40Fragment.logTag, "tt-code:" + errCode + "---:" + msg);
        // Example: with isRetry false, a failure calls loadTtFeedAd(bean, 1, true) and asks for
        // one more feed ad; with isRetry true, it calls loadTencentFeedAd(bean, 1, true) instead,
        // and no further feed ad is requested from here.
        if (loadType == 1) {
            if (isRetry) fragment.loadTencentFeedAd(bean, 1, true);
            else fragment.loadTtFeedAd(bean, 1, true);
        } else {
            if (isRetry) fragment.loadTencentFeedAd(bean, 1, true);
            else fragment.loadTtFeedAd(bean, 1, true);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        LogUtils.d(HomeV40Fragment.logTag, "tt ad loaded!");
        // A null or empty list is handled like onError by the else branch at the end, so no layout
        // is inflated.
        if (ads != null && !ads.isEmpty()) {
            LogUtils.d(HomeV40Fragment.logTag, "tt ad loaded!-----type:" + ads.get(0).getImageMode());
            // Sets the application-wide ad state to 0 before any view is built, the same value the
            // express-ad listener sets when its ads arrive.
            MyApplication.getInstance().setAdState(0);
            fragment.hideOverlayViews();

            // Only the first ad is used; any further ads in the list are ignored.
            TTNativeAd tt = ads.get(0);
            // Only ads whose interaction type is download get an AdDownloadListener; its string
            // argument is passed through as is.
            if (tt.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD)
                tt.setDownloadListener(new AdDownloadListener("短视频结束"));

            // Each branch below inflates its own layout into adView and casts the root to
            // RelativeLayout, so every layout used here must have that root type.
            RelativeLayout adView;
            // Video mode uses a layout with a video container and places the SDK's own ad view in
            // it instead of a cover image.
            if (tt.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                adView = (RelativeLayout) View.inflate(fragment.context, R.layout.item_ad_tt_video_home_video_layout, null);
                ImageView adLogo = adView.findViewById(R.id.ad_logo);
                ImageView adAvatar = adView.findViewById(R.id.ad_avatar);
                TextView adDesc = adView.findViewById(R.id.ad_desc);
                TextView adTitle = adView.findViewById(R.id.ad_title);
                FrameLayout videoWrap = adView.findViewById(R.id.ad_video_container);
                if (tt.getAdLogo() != null) adLogo.setImageBitmap(tt.getAdLogo());
                // Uses the bundled default avatar when the ad has no icon or its icon URL is
                // empty.
                if (tt.getIcon() != null && !TextUtils.isEmpty(tt.getIcon().getImageUrl()))
                    ImageLoader.load(fragment.context, tt.getIcon().getImageUrl(), adAvatar);
                else adAvatar.setImageResource(R.mipmap.icon_default_avatar);
                // A missing description or title is written as an empty string instead of leaving
                // the view as inflated; all three branches follow this rule.
                if (!TextUtils.isEmpty(tt.getDescription())) adDesc.setText(tt.getDescription());
                else adDesc.setText("");
                if (!TextUtils.isEmpty(tt.getTitle())) adTitle.setText(tt.getTitle());
                else adTitle.setText("");
                if (tt.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    LogUtils.d(HomeV40Fragment.logTag, "tt-self_draw: video");
                    if (tt.getAdView() != null) videoWrap.addView(tt.getAdView());
                }
            } else if (tt.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                adView = (RelativeLayout) View.inflate(fragment.context, R.layout.item_ad_tt_home_video_large_layout, null);
                ImageView adLogo = adView.findViewById(R.id.ad_logo);
                ImageView adAvatar = adView.findViewById(R.id.ad_avatar);
                TextView adDesc = adView.findViewById(R.id.ad_desc);
                TextView adTitle = adView.findViewById(R.id.ad_title);
                ImageView adImage = adView.findViewById(R.id.ad_cover);
                if (tt.getAdLogo() != null) adLogo.setImageBitmap(tt.getAdLogo());
                if (tt.getIcon() != null && !TextUtils.isEmpty(tt.getIcon().getImageUrl()))
                    ImageLoader.load(fragment.context, tt.getIcon().getImageUrl(), adAvatar);
                else adAvatar.setImageResource(R.mipmap.icon_default_avatar);
                if (!TextUtils.isEmpty(tt.getDescription())) adDesc.setText(tt.getDescription());
                else adDesc.setText("");
                if (!TextUtils.isEmpty(tt.getTitle())) adTitle.setText(tt.getTitle());
                else adTitle.setText("");
                LogUtils.d(HomeV40Fragment.logTag, "tt-self_draw: large");
                if (tt.getImageList() != null && !tt.getImageList().isEmpty()) {
                    TTImage image = tt.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        Glide.with(fragment.context).load(image.getImageUrl()).into(adImage);
                    }
                }
            } else {
                // All remaining modes share one layout: group and small modes load a stretched
                // cover, and any other mode shows only logo, avatar and texts.
                adView = (RelativeLayout) View.inflate(fragment.context, R.layout.item_ad_tt_home_video_layout, null);
                ImageView adLogo = adView.findViewById(R.id.ad_logo);
                ImageView adAvatar = adView.findViewById(R.id.ad_avatar);
                TextView adDesc = adView.findViewById(R.id.ad_desc);
                TextView adTitle = adView.findViewById(R.id.ad_title);
                ImageView adImage = adView.findViewById(R.id.ad_cover);
                if (tt.getAdLogo() != null) adLogo.setImageBitmap(tt.getAdLogo());
                if (tt.getIcon() != null && !TextUtils.isEmpty(tt.getIcon().getImageUrl()))
                    ImageLoader.load(fragment.context, tt.getIcon().getImageUrl(), adAvatar);
                else adAvatar.setImageResource(R.mipmap.icon_default_avatar);
                if (!TextUtils.isEmpty(tt.getDescription())) adDesc.setText(tt.getDescription());
                else adDesc.setText("");
                if (!TextUtils.isEmpty(tt.getTitle())) adTitle.setText(tt.getTitle());
                else adTitle.setText("");
                if (tt.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    LogUtils.d(HomeV40Fragment.logTag, "tt-self_draw: group");
                    if (tt.getImageList() != null && !tt.getImageList().isEmpty()) {
                        TTImage image = tt.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            adImage.setAdjustViewBounds(true);
                            Glide.with(fragment.context).load(image.getImageUrl()).into(adImage);
                        }
                    }
                } else if (tt.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    LogUtils.d(HomeV40Fragment.logTag, "tt-self_draw: small");
                    if (tt.getImageList() != null && !tt.getImageList().isEmpty()) {
                        TTImage image = tt.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            adImage.setAdjustViewBounds(true);
                            Glide.with(fragment.context).load(image.getImageUrl()).into(adImage);
                        }
                    }
                }
            }
            // Posted before the view is attached, but the one-second delay puts requestGold after
            // this callback and the view insertion below.
            fragment.handler.postDelayed(new FeedLoadedDelayTask(this), 1000);
            List<View> clickViews = new ArrayList<>();
            // The layout root is the only click view and the creative list is empty, so taps
            // anywhere on the ad are reported through onAdClicked.
            clickViews.add(adView);
            tt.registerViewForInteraction(adView, clickViews, new ArrayList<>(), new HomeV40Fragment$TtAdInteractionListener(this));
            // Attaching comes last, after click registration, into the video layout of whichever
            // holder is current when this callback runs.
            fragment.currentHolder.videoLayout.addView(adView);
        } else {
            // Same isRetry choice as in onError.
            if (loadType == 1) {
                if (isRetry) fragment.loadTencentFeedAd(bean, 1, true);
                else fragment.loadTtFeedAd(bean, 1, true);
            } else {
                if (isRetry) fragment.loadTencentFeedAd(bean, 1, true);
                else fragment.loadTtFeedAd(bean, 1, true);
            }
        }
    }
}
