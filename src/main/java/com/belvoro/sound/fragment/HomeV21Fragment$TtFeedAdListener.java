/*
 * Handles the result of a Toutiao feed ad request for one item. The first ad's image mode picks
 * one of three layouts: video, large image, or a shared layout for other modes. Logo, icon, title
 * and description are filled in, the whole layout is registered as the click area and the layout
 * is added to the first child of the fragment's list. A gold report is queued one second later. An
 * error or empty result starts another load: a Tencent one with (1, true) when isRetry is set,
 * otherwise a Toutiao one with (1, true).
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

class HomeV21Fragment$TtFeedAdListener implements TTAdNative.FeedAdListener {

    /**
     * Read only in the retry routing, where both of its branches make the same call, so the next
     * load depends on isRetry alone.
     */
    final int adType;
    final HomeVideoBeanNew.DataBean dataBean;
    /**
     * False on a first Toutiao attempt. Retries always pass true, so a second failure moves on to
     * Tencent instead of looping.
     */
    final boolean isRetry;
    final HomeV21Fragment homeFragment;

    /**
     * The arguments come in a different order from the Tencent listener: fragment, type, retry
     * flag, item.
     */
    HomeV21Fragment$TtFeedAdListener(HomeV21Fragment fragment, int type, boolean isRetry, HomeVideoBeanNew.DataBean bean) {
        this.homeFragment = fragment;
        this.adType = type;
        this.isRetry = isRetry;
        this.dataBean = bean;
    }

    @Override
    public void onError(int code, String message) {
        LogUtils.d(HomeV21Fragment.LOG_TAG, "tt-code:" + code + "---:" + message);
        // Trace: a failed Toutiao (2, false) load asks for Toutiao (1, true). If that fails,
        // Tencent (1, true) is loaded, and a Tencent failure with adType 1 ends in a delayed gold
        // report.
        if (this.adType == 1) {
            if (this.isRetry) {
                this.homeFragment.loadTencentFeedAd(this.dataBean, 1, true);
            } else {
                this.homeFragment.loadTtFeedAd(this.dataBean, 1, true);
            }
        } else if (this.isRetry) {
            this.homeFragment.loadTencentFeedAd(this.dataBean, 1, true);
        } else {
            this.homeFragment.loadTtFeedAd(this.dataBean, 1, true);
        }

    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        LogUtils.d(HomeV21Fragment.LOG_TAG, "tt ad loaded!");
        // A null or empty list falls through to the same retry routing as onError.
        if (ads != null && ads.size() > 0) {
            LogUtils.d(HomeV21Fragment.LOG_TAG, "tt ad loaded!-----type:" + ads.get(0).getImageMode());
            // Ad state is reset and the overlays are hidden before the layout is built, so they
            // change even if the layout is never attached.
            MyApplication.getInstance().setAdState(0);
            this.homeFragment.hideOverlayViews();
            // Only the first ad is shown; any others in the list are ignored.
            TTNativeAd ad = ads.get(0);
            RelativeLayout adLayout;
            // Video mode gets a layout with a video container. Large-image mode gets a cover
            // layout, and every other mode shares a third layout.
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                RelativeLayout videoLayout = (RelativeLayout)View.inflate(this.homeFragment.context, R.layout.item_ad_tt_video_home_video_layout, null);
                ImageView logoView = videoLayout.findViewById(R.id.ad_logo);
                ImageView avatarView = videoLayout.findViewById(R.id.ad_avatar);
                TextView descView = videoLayout.findViewById(R.id.ad_desc);
                TextView titleView = videoLayout.findViewById(R.id.ad_title);
                FrameLayout videoContainer = videoLayout.findViewById(R.id.ad_video_container);
                // With no logo bitmap, the logo view keeps whatever the layout defines.
                if (ad.getAdLogo() != null) {
                    logoView.setImageBitmap(ad.getAdLogo());
                }

                // The icon is loaded only when it has a non-empty URL; otherwise the default
                // avatar is used.
                if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                    ImageLoader.load(this.homeFragment.context, ad.getIcon().getImageUrl(), avatarView);
                } else {
                    avatarView.setImageResource(R.mipmap.icon_default_avatar);
                }

                // Empty text is set explicitly to "" rather than leaving the layout's own text in
                // place.
                if (!TextUtils.isEmpty(ad.getDescription())) {
                    descView.setText(ad.getDescription());
                } else {
                    descView.setText("");
                }

                if (!TextUtils.isEmpty(ad.getTitle())) {
                    titleView.setText(ad.getTitle());
                } else {
                    titleView.setText("");
                }

                // The SDK's video view goes into the container only when getAdView returns
                // non-null; otherwise the container stays empty.
                if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                    LogUtils.d(HomeV21Fragment.LOG_TAG, "tt-self_draw: video");
                    if (ad.getAdView() != null) {
                        videoContainer.addView(ad.getAdView());
                    }
                }

                adLayout = videoLayout;
            } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                RelativeLayout largeLayout = (RelativeLayout)View.inflate(this.homeFragment.context, R.layout.item_ad_tt_home_video_large_layout, null);
                ImageView logoView = largeLayout.findViewById(R.id.ad_logo);
                ImageView avatarView = largeLayout.findViewById(R.id.ad_avatar);
                TextView descView = largeLayout.findViewById(R.id.ad_desc);
                TextView titleView = largeLayout.findViewById(R.id.ad_title);
                ImageView coverView = largeLayout.findViewById(R.id.ad_cover);
                if (ad.getAdLogo() != null) {
                    logoView.setImageBitmap(ad.getAdLogo());
                }

                if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                    ImageLoader.load(this.homeFragment.context, ad.getIcon().getImageUrl(), avatarView);
                } else {
                    avatarView.setImageResource(R.mipmap.icon_default_avatar);
                }

                if (!TextUtils.isEmpty(ad.getDescription())) {
                    descView.setText(ad.getDescription());
                } else {
                    descView.setText("");
                }

                if (!TextUtils.isEmpty(ad.getTitle())) {
                    titleView.setText(ad.getTitle());
                } else {
                    titleView.setText("");
                }

                LogUtils.d(HomeV21Fragment.LOG_TAG, "tt-self_draw: large");
                // The cover is loaded only when the first image exists and reports itself valid;
                // otherwise the layout's cover is left as is.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        Glide.with(this.homeFragment.context).load(image.getImageUrl()).into(coverView);
                    }
                }

                adLayout = largeLayout;
            } else {
                RelativeLayout imageLayout = (RelativeLayout)View.inflate(this.homeFragment.context, R.layout.item_ad_tt_home_video_layout, null);
                ImageView logoView = imageLayout.findViewById(R.id.ad_logo);
                ImageView avatarView = imageLayout.findViewById(R.id.ad_avatar);
                TextView descView = imageLayout.findViewById(R.id.ad_desc);
                TextView titleView = imageLayout.findViewById(R.id.ad_title);
                ImageView coverView = imageLayout.findViewById(R.id.ad_cover);
                if (ad.getAdLogo() != null) {
                    logoView.setImageBitmap(ad.getAdLogo());
                }

                if (ad.getIcon() != null && !TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                    ImageLoader.load(this.homeFragment.context, ad.getIcon().getImageUrl(), avatarView);
                } else {
                    avatarView.setImageResource(R.mipmap.icon_default_avatar);
                }

                if (!TextUtils.isEmpty(ad.getDescription())) {
                    descView.setText(ad.getDescription());
                } else {
                    descView.setText("");
                }

                if (!TextUtils.isEmpty(ad.getTitle())) {
                    titleView.setText(ad.getTitle());
                } else {
                    titleView.setText("");
                }

                // Only group and small image modes fill the cover; any other mode reaching this
                // branch shows no cover image.
                if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                    LogUtils.d(HomeV21Fragment.LOG_TAG, "tt-self_draw: group");
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage groupImage = ad.getImageList().get(0);
                        if (groupImage != null && groupImage.isValid()) {
                            // These two modes stretch the image to the view and let its bounds
                            // follow the image, unlike the large layout, which keeps its own scale
                            // type.
                            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                            coverView.setAdjustViewBounds(true);
                            Glide.with(this.homeFragment.context).load(groupImage.getImageUrl()).into(coverView);
                        }
                    }
                } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                    LogUtils.d(HomeV21Fragment.LOG_TAG, "tt-self_draw: small");
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage smallImage = ad.getImageList().get(0);
                        if (smallImage != null && smallImage.isValid()) {
                            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                            coverView.setAdjustViewBounds(true);
                            Glide.with(this.homeFragment.context).load(smallImage.getImageUrl()).into(coverView);
                        }
                    }
                }

                adLayout = imageLayout;
            }

            // The gold report is queued once the layout is built, before the layout is registered
            // and attached.
            this.homeFragment.handler.postDelayed(new HomeV21Fragment$TtFeedAdListener$FeedRetryRunnable(this), 1000L);
            List<View> clickViews = new ArrayList<>();
            clickViews.add(adLayout);
            // The whole layout is the single click view and the list of creative views is empty;
            // clicks arrive in the interaction listener, which marks the item.
            ad.registerViewForInteraction(adLayout, clickViews, new ArrayList(), new HomeV21Fragment$TtFeedAdListener$FeedAdInteractionListener(this));

            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The ad fills the container inside the list's first child, the same place the Tencent
            // path uses.
            RelativeLayout container = this.homeFragment.mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
            container.addView(adLayout, containerParams);
        } else if (this.adType == 1) {
            if (this.isRetry) {
                this.homeFragment.loadTencentFeedAd(this.dataBean, 1, true);
            } else {
                this.homeFragment.loadTtFeedAd(this.dataBean, 1, true);
            }
        } else if (this.isRetry) {
            this.homeFragment.loadTencentFeedAd(this.dataBean, 1, true);
        } else {
            this.homeFragment.loadTtFeedAd(this.dataBean, 1, true);
        }

    }
}
