/*
 * Receives the result of one feed-ad request for a video item and either requests a fallback or
 * shows the first returned ad. On an error or an empty result it calls the fragment's
 * loadTencentFeedAd or loadTtFeedAd, depending on isRetry. On success it builds one of three
 * layouts by image mode and binds the ad's text, icon and media. It then posts a reward request
 * for one second later, registers the layout for clicks through AdInteractionCallback, and adds it
 * to the container of the pager's first child.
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
 * Handles one feed ad request for a video item. attempt is the round number, and isRetry (set on
 * the follow-up request) selects which network the fallback uses.
 */
class FeedAdLoadListener implements TTAdNative.FeedAdListener {

    /**
     * Supplies the context, handler, pager and the reward and fallback calls;
     * AdInteractionCallback and FeedAdRewardRunnable reach it through this listener.
     */
    final HomeV2Fragment fragment;

    final int attempt;

    final boolean isRetry;

    /**
     * The item the ad is shown for; click flags are set on it, and it is passed to every fallback
     * and reward call.
     */
    final HomeVideoBeanNew.DataBean dataBean;

    FeedAdLoadListener(HomeV2Fragment fragment, int attempt, boolean isRetry, HomeVideoBeanNew.DataBean dataBean) {
        this.fragment = fragment;
        this.attempt = attempt;
        this.isRetry = isRetry;
        this.dataBean = dataBean;
    }

    @Override
    public void onError(int code, String message) {
        // Both outer branches make the same calls, so the outcome depends only on isRetry: true
        // calls loadTencentFeedAd and false calls loadTtFeedAd, each with round 1 and the retry
        // flag set. For example, attempt 2 with isRetry false leads to loadTtFeedAd(dataBean, 1,
        // true).
        LogUtils.d(HomeV2Fragment.TAG, "tt-code:" + code + "---:" + message);
        if (this.attempt == 1) {
            if (this.isRetry) {
                this.fragment.loadTencentFeedAd(this.dataBean, 1, true);
            } else {
                this.fragment.loadTtFeedAd(this.dataBean, 1, true);
            }
        } else if (this.isRetry) {
            this.fragment.loadTencentFeedAd(this.dataBean, 1, true);
        } else {
            this.fragment.loadTtFeedAd(this.dataBean, 1, true);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        LogUtils.d(HomeV2Fragment.TAG, "tt ad loaded!");
        // A null or empty list is routed exactly as in onError, and the method returns before any
        // view is touched.
        if (list == null || list.size() <= 0) {
            if (this.attempt == 1) {
                if (this.isRetry) {
                    this.fragment.loadTencentFeedAd(this.dataBean, 1, true);
                } else {
                    this.fragment.loadTtFeedAd(this.dataBean, 1, true);
                }
            } else if (this.isRetry) {
                this.fragment.loadTencentFeedAd(this.dataBean, 1, true);
            } else {
                this.fragment.loadTtFeedAd(this.dataBean, 1, true);
            }
            return;
        }
        // Reached only with at least one ad, so get(0) has an element to read.
        LogUtils.d(HomeV2Fragment.TAG, "tt ad loaded!-----type:" + list.get(0).getImageMode());
        // Ad state is set to 0 and the fragment's info views are hidden as soon as an ad is in
        // hand, before its layout is built.
        MyApplication.getInstance().setAdState(0);
        this.fragment.hideInfoViews();
        // Only the first ad is shown; any further ads in the list stay unused.
        TTNativeAd ad = list.get(0);
        // Declared outside the branches because each image-mode branch inflates its own layout.
        // The reward post, the click registration and the add to the pager all use whichever
        // layout was chosen.
        RelativeLayout adLayout;
        TextView descView;
        TextView titleView;
        // Video mode gets a layout with a video container, and the ad's own view goes into it in
        // place of a cover image.
        if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
            adLayout = (RelativeLayout) View.inflate(this.fragment.context, R.layout.item_ad_tt_video_home_video_layout, null);
            ImageView logoView = (ImageView) adLayout.findViewById(R.id.ad_logo);
            ImageView avatarView = (ImageView) adLayout.findViewById(R.id.ad_avatar);
            descView = (TextView) adLayout.findViewById(R.id.ad_desc);
            titleView = (TextView) adLayout.findViewById(R.id.ad_title);
            FrameLayout videoContainer = (FrameLayout) adLayout.findViewById(R.id.ad_video_container);
            if (ad.getAdLogo() != null) {
                logoView.setImageBitmap(ad.getAdLogo());
            }
            // With no icon, or an icon with an empty URL, the default avatar is shown; otherwise
            // the icon is loaded by its URL.
            if (ad.getIcon() == null || TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                avatarView.setImageResource(R.mipmap.icon_default_avatar);
            } else {
                ImageLoader.load(this.fragment.context, ad.getIcon().getImageUrl(), avatarView);
            }
            // Missing text is set to an empty string, so the inflated layout's own text never
            // shows through.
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
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {
                LogUtils.d(HomeV2Fragment.TAG, "tt-self_draw: video");
                // If the ad supplies no view, the container stays empty but the rest of the layout
                // is still shown and registered.
                if (ad.getAdView() != null) {
                    videoContainer.addView(ad.getAdView());
                }
            }
        } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
            // Large-image mode uses its own layout and fills the cover from the first image in the
            // list.
            adLayout = (RelativeLayout) View.inflate(this.fragment.context, R.layout.item_ad_tt_home_video_large_layout, null);
            ImageView logoView = (ImageView) adLayout.findViewById(R.id.ad_logo);
            ImageView avatarView = (ImageView) adLayout.findViewById(R.id.ad_avatar);
            descView = (TextView) adLayout.findViewById(R.id.ad_desc);
            titleView = (TextView) adLayout.findViewById(R.id.ad_title);
            ImageView coverView = (ImageView) adLayout.findViewById(R.id.ad_cover);
            if (ad.getAdLogo() != null) {
                logoView.setImageBitmap(ad.getAdLogo());
            }
            if (ad.getIcon() == null || TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                avatarView.setImageResource(R.mipmap.icon_default_avatar);
            } else {
                ImageLoader.load(this.fragment.context, ad.getIcon().getImageUrl(), avatarView);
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
            LogUtils.d(HomeV2Fragment.TAG, "tt-self_draw: large");
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                // A null or invalid first image leaves the cover blank; the ad is still placed and
                // still earns the delayed reward request.
                if (image != null && image.isValid()) {
                    Glide.with(this.fragment.context).load(image.getImageUrl()).into(coverView);
                }
            }
        } else {
            // Every other image mode shares this layout. Only group and small modes fill the
            // cover, so any other mode shows title, text and icon with an empty cover.
            adLayout = (RelativeLayout) View.inflate(this.fragment.context, R.layout.item_ad_tt_home_video_layout, null);
            ImageView logoView = (ImageView) adLayout.findViewById(R.id.ad_logo);
            ImageView avatarView = (ImageView) adLayout.findViewById(R.id.ad_avatar);
            descView = (TextView) adLayout.findViewById(R.id.ad_desc);
            titleView = (TextView) adLayout.findViewById(R.id.ad_title);
            ImageView coverView = (ImageView) adLayout.findViewById(R.id.ad_cover);
            if (ad.getAdLogo() != null) {
                logoView.setImageBitmap(ad.getAdLogo());
            }
            if (ad.getIcon() == null || TextUtils.isEmpty(ad.getIcon().getImageUrl())) {
                avatarView.setImageResource(R.mipmap.icon_default_avatar);
            } else {
                ImageLoader.load(this.fragment.context, ad.getIcon().getImageUrl(), avatarView);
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
            if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {
                LogUtils.d(HomeV2Fragment.TAG, "tt-self_draw: group");
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        // FIT_XY with adjusted bounds stretches the image to the cover view,
                        // whereas the large-image branch keeps the layout's scale type.
                        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                        coverView.setAdjustViewBounds(true);
                        Glide.with(this.fragment.context).load(image.getImageUrl()).into(coverView);
                    }
                }
            } else if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {
                LogUtils.d(HomeV2Fragment.TAG, "tt-self_draw: small");
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    TTImage image = ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                        coverView.setAdjustViewBounds(true);
                        Glide.with(this.fragment.context).load(image.getImageUrl()).into(coverView);
                    }
                }
            }
        }
        // The reward is requested one second after the ad is placed, whether or not the ad is ever
        // clicked.
        this.fragment.handler.postDelayed(new FeedAdRewardRunnable(this), 1000);
        // The whole layout is the only click view and the creative-view list is empty, so a tap
        // anywhere on it reaches AdInteractionCallback.onAdClicked.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adLayout);
        ad.registerViewForInteraction(adLayout, clickViews, new ArrayList<View>(), new AdInteractionCallback(this));
        // The layout fills, and is centred in, the container view found inside the pager's first
        // child.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) this.fragment.mVerticalViewPager.getChildAt(0).findViewById(R.id.container)).addView(adLayout, layoutParams);
    }
}
