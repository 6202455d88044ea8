/*
 * Turns a Toutiao feed ad response into a view on the home video page. When at least one ad
 * arrives, the first ad picks a layout by image mode and fills in logo, avatar, title,
 * description, and either a cover image or the SDK's video view. The listener then registers the
 * whole layout for clicks, schedules a shown-gold task one second later, and adds the layout to
 * the container of the pager's first child. When the list is empty or the request fails, it asks
 * the fragment for one more ad with retryType 1 and isRetry true: from Toutiao after a first
 * attempt, and from Tencent after a retry. This way Toutiao is asked at most twice in a row
 * through this listener.
 */
package com.belvoro.sound.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.utils.Glide.ImageLoader;
import com.belvoro.sound.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the result of a Toutiao feed ad request for the current home video. isRetry is set on
 * the follow-up request and sends the next one to Tencent; bean is the video item the ad belongs
 * to.
 */
class HomeV20Fragment$TtFeedAdListener implements TTAdNative.FeedAdListener {
    final int retryType;
    /**
     * False on the first Toutiao request; true on the request made by the fallback here, whose own
     * failure moves on to Tencent.
     */
    final boolean isRetry;
    /**
     * The video page the ad belongs to. It is passed on to each fallback request, and the gold
     * task and click listener are built with this listener, which carries it.
     */
    final HomeVideoBeanNew.DataBean bean;
    /**
     * Its mContext, mHandler and mVerticalViewPager are read directly, so a response must arrive
     * while the fragment still has a context and views.
     */
    final HomeV20Fragment fragment;


    HomeV20Fragment$TtFeedAdListener(HomeV20Fragment fragment, int retryType, boolean isRetry, HomeVideoBeanNew.DataBean bean) {
        this.fragment = fragment;
        this.retryType = retryType;
        this.isRetry = isRetry;
        this.bean = bean;
    }

    @Override
    public void onError(int i, String s) {
        // Both retryType branches below do the same thing: any failure falls back once with
        // retryType 1, to Tencent if this was the retry, otherwise Toutiao again.
        LogUtils.d(HomeV20Fragment.TAG, "tt-code:" + i + "---:" + s);
        if (retryType == 1) {
            if (isRetry) {
                fragment.loadTencentFeedAd(bean, 1, true);
            } else {
                fragment.loadTtFeedAd(bean, 1, true);
            }
        } else {
            if (isRetry) {
                fragment.loadTencentFeedAd(bean, 1, true);
            } else {
                fragment.loadTtFeedAd(bean, 1, true);
            }
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        LogUtils.d(HomeV20Fragment.TAG, "tt ad loaded!");
        // A null or empty list falls to the else branch below and is handled like an error.
        if (list != null && list.size() > 0) {
            LogUtils.d(HomeV20Fragment.TAG, "tt ad loaded!-----type:" + list.get(0).getImageMode());
            // Sets the app-wide ad state to 0 and hides the fragment's overlay before the ad view
            // is built.
            MyApplication.getInstance().setAdState(0);
            fragment.hideOverlay();
            RelativeLayout adView;
            // Only the first ad of the list is shown. TTFeedAd is a TTNativeAd, so the assignment
            // needs no cast.
            TTNativeAd ttFeedAd = list.get(0);
            // 大图
            if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                // Inflated with no parent and cast to RelativeLayout, so each ad layout's root
                // must be a RelativeLayout or the cast throws ClassCastException.
                adView = (RelativeLayout) View.inflate(fragment.mContext, R.layout.item_ad_tt_home_video_large_layout, null);
                ImageView adLogoIv = adView.findViewById(R.id.ad_logo);
                ImageView adAvatarIv = adView.findViewById(R.id.ad_avatar);
                TextView adDescTv = adView.findViewById(R.id.ad_desc);
                TextView adTitleTv = adView.findViewById(R.id.ad_title);
                ImageView adCoverIv = adView.findViewById(R.id.ad_cover);
                // A null logo leaves whatever the layout shows by default.
                if (ttFeedAd.getAdLogo() != null) {
                    adLogoIv.setImageBitmap(ttFeedAd.getAdLogo());
                }
                // An icon without a URL counts as missing, and the default avatar is shown
                // instead.
                if (ttFeedAd.getIcon() != null && !TextUtils.isEmpty(ttFeedAd.getIcon().getImageUrl())) {
                    ImageLoader.load(fragment.mContext, ttFeedAd.getIcon().getImageUrl(), adAvatarIv);
                } else {
                    adAvatarIv.setImageResource(R.mipmap.icon_default_avatar);
                }
                // A blank description or title is written as an empty string rather than left as
                // the layout's own text.
                if (!TextUtils.isEmpty(ttFeedAd.getDescription())) {
                    adDescTv.setText(ttFeedAd.getDescription());
                } else {
                    adDescTv.setText("");
                }
                if (!TextUtils.isEmpty(ttFeedAd.getTitle())) {
                    adTitleTv.setText(ttFeedAd.getTitle());
                } else {
                    adTitleTv.setText("");
                }
                LogUtils.d(HomeV20Fragment.TAG, "tt-self_draw: large");
                // Only the first image is used as the cover; a missing or invalid one leaves the
                // cover empty.
                if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                    TTImage image = ttFeedAd.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        Glide.with(fragment.mContext).load(image.getImageUrl()).into(adCoverIv);
                    }
                }
            } else if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                // 视频
                adView = (RelativeLayout) View.inflate(fragment.mContext, R.layout.item_ad_tt_video_home_video_layout, null);
                ImageView adLogoIv = adView.findViewById(R.id.ad_logo);
                ImageView adAvatarIv = adView.findViewById(R.id.ad_avatar);
                TextView adDescTv = adView.findViewById(R.id.ad_desc);
                TextView adTitleTv = adView.findViewById(R.id.ad_title);

                // The video layout has no cover ImageView; the SDK's own view fills this container
                // instead.
                FrameLayout adVideoContainer = adView.findViewById(R.id.ad_video_container);
                if (ttFeedAd.getAdLogo() != null) {
                    adLogoIv.setImageBitmap(ttFeedAd.getAdLogo());
                }
                if (ttFeedAd.getIcon() != null && !TextUtils.isEmpty(ttFeedAd.getIcon().getImageUrl())) {
                    ImageLoader.load(fragment.mContext, ttFeedAd.getIcon().getImageUrl(), adAvatarIv);
                } else {
                    adAvatarIv.setImageResource(R.mipmap.icon_default_avatar);
                }
                if (!TextUtils.isEmpty(ttFeedAd.getDescription())) {
                    adDescTv.setText(ttFeedAd.getDescription());
                } else {
                    adDescTv.setText("");
                }
                if (!TextUtils.isEmpty(ttFeedAd.getTitle())) {
                    adTitleTv.setText(ttFeedAd.getTitle());
                } else {
                    adTitleTv.setText("");
                }
                if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    LogUtils.d(HomeV20Fragment.TAG, "tt-self_draw: video");
                    // When the SDK returns no view, the container stays empty, but the ad is still
                    // registered and shown.
                    if (ttFeedAd.getAdView() != null) {
                        //相关的任务自己去做，这里只展示view
                        adVideoContainer.addView(ttFeedAd.getAdView());
                    }
                }

            } else {
                // Any mode other than large image and video lands here. Only group and small image
                // get a cover, so other modes show text, avatar and logo only.
                adView = (RelativeLayout) View.inflate(fragment.mContext, R.layout.item_ad_tt_home_video_layout, null);
                ImageView adLogoIv = adView.findViewById(R.id.ad_logo);
                ImageView adAvatarIv = adView.findViewById(R.id.ad_avatar);
                TextView adDescTv = adView.findViewById(R.id.ad_desc);
                TextView adTitleTv = adView.findViewById(R.id.ad_title);
                ImageView adCoverIv = adView.findViewById(R.id.ad_cover);
                if (ttFeedAd.getAdLogo() != null) {
                    adLogoIv.setImageBitmap(ttFeedAd.getAdLogo());
                }
                if (ttFeedAd.getIcon() != null && !TextUtils.isEmpty(ttFeedAd.getIcon().getImageUrl())) {
                    ImageLoader.load(fragment.mContext, ttFeedAd.getIcon().getImageUrl(), adAvatarIv);
                } else {
                    adAvatarIv.setImageResource(R.mipmap.icon_default_avatar);
                }
                if (!TextUtils.isEmpty(ttFeedAd.getDescription())) {
                    adDescTv.setText(ttFeedAd.getDescription());
                } else {
                    adDescTv.setText("");
                }
                if (!TextUtils.isEmpty(ttFeedAd.getTitle())) {
                    adTitleTv.setText(ttFeedAd.getTitle());
                } else {
                    adTitleTv.setText("");
                }
                // 组图
                if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    LogUtils.d(HomeV20Fragment.TAG, "tt-self_draw: group");
                    if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                        TTImage image = ttFeedAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            // FIT_XY with adjustViewBounds is set only for these two modes; the
                            // large-image layout keeps its own scaling.
                            adCoverIv.setScaleType(ImageView.ScaleType.FIT_XY);
                            adCoverIv.setAdjustViewBounds(true);
                            Glide.with(fragment.mContext).load(image.getImageUrl()).into(adCoverIv);
                        }
                    }
                } else if (ttFeedAd.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    // 小图
                    LogUtils.d(HomeV20Fragment.TAG, "tt-self_draw: small");
                    if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                        TTImage image = ttFeedAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            adCoverIv.setScaleType(ImageView.ScaleType.FIT_XY);
                            adCoverIv.setAdjustViewBounds(true);
                            Glide.with(fragment.mContext).load(image.getImageUrl()).into(adCoverIv);
                        }
                    }
                }
            }
            // Runs one second after the view is built, through the fragment's handler; the task is
            // built with this listener.
            fragment.mHandler.postDelayed(new FeedAdShownGoldTask(this), 1000L);
            List<View> clickViews = new ArrayList<>();
            // The whole layout is the single click view, and the creative click list passed next
            // is empty.
            clickViews.add(adView);
            ttFeedAd.registerViewForInteraction(adView, clickViews, new ArrayList<>(), new FeedAdInteractionListener(this));
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The ad goes into the first attached child of the pager, which needs a view with id
            // container. If the pager has no child yet, vg is null and the next line throws.
            View vg = fragment.mVerticalViewPager.getChildAt(0);
            RelativeLayout rl = vg.findViewById(R.id.container);
            rl.addView(adView, rlp);

        } else {
            // The same one-step fallback as onError, here for a load that returned nothing.
            if (retryType == 1) {
                if (isRetry) {
                    fragment.loadTencentFeedAd(bean, 1, true);
                } else {
                    fragment.loadTtFeedAd(bean, 1, true);
                }
            } else {
                if (isRetry) {
                    fragment.loadTencentFeedAd(bean, 1, true);
                } else {
                    fragment.loadTtFeedAd(bean, 1, true);
                }
            }
        }
    }


}
