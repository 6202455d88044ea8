/*
 * Handles the result of one Toutiao feed ad load for a feed item in HomeV3Fragment, either drawing
 * the first returned ad into the given container or chaining a fallback load. A successful result
 * inflates one of three layouts chosen by image mode and fills in the logo, avatar, title,
 * description and video or cover image. It then posts TtFeedRetryRunnable on the fragment's
 * handler, registers the layout for clicks and adds it to the container. A failed or empty result
 * starts another load for the same bean and container: a first failure retries Toutiao, and a
 * failure of that retry moves on to Tencent.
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
 * 穿山甲广告
 */
class TtFeedAdListener implements TTAdNative.FeedAdListener {
    /**
     * The view group the ad layout is added to; it is also passed unchanged to every fallback
     * load.
     */
    final FrameLayout container;
    final int adKind;
    final boolean isRetry;
    /**
     * The feed item the ad is shown for; it is passed through to the fallback loads.
     */
    final HomeVideoBeanNew.DataBean bean;
    final HomeV3Fragment fragment;

    /**
     * adKind and isRetry are only read when the load fails or returns nothing.
     */
    TtFeedAdListener(HomeV3Fragment fragment, int adKind, boolean isRetry, HomeVideoBeanNew.DataBean bean, FrameLayout container) {
        this.fragment = fragment;
        this.adKind = adKind;
        this.isRetry = isRetry;
        this.bean = bean;
        this.container = container;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d(HomeV3Fragment.TAG, "tt-code:" + code + "---:" + message);
        // Both adKind branches are identical, so only isRetry matters. Example: a first load
        // (isRetry false) that errors calls loadTtFeedAd(bean, 1, true, container); if that retry
        // errors too, isRetry is true and loadTencentNativeAd(bean, 1, true, container) runs.
        if (adKind == 1) {
            if (isRetry) {
                fragment.loadTencentNativeAd(bean, 1, true, container);
            } else {
                fragment.loadTtFeedAd(bean, 1, true, container);
            }
        } else {
            if (isRetry) {
                fragment.loadTencentNativeAd(bean, 1, true, container);
            } else {
                fragment.loadTtFeedAd(bean, 1, true, container);
            }
        }

    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        LogUtils.d(HomeV3Fragment.TAG, "tt ad loaded!");
        // Only the first ad in the list is used; a null or empty list goes to the fallback at the
        // end.
        if (list != null && list.size() > 0) {
            LogUtils.d(HomeV3Fragment.TAG, "tt ad loaded!-----type:" + list.get(0).getImageMode());

            // The ad state is set to 0 and the fragment's overlay views are hidden before the ad
            // layout is built.
            MyApplication.getInstance().setAdState(0);
            //适配穿山甲
            fragment.hideOverlayViews();
            RelativeLayout ttContainer = null;
            final TTNativeAd ad = list.get(0);
            // Image mode picks the layout: video gets a video container, large image gets a cover,
            // and every other mode shares a third layout.
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                ttContainer = (RelativeLayout) View.inflate(fragment.context, R.layout.item_ad_tt_video_home_video_layout, null);
                ImageView logo = ttContainer.findViewById(R.id.ad_logo);
                ImageView avatar = ttContainer.findViewById(R.id.ad_avatar);
                TextView desc = ttContainer.findViewById(R.id.ad_desc);
                TextView title = ttContainer.findViewById(R.id.ad_title);
                FrameLayout videoContainer = ttContainer.findViewById(R.id.ad_video_container);
                // The SDK's ad logo bitmap is set only when present; otherwise the inflated
                // layout's own image stays.
                if (ad.getAdLogo() != null) {
                    logo.setImageBitmap(ad.getAdLogo());
                }
                // A missing icon or an empty icon URL shows the bundled default avatar instead.
                if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                    ImageLoader.load(fragment.context, ad.getIcon().getImageUrl(), avatar);
                } else {
                    avatar.setImageResource(R.mipmap.icon_default_avatar);
                }
                // A missing description or title is set to empty text.
                if (!TextUtils.isEmpty(ad.getDescription())) {
                    desc.setText(ad.getDescription());
                } else {
                    desc.setText("");
                }
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    title.setText(ad.getTitle());
                } else {
                    title.setText("");
                }
                if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    LogUtils.d(HomeV3Fragment.TAG, "tt-self_draw: video");
                    // The SDK's video view is added only when getAdView() returns one; otherwise
                    // the video container stays empty.
                    View videoImp = ad.getAdView();
                    if (videoImp != null) {
                        videoContainer.addView(videoImp);
                    }
                }
            } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                ttContainer = (RelativeLayout) View.inflate(fragment.context, R.layout.item_ad_tt_home_video_large_layout, null);
                ImageView ttLogo = ttContainer.findViewById(R.id.ad_logo);
                ImageView ttAvatar = ttContainer.findViewById(R.id.ad_avatar);
                TextView ttDesc = ttContainer.findViewById(R.id.ad_desc);
                TextView ttTitle = ttContainer.findViewById(R.id.ad_title);
                ImageView cover = ttContainer.findViewById(R.id.ad_cover);
                if (ad.getAdLogo() != null) {
                    ttLogo.setImageBitmap(ad.getAdLogo());
                }
                if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                    ImageLoader.load(fragment.context, ad.getIcon().getImageUrl(), ttAvatar);
                } else {
                    ttAvatar.setImageResource(R.mipmap.icon_default_avatar);
                }
                if (!TextUtils.isEmpty(ad.getDescription())) {
                    ttDesc.setText(ad.getDescription());
                } else {
                    ttDesc.setText("");
                }
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    ttTitle.setText(ad.getTitle());
                } else {
                    ttTitle.setText("");
                }
                LogUtils.d(HomeV3Fragment.TAG, "tt-self_draw: large");
                // The cover comes from the first image only, and only when the list is non-empty
                // and that image reports itself valid; otherwise the cover stays as inflated.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {

                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        Glide.with(fragment.context)
                                .load(image.getImageUrl())
                                .into(cover);
                    }
                }
            } else {
                ttContainer = (RelativeLayout) View.inflate(fragment.context, R.layout.item_ad_tt_home_video_layout, null);
                ImageView ttLogo = ttContainer.findViewById(R.id.ad_logo);
                ImageView ttAvatar = ttContainer.findViewById(R.id.ad_avatar);
                TextView ttDesc = ttContainer.findViewById(R.id.ad_desc);
                TextView ttTitle = ttContainer.findViewById(R.id.ad_title);
                ImageView cover = ttContainer.findViewById(R.id.ad_cover);
                if (ad.getAdLogo() != null) {
                    ttLogo.setImageBitmap(ad.getAdLogo());
                }
                if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                    ImageLoader.load(fragment.context, ad.getIcon().getImageUrl(), ttAvatar);
                } else {
                    ttAvatar.setImageResource(R.mipmap.icon_default_avatar);
                }
                if (!TextUtils.isEmpty(ad.getDescription())) {
                    ttDesc.setText(ad.getDescription());
                } else {
                    ttDesc.setText("");
                }
                if (!TextUtils.isEmpty(ad.getTitle())) {
                    ttTitle.setText(ad.getTitle());
                } else {
                    ttTitle.setText("");
                }
                // Group and small images both stretch the first valid image with FIT_XY and
                // adjusted bounds; any other mode leaves the cover unset.
                if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    LogUtils.d(HomeV3Fragment.TAG, "tt-self_draw: group");
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage image = ad.getImageList().get(0);
                        //根据ttImage属性设置显示
                        if (image != null && image.isValid()) {
                            cover.setScaleType(ImageView.ScaleType.FIT_XY);
                            cover.setAdjustViewBounds(true);
                            Glide.with(fragment.context)
                                    .load(image.getImageUrl())
                                    .into(cover);
                        }
                    }
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    LogUtils.d(HomeV3Fragment.TAG, "tt-self_draw: small");
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage image = ad.getImageList().get(0);
                        //根据ttImage属性设置显示
                        if (image != null && image.isValid()) {
                            cover.setScaleType(ImageView.ScaleType.FIT_XY);
                            cover.setAdjustViewBounds(true);
                            Glide.with(fragment.context)
                                    .load(image.getImageUrl())
                                    .into(cover);
                        }
                    }
                }
            }
            // Posts TtFeedRetryRunnable, which receives this listener, with a 1000 ms delay on the
            // fragment's handler.
            fragment.handler.postDelayed(new TtFeedRetryRunnable(this), 1000);
            
            // The whole layout is the only click view and no creative views are registered, so
            // taps anywhere on the ad go to TtAdInteractionListener through the click-view path.
            List<View> clickViews = new ArrayList<>();
            clickViews.add(ttContainer);
            ad.registerViewForInteraction(ttContainer, clickViews, new ArrayList<View>(),new TtAdInteractionListener(this));
            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The layout fills the container and is added on top of whatever it already holds;
            // nothing is removed first.
            container.addView(ttContainer, rl);
        } else {
            // An empty result falls back the same way as onError: kind 1 with retry, and the
            // provider chosen by isRetry (Tencent after the retry).
            if (adKind == 1) {
                if (isRetry) {
                    fragment.loadTencentNativeAd(bean, 1, true, container);
                } else {
                    fragment.loadTtFeedAd(bean, 1, true, container);
                }
            } else {
                if (isRetry) {
                    fragment.loadTencentNativeAd(bean, 1, true, container);
                } else {
                    fragment.loadTtFeedAd(bean, 1, true, container);
                }
            }
        }
    }
}
