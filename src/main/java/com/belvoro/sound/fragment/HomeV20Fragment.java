/*
 * Runs a vertical feed of short videos, one page at a time, with one shared player that moves into
 * whichever page is selected. Video pages come from a cursor-paged list request and are appended
 * to the adapter. Draw ads are prefetched into two queues, and playIndex shows them in place of
 * the video at fixed indexes. When an ad's countdown or delay ends, requestGold credits a video
 * and attaches any ad click or platform show/click record gathered since. Every reward and show
 * task is posted on one Handler, so changing page or destroying the view cancels any pending
 * reward.
 */
package com.belvoro.sound.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.belvoro.sound.MyApplication;
import com.belvoro.sound.R;
import com.belvoro.sound.activity.BaseActivity;
import com.belvoro.sound.activity.CommonWebActivity;
import com.belvoro.sound.activity.LoginActivity;
import com.belvoro.sound.activity.MainActivity;
import com.belvoro.sound.activity.SuperBaseActivity;
import com.belvoro.sound.adapter.VideoListV2Adapter;
import com.belvoro.sound.ad.AdStatistics;
import com.belvoro.sound.ad.AppConfig;
import com.belvoro.sound.bean.AdRecord;
import com.belvoro.sound.bean.HomeVideoPauseEvent;
import com.belvoro.sound.bean.MyCenterEvent;
import com.belvoro.sound.bean.PlatformAdRecord;
import com.belvoro.sound.manager.ApkDownloader;
import com.belvoro.sound.manager.UmengTokenStore;
import com.belvoro.sound.dialog.ShortVideoCommentFragment;
import com.belvoro.sound.dialog.ShareDialog;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.dto.NewBaseBean;
import com.belvoro.sound.dto.NewTakeGoldBean;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.AdManager;
import com.belvoro.sound.utils.AdUtils;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.Glide.ImageLoader;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.ScreenUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.belvoro.sound.widget.RoundProgressBar;
import com.belvoro.sound.widget.ViewPagerLayoutManager;
import com.belvoro.sound.widget.controller.VideoController;
import com.belvoro.sound.widget.PageListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the feed. It needs a BaseActivity host for toasts, and ad downloads and reward
 * display cast mContext to MainActivity, so in practice the host must be a MainActivity.
 */
public class HomeV20Fragment extends BaseFragment {

    /**
     * Set in onAttach and used as the Context for the player, adapter, ad SDK calls and dialogs.
     * It is also cast to MainActivity when an ad needs an activity.
     */
    Context mContext;
    /**
     * Views bound by ButterKnife in onCreateView. Unbinding in onDestroyView nulls them, which is
     * why late callbacks such as requestGold's reply and the countdown listener check
     * mHomeProgress first.
     */
    @BindView(R.id.home_progress)
    RoundProgressBar mHomeProgress;
    /**
     * Right-hand column with the counters. playIndex hides it before every ad page, and showAdView
     * shows it again for type 4 and type 1 beans.
     */
    @BindView(R.id.main_right_ll)
    LinearLayout mainRightLl;
    @BindView(R.id.home_nickname_tv)
    TextView mHomeNicknameTv;
    @BindView(R.id.home_title_tv)
    TextView mHomeTitleTv;
    @BindView(R.id.home_head_iv)
    ImageView mHomeHeadIv;
    @BindView(R.id.good_count_icon)
    ImageView mGoodCountIcon;
    @BindView(R.id.good_count_txt)
    TextView mGoodCountTxt;
    @BindView(R.id.good_count_layout)
    LinearLayout mGoodCountLayout;
    @BindView(R.id.share_count_icon)
    ImageView mShareCountIcon;
    @BindView(R.id.share_count_txt)
    TextView mShareCountTxt;
    @BindView(R.id.share_count_layout)
    LinearLayout mShareCountLayout;
    @BindView(R.id.home_good_btn)
    TextView mHomeGoodBtn;
    @BindView(R.id.home_share_btn)
    TextView mHomeShareBtn;
    @BindView(R.id.home_more_btn)
    ImageView mHomeMoreBtn;
    @BindView(R.id.home_red_ticket_iv)
    ImageView mHomeRedTicketIv;
    @BindView(R.id.home_red_ticket_ll)
    LinearLayout mHomeRedTicketLl;
    Unbinder mUnbinder;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Vertical pager. playIndex, showAdView, showAppAd and showH5Ad all put their content into the
     * container found inside the pager's child at index 0.
     */
    @BindView(R.id.home_pager)
    RecyclerView mVerticalViewPager;
    /**
     * Holds the list of video beans that mCurrentIndex, comments, shares and the like request
     * index into.
     */
    VideoListV2Adapter mAdapter;
    /**
     * The single player for the whole feed. playIndex moves it from page to page and takes it out
     * of the container whenever an ad page is shown.
     */
    IjkVideoView mVideoView;
    private VideoController mVideoController;
    /**
     * The adapter item just before an ad page. The reward tasks posted by showAdView credit this
     * video, not the ad.
     */
    private HomeVideoBeanNew.DataBean mPreviousBean;
    /**
     * Mirrors whether the page on screen is liked. It is set by playIndex, showAdView and a
     * successful like reply.
     */
    private boolean mIsDigged;
    /**
     * 1 means QQ and any other value QZONE. It is kept so the choice survives the permission
     * request and is read again in onRequestPermissionsResult.
     */
    private int mShareType;
    /**
     * Root of the inflated layout. hideOverlay looks views up here when a bound field is null.
     */
    private RelativeLayout mRootView;
    static final String TAG = HomeV20Fragment.class.getSimpleName();
    /**
     * Adapter position of the page played from onPageSelected, or 0 at start. onPageSelected
     * ignores a selection of the same position.
     */
    int mCurrentIndex = 0;
    /**
     * Watch times in milliseconds. onPageSelected derives elapsed seconds from them, and playIndex
     * clears both to 0 on ad pages.
     */
    long mWatchStartTime;
    long mWatchEndTime;
    /**
     * Only one countdown animator exists at a time; startProgressAnimation ends the old one before
     * replacing it.
     */
    ValueAnimator mProgressAnimator;
    /**
     * playIndex copies mCurrentIndex here before onPageSelected updates it, so it holds the
     * position played before the current one.
     */
    private int mLastIndex = 0;
    private int mPendingIndex = 0;
    /**
     * True while a TT or GDT draw ad page is shown. onHiddenChanged then leaves the player
     * stopped. Both flags are cleared at the start of every playIndex.
     */
    private boolean mIsTtAdShowing;
    private boolean mIsGdtAdShowing;
    private int mPageIndex = 1;
    private String mVideoId = "";
    /**
     * Id of the video on screen as a string, sent as videoId by the like request. It is empty on
     * ad pages.
     */
    private String mCurrentVideoId = "";
    /** The bean of the page shown: the adapter item, or the draw-ad bean playIndex put in its place. */
    private HomeVideoBeanNew.DataBean mCurrentBean;
    private boolean mIsLoading;
    private boolean mIsRefreshing = false;
    private int mAdCount;
    private int mAdIndex;
    /**
     * Express ads waiting for insertGdtExpressAds, taken from index 0.
     */
    private ArrayList<NativeExpressADView> mGdtExpressAds = new ArrayList<>();
    private ArrayList<TTFeedAd> mTtFeedAds = new ArrayList<>();
    /**
     * Draw-ad queues filled by the loadTtDrawAd and loadGdtDrawAd callbacks and drained by
     * playIndex. LinkedBlockingQueue is a concurrent queue, so SDK callbacks can add while the
     * main thread polls.
     */
    private LinkedBlockingQueue<TTDrawFeedAd> mTtDrawAds = new LinkedBlockingQueue<>();
    private LinkedBlockingQueue<NativeUnifiedADData> mGdtDrawAds = new LinkedBlockingQueue<>();
    private int mLoadCount;
    /**
     * Created on the thread that builds the fragment. Reward delays, ad shows and countdown
     * rewards are all posted here, so removeCallbacksAndMessages(null) in playIndex and
     * onDestroyView cancels them together.
     */
    Handler mHandler = new Handler();
    /** The GDT draw ad's pending gold request: a pause removes it, and the resume posts it again. */
    private Runnable mDrawAdGoldTask;
    /**
     * The last ad click to credit. recordAdClick and the h5/app delay tasks fill it, and
     * requestGold sends it and then clears it.
     */
    private AdRecord mAdRecord = new AdRecord();
    /**
     * Show/click records of h5 and app ads, one per display. requestGold checks them one at a
     * time. The newest record is also persisted under platform_record_h5_app so it outlives the
     * fragment.
     */
    private LinkedBlockingQueue<PlatformAdRecord> mPlatformRecords;
    /**
     * Kept in a field so onADLoad can check hasShown on the same instance it loaded.
     */
    private RewardVideoAD mRewardVideoAd = null;
    /**
     * Delay before an h5 or app ad earns its reward. Swiping away sooner cancels it through
     * playIndex.
     */
    private int mAdDelayMs = 1000;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * The order matters. Binding first makes mVerticalViewPager available to initPlayerAndPager,
     * and the list request started next appends to the adapter created there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_v2_layout, container, false);
        mRootView = (RelativeLayout) view;
        mUnbinder = ButterKnife.bind(this, view);
        // Subscribes to HomeVideoPauseEvent; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        initPlayerAndPager();
        loadVideoList();
        // A record persisted by showAppAd or showH5Ad before the last teardown is queued again, so
        // the next requestGold can report its show and click flags.
        if (!TextUtils.isEmpty(SpUtils.getString("platform_record_h5_app"))) {
            Gson gson = new Gson();
            if (mPlatformRecords == null) {
                mPlatformRecords = new LinkedBlockingQueue<>();
            }
            mPlatformRecords.add(gson.fromJson(SpUtils.getString("platform_record_h5_app"), PlatformAdRecord.class));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the countdown so its update listener stops writing to the ring before the views are
        // unbound.
        if (mProgressAnimator != null) {
            mProgressAnimator.end();
        }
        // Drops every pending reward, ad show and delayed task, so none runs against unbound
        // views.
        mHandler.removeCallbacksAndMessages(null);
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Frees the player's resources. initPlayerAndPager creates a new one when the view is
        // built again.
        mVideoView.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mVideoView.pause();
        } else {
            // On a draw ad page the player is detached from the container, so it is restarted only
            // when neither ad flag is set.
            if (!mIsTtAdShowing && !mIsGdtAdShowing) {
                mVideoView.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    /**
     * Pause request sent through EventBus from elsewhere in the app. It runs on the main thread
     * and acts only if the player is playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(HomeVideoPauseEvent event) {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 123 is the request code used by checkSharePermissionAndShare. Any denied entry stops the
        // share with a toast. An empty result array leaves isAllAllowed true, so the share goes
        // ahead.
        if (requestCode == 123) {
            boolean isAllAllowed = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    isAllAllowed = false;
                }
            }
            if (isAllAllowed) {
                // mShareType was set before the request, so the target picked in the dialog is
                // used.
                if (mShareType == 1) {
                    shareVideo(SHARE_MEDIA.QQ);
                } else {
                    shareVideo(SHARE_MEDIA.QZONE);
                }
            } else {
                ((BaseActivity) getActivity()).showToast("请手动开启权限,否则某些功能不可用");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment stays paused when the activity resumes; onHiddenChanged starts
        // playback when the fragment is shown.
        if (!isHidden()) {
            mVideoView.resume();
        }
    }

    /**
     * Share, like and comment first check for a stored userId and open LoginActivity when there is
     * none.
     */
    @OnClick({R.id.good_count_layout, R.id.share_count_layout, R.id.home_red_ticket_ll, R.id.home_good_btn, R.id.home_more_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share_count_layout:
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    // On a TT draw ad page the share is dropped. On a GDT draw ad page
                    // mCurrentBean has no TT video, so the dialog opens and shareVideo uses the
                    // adapter item at mCurrentIndex, which is the video under the ad.
                    if (null != mAdapter && mCurrentIndex < mAdapter.getData().size() && null != mCurrentBean.getTtVideos()) {
                        return;
                    }
                    // QQ and QZONE go through the permission check first; the other targets share
                    // at once.
                    new ShareDialog(mContext, new ShareDialog.ShareClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.share_wx_btn:
                                    shareVideo(SHARE_MEDIA.WEIXIN);
                                    break;
                                case R.id.share_circle_btn:
                                    shareVideo(SHARE_MEDIA.WEIXIN_CIRCLE);
                                    break;
                                case R.id.share_qq_btn:
                                    mShareType = 1;
                                    checkSharePermissionAndShare();
                                    break;
                                case R.id.share_qzone_btn:
                                    mShareType = 2;
                                    checkSharePermissionAndShare();
                                    break;
                                case R.id.share_sina_btn:
                                    shareVideo(SHARE_MEDIA.SINA);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }, false);
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.home_red_ticket_ll:
                break;
            case R.id.good_count_layout:
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    toggleDigg();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.home_more_btn:
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    Bundle bundle = new Bundle();
                    // The comment sheet receives the adapter item at mCurrentIndex, which on an ad
                    // page is the video that playIndex replaced. Its height is a quarter of the
                    // second value from ScreenUtils.getScreenSize().
                    if (mAdapter.getData().size() > 0) {
                        bundle.putSerializable("info", mAdapter.getData().get(mCurrentIndex));
                        ShortVideoCommentFragment fragment = ShortVideoCommentFragment.newInstance(bundle);
                        fragment.setHeight(ScreenUtils.getScreenSize().second / 4);
                        fragment.show(getChildFragmentManager(), "fragment");
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private void reportWatchDuration(int time) {
    }

    /**
     * 领取奖励
     * @param videoBean
     * @param type
     * @param isChaping
     * @param flag
     */
    final void requestGold(final HomeVideoBeanNew.DataBean videoBean, final String type, boolean isChaping, boolean flag) {
        // Without a stored userId no request is sent; the else branch only animates a local
        // reward.
        if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
            LogUtils.d(TAG, "m=getGold");
            HashMap<String, String> map = new HashMap<>();
            map.put("m", "getGold");
            map.put("userId", SpUtils.getString("userId"));
            map.put("videoId", String.valueOf(videoBean.getId()));
            map.put("type", "0");
            if (isChaping) {
                map.put("is_chaping", "1");
            } else {
                map.put("is_chaping", "0");
            }
            // play_ad is forwarded only when the video has one; is_chaping is 1 or 0 from the
            // isChaping argument.
            if (!TextUtils.isEmpty(videoBean.getPlay_ad())) {
                map.put("play_ad", videoBean.getPlay_ad());
            }
            // A recorded ad click is consumed by this request: its platform and id are cleared
            // after being copied, so one click is credited once.
            if (null != mAdRecord && (!TextUtils.isEmpty(mAdRecord.getPlatform()) || !TextUtils.isEmpty(mAdRecord.getId()))) {
                if (!TextUtils.isEmpty(mAdRecord.getPlatform())) {
                    map.put("platform", mAdRecord.getPlatform());
                }
                if (!TextUtils.isEmpty(mAdRecord.getId())) {
                    map.put("advert", mAdRecord.getId());
                }
                map.put("click_reward", "1");
                mAdRecord.setPlatform("");
                mAdRecord.setId("");
            }
            if (null != mPlatformRecords) {
                // Only the head record is examined. If it belongs to the video being rewarded, it
                // is put back at the tail and no is_show/is_click is sent. Otherwise its show and
                // click flags are reported once and the record is dropped, with the persisted
                // copy once the queue is empty.
                PlatformAdRecord poll = mPlatformRecords.poll();
                if (null != poll) {
                    if (poll.getId() == videoBean.getId()) {
                        mPlatformRecords.add(poll);
                    } else {
                        if (poll.is_show()) {
                            map.put("is_show", "1");
                        } else {
                            map.put("is_show", "0");
                        }
                        if (poll.is_click()) {
                            map.put("is_click", "1");
                        } else {
                            map.put("is_click", "0");
                        }
                        if (mPlatformRecords.isEmpty()) {
                            SpUtils.put("platform_record_h5_app", "");
                        }
                    }
                }
            }
            // Common params are added before serializing, so data and its sign cover them. data
            // and sign are added afterwards and are not part of the signed JSON.
            ApiConfig.addCommonParams(map);
            String data = JSON.toJSONString(map);
            map.put("data", data);
            map.put("sign", SignUtils.sign(data));
            OkHttpUtils.post().url(ApiConfig.GET_GOLD_URL).params(map).build().execute(new JsonCallback() {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    CommonUtils.hideLoading();
                    // An empty body is treated as a network error. The loading indicator is hidden
                    // in every case.
                    if (TextUtils.isEmpty(response)) {
                        CommonUtils.showNetError(mContext);
                        return;
                    }
                    LogUtils.d(TAG, "onResponse: " + response);
                    NewTakeGoldBean bean = JSON.parseObject(response, NewTakeGoldBean.class);
                    // On success the amount in result goes both to the ring and to the stored gold
                    // via CommonUtils.updateGold, but only while the view is still bound.
                    if (bean.isSuccess()) {
                        // Only type "0" marks the bean as collected. Every call in this file
                        // passes "0", even though the request itself always sends type 0.
                        if ("0".equals(type)) {
                            videoBean.setLingqu(1);
                        }
                        if (mHomeProgress != null) {
                            setGoldProgress(bean.getResult());
                            CommonUtils.updateGold(bean.getResult());
                        }
                        // Other screens listening on EventBus refresh their gold display from this
                        // event.
                        EventBus.getDefault().post(new MyCenterEvent());
                        // A recommend warning opens the install prompt only when the named package
                        // is not installed, the show_load_app_dialog preference is true and the
                        // fragment still has an activity.
                        if (!TextUtils.isEmpty(bean.getWarn_message())){
                            if (bean.getWarn_message().equals("recommend")){
                                if (null==CommonUtils.getPackageInfo(mContext,"com.tiantian.video")&&SpUtils.getBoolean("show_load_app_dialog")){
                                    if (getActivity() != null) {
                                        ((SuperBaseActivity) getActivity()).showLoadAppDialog();
                                    }
                                }
                            }
                        }
                    } else {
                        // On failure the server's failDesc is toasted if present; nothing else
                        // changes.
                        if (!TextUtils.isEmpty(bean.getFailDesc()) && getActivity() != null) {
                            ((BaseActivity) getActivity()).showToast(bean.getFailDesc());
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    CommonUtils.showNetError(mContext);
                    CommonUtils.hideLoading();
                }
            });
        } else {
            // Not logged in: the first 10 calls only animate +100 on the ring and bump a persisted
            // counter. A counter of 9 becomes 10 and shows 100; at 10 nothing happens. No gold is
            // stored.
            int unLoginCount_100 = SpUtils.getInt("unlogin_record_100_");
            if (unLoginCount_100 < 10) {
                unLoginCount_100++;
                SpUtils.put("unlogin_record_100_", unLoginCount_100);
                if (mHomeProgress != null) {
                    setGoldProgress(100);
                }
            }
        }
    }

    /**
     * The caller must check mHomeProgress for null. The ring shows goodNum as added gold and turns
     * its text on.
     */
    private void setGoldProgress(int goodNum) {
        mHomeProgress.setAddGoldNum(goodNum);
        mHomeProgress.setTextIsDisplayable(true);
    }

    /**
     * 启动倒计时动画
     *
     * @param duration
     */
    final void startProgressAnimation(final long duration, final int curCount) {
        // curCount sets how many circles the ring shows. Callers pass 2 for ads of 30 seconds or
        // more and 1 otherwise.
        if (null != mHomeProgress) {
            mHomeProgress.setCircleCount(curCount);
        }
        // Stops the previous countdown first, pausing where the API level allows, so two animators
        // never drive the ring.
        if (mProgressAnimator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mProgressAnimator.pause();
            }
            mProgressAnimator.end();
        }
        mProgressAnimator = new ValueAnimator();
        mProgressAnimator.setInterpolator(new LinearInterpolator());
        // A negative duration falls back to 2000 ms; zero is passed through unchanged.
        if (duration < 0) {
            mProgressAnimator.setDuration(2000);
        } else {
            mProgressAnimator.setDuration(duration);
        }
        // The progress runs linearly up to 100 over the duration, so the ring fills exactly when
        // the matching reward task fires.
        mProgressAnimator.setIntValues(100);
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Checks the ring on every frame, because the view can be unbound in the middle of
                // the animation.
                int value = (int) animation.getAnimatedValue();
                if (mHomeProgress != null) {
                    mHomeProgress.setProgress(value);
                }
            }
        });
        mProgressAnimator.start();
    }

    /**
     * 赞
     */
    private void toggleDigg() {
        // On a TT draw ad page the like is local only: the count the ad page showed goes up or
        // down by one. For example, 812 unliked becomes 813 with a filled heart, and no request is
        // sent.
        if (null != mAdapter.getData() && mCurrentIndex < mAdapter.getData().size() && null != mCurrentBean.getTtVideos()) {
            final HomeVideoBeanNew.DataBean dataBean = mCurrentBean;
            if (dataBean.getIs_digg() > 0) {
                dataBean.setIs_digg(0);
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                dataBean.setDigg_count(dataBean.getDigg_count() - 1);
            } else {
                dataBean.setIs_digg(1);
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                dataBean.setDigg_count(dataBean.getDigg_count() + 1);
            }
            mGoodCountTxt.setText(String.valueOf(dataBean.getDigg_count()));
        } else {
            // For other pages the method is chosen from the adapter item's is_digg, not from
            // mIsDigged. The local state changes only after a successful reply.
            HashMap<String, String> map = new HashMap<>();
            if (null != mAdapter.getData() && mCurrentIndex < mAdapter.getData().size()) {
                if (mAdapter.getData().get(mCurrentIndex).getIs_digg() > 0) {
                    map.put("m", "unDigVideo");
                    LogUtils.d(TAG, "unDigVideo");
                } else {
                    map.put("m", "digVideo");
                    LogUtils.d(TAG, "digVideo");
                }
                map.put("userId", SpUtils.getString("userId"));
                map.put("videoId", mCurrentVideoId);
                ApiConfig.addCommonParams(map);
                String data = JSON.toJSONString(map);
                map.put("data", data);
                map.put("sign", SignUtils.sign(data));
                // Captured now so the reply updates this bean even if the user has already swiped
                // to another page.
                final HomeVideoBeanNew.DataBean dataBean = mAdapter.getData().get(mCurrentIndex);
                OkHttpUtils.post().url(ApiConfig.DIG_VIDEO_URL).params(map).build().execute(new JsonCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        CommonUtils.hideLoading();
                        LogUtils.d(TAG, "onResponse: " + response);
                        // An empty reply, one without a success key, or success=false leaves
                        // everything unchanged. Malformed JSON is only printed.
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            if (jsonObject.has("success")) {
                                boolean isSuccess = jsonObject.getBoolean("success");
                                if (isSuccess) {
                                    // The toggle follows the liked video's is_digg, from which the
                                    // request chose its method. The heart and count on screen
                                    // follow only while that video is still the page shown.
                                    if (dataBean.getIs_digg() > 0) {
                                        dataBean.setIs_digg(0);
                                        dataBean.setDigg_count(dataBean.getDigg_count() - 1);
                                    } else {
                                        dataBean.setIs_digg(1);
                                        dataBean.setDigg_count(dataBean.getDigg_count() + 1);
                                    }
                                    if (dataBean == mCurrentBean) {
                                        mIsDigged = dataBean.getIs_digg() > 0;
                                        mGoodCountIcon.setBackgroundResource(mIsDigged ? R.mipmap.icon_heart_selected_video_detail : R.mipmap.icon_heart_unselected_video_detail);
                                        mGoodCountTxt.setText(String.valueOf(dataBean.getDigg_count()));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        CommonUtils.showNetError(mContext);
                        CommonUtils.hideLoading();
                    }
                });
            }
        }
    }

    private void checkSharePermissionAndShare() {
        // If any of the three permissions is missing, all three are requested with code 123 and
        // sharing continues in onRequestPermissionsResult. Otherwise it shares at once using
        // mShareType.
        if (ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
        } else {
            if (mShareType == 1) {
                shareVideo(SHARE_MEDIA.QQ);
            } else {
                shareVideo(SHARE_MEDIA.QZONE);
            }
        }
    }

    final void hideOverlay() {
        // Bound fields may be null, so each one is looked up again in mRootView first. A view
        // found neither way is skipped.
        if (null == mHomeNicknameTv) {
            if (null != mRootView) {
                mHomeNicknameTv = mRootView.findViewById(R.id.home_nickname_tv);
            }
        }
        if (null == mHomeTitleTv) {
            if (null != mRootView) {
                mHomeTitleTv = mRootView.findViewById(R.id.home_title_tv);
            }
        }
        if (null == mHomeHeadIv) {
            if (null != mRootView) {
                mHomeHeadIv = mRootView.findViewById(R.id.home_head_iv);
            }
        }
        if (null == mGoodCountLayout) {
            if (null != mRootView) {
                mGoodCountLayout = mRootView.findViewById(R.id.good_count_layout);
            }
        }
        if (null == mShareCountLayout) {
            if (null != mRootView) {
                mShareCountLayout = mRootView.findViewById(R.id.share_count_layout);
            }
        }
        if (null == mHomeMoreBtn) {
            if (null != mRootView) {
                mHomeMoreBtn = mRootView.findViewById(R.id.home_more_btn);
            }
        }
        // INVISIBLE keeps each view's space in the layout. The right column and progress ring are
        // not touched here.
        if (null != mHomeNicknameTv) {
            mHomeNicknameTv.setVisibility(View.INVISIBLE);
        }
        if (null != mHomeTitleTv) {
            mHomeTitleTv.setVisibility(View.INVISIBLE);
        }
        if (null != mHomeHeadIv) {
            mHomeHeadIv.setVisibility(View.INVISIBLE);
        }
        if (null != mGoodCountLayout) {
            mGoodCountLayout.setVisibility(View.INVISIBLE);
        }
        if (null != mShareCountLayout) {
            mShareCountLayout.setVisibility(View.INVISIBLE);
        }
        if (null != mHomeMoreBtn) {
            mHomeMoreBtn.setVisibility(View.INVISIBLE);
        }
    }

    private void loadVideoList() {
        // Pages by cursor: videoId1 holds the id of the last video of the previous response and is
        // sent as videoId. tag and type are fixed at 0.
        HashMap<String, String> map = new HashMap<>();
        map.put("m", "getVideoListNew");
        map.put("userId", SpUtils.getString("userId"));
        map.put("type", "0");
        map.put("videoId", SpUtils.getString("videoId1"));
        map.put("tag", "0");
        ApiConfig.addCommonParams(map);
        String data = JSON.toJSONString(map);
        map.put("data", data);
        map.put("sign", SignUtils.sign(data));
        OkHttpUtils.post().url(ApiConfig.VIDEO_LIST_URL).params(map).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                CommonUtils.hideLoading();
                LogUtils.d(TAG, "onResponse: " + response);
                // A null parse result or a non-success reply changes nothing. Network failures are
                // handled in onError with a toast.
                HomeVideoBeanNew bean = JSON.parseObject(response, HomeVideoBeanNew.class);
                if (null != bean && bean.isSuccess()) {
                    if (null != bean.getResult() && bean.getResult().size() > 0) {
                        // Moves the cursor to the last id just received; an empty result keeps the
                        // old cursor.
                        SpUtils.put("videoId1", String.valueOf(bean.getResult().get(bean.getResult().size() - 1).getId()));
                    }
                    // Items are appended, not replaced, so positions already played keep pointing
                    // at the same videos.
                    mAdapter.appendData((ArrayList<HomeVideoBeanNew.DataBean>) bean.getResult());
                    // Draw ads are fetched only when ads are not disabled and the queue is empty,
                    // so each list response starts at most one load per queue.
                    if (!AppConfig.getConfig().hide_all_ad) {
                        if (mTtDrawAds == null) {
                            mTtDrawAds = new LinkedBlockingQueue<>();
                        }
                        if (mGdtDrawAds == null) {
                            mGdtDrawAds = new LinkedBlockingQueue<>();
                        }
                        if (mTtDrawAds.isEmpty()) {
                            loadTtDrawAd();
                        }
                        if (mGdtDrawAds.isEmpty()) {
                            loadGdtDrawAd();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                CommonUtils.showNetError(mContext);
                CommonUtils.hideLoading();
            }
        });
    }

    private void initPlayerAndPager() {

        // One player and one controller serve the whole feed; playIndex moves the player into the
        // page being shown.
        mVideoView = new IjkVideoView(mContext);
        mVideoController = new VideoController(mContext);
        mVideoView.setVideoController(mVideoController);
        mVideoView.setScreenScale(5);
        // Cache and saved progress are set on this first config. playIndex sets a new config for
        // each video it starts.
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .savingProgress()
                .build();
        mVideoView.setPlayerConfig(playerConfig);
        mAdapter = new VideoListV2Adapter(mContext);
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        mVerticalViewPager.setLayoutManager(layoutManager);
        mVerticalViewPager.setAdapter(mAdapter);
        layoutManager.setOnViewPagerListener(new PageListener() {
            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Releases the player only when the page leaving is the one playing, so recycling
                // a neighbouring page does not stop playback.
                if (mCurrentIndex == position) {
                    mVideoView.release();
                }
            }

            @Override
            public void onInitComplete() {
                // The first page is played here, because onPageSelected ignores position 0 while
                // mCurrentIndex is still 0.
                playIndex(0);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {

                if (mCurrentIndex == position) {
                    return;
                }
                LogUtils.d(TAG, "video index:" + position);
                // Watch time is reported only for a logged-in user leaving a video page
                // (mCurrentVideoId set) for a type 0 item, and only after a start time was
                // recorded. With an end time the span is end minus start, otherwise now minus
                // start. For example, 10000 to 25900 ms gives 15 s, because the division drops the
                // remainder.
                if (!TextUtils.isEmpty(SpUtils.getString("userId"))) {
                    if (!TextUtils.isEmpty(mCurrentVideoId)) {
                        if (mAdapter.getData().get(position).getType() == 0) {
                            if (mWatchStartTime > 0) {
                                if (mWatchEndTime > 0) {
                                    reportWatchDuration((int) ((mWatchEndTime - mWatchStartTime) / 1000));
                                } else {
                                    reportWatchDuration((int) ((System.currentTimeMillis() - mWatchStartTime) / 1000));
                                }
                            }
                        }
                    }
                }
                // playIndex runs before mCurrentIndex changes, so it can store the old index in
                // mLastIndex.
                playIndex(position);
                mCurrentIndex = position;
                // Reaching the last item fetches the next page; with 10 items, selecting position
                // 9 starts the request.
                if (mCurrentIndex==mAdapter.getData().size()-1){
                    mPageIndex++;
                    loadVideoList();
                }
            }
        });
    }

    private void insertGdtExpressAds() {
        // Edits the adapter list in place. Slots are every fifth position from 5 (5, 10, 15 and so
        // on) unless the item there is already type 4 or type 1. Slots where i / 5 is even (10,
        // 20) get a TT draw ad and odd ones (5, 15) a GDT express ad. Each insert pushes the later
        // items down by one.
        ArrayList<HomeVideoBeanNew.DataBean> dataBeans = mAdapter.getData();
        if (dataBeans.size() > 0) {
            int index = 0;
            // Nothing is inserted unless both the TT draw queue and the express list hold at least
            // one ad.
            if (mTtDrawAds != null && mTtDrawAds.size() > 0 && mGdtExpressAds != null && mGdtExpressAds.size() > 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (i >= 5 && i % 5 == 0 && dataBeans.get(i).getType() != 4 && dataBeans.get(i).getType() != 1) {
                        if (i / 5 % 2 == 0) {
                            // Running out in the middle of a pass starts a new load and ends the
                            // pass; the later slots wait for another call.
                            if (mTtDrawAds.size() <= 0) {
                                loadTtDrawAd();
                                break;
                            }
                            LogUtils.d(TAG, "insert tt ad");
                            HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                            dataBean.setType(4);
                            dataBean.setTtVideos(mTtDrawAds.poll());
                            dataBeans.add(i, dataBean);
                            // index keeps the first inserted position, so the refresh covers it
                            // and everything after it. For example, a first insert at 5 in a list
                            // now 14 long refreshes 9 items.
                            if (index == 0) {
                                index = i;
                            }
                        } else {
                            if (mGdtExpressAds.size() <= 0) {
                                loadGdtExpressAd();
                                break;
                            }
                            LogUtils.d(TAG, "insert gdt ad");
                            HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                            dataBean.setType(1);
                            dataBean.setGdt(mGdtExpressAds.get(0));
                            // Takes from the front of the express list, so ads are used in load
                            // order.
                            mGdtExpressAds.remove(0);
                            dataBeans.add(i, dataBean);
                            if (index == 0) {
                                index = i;
                            }
                        }
                    }
                }
            }
            if (index > 0) {
                int count = mAdapter.getData().size() - index;
                if (count >= 0) {
                    mAdapter.notifyItemRangeChanged(index, count);
                }
            }
        }
    }

    private void insertDrawAds() {
        // Needs a non-empty draw_ad_array that names a provider for each slot. Slots are 2, 7, 12
        // and so on, and only type 0 items get one. The slot number (i - 2) / 5 picks the provider
        // round-robin: with two entries, slot 2 uses entry 0 and slot 7 uses entry 1.
        if (null != AppConfig.getConfig().getDraw_ad_array() && AppConfig.getConfig().getDraw_ad_array().size() > 0) {
            ArrayList<String> pollNum = AppConfig.getConfig().getDraw_ad_array();
            ArrayList<HomeVideoBeanNew.DataBean> dataBeans = mAdapter.getData();
            if (dataBeans.size() > 0) {
                int index = 0;
                // Runs when either queue holds an ad.
                if (mTtDrawAds != null && mTtDrawAds.size() > 0 || mGdtDrawAds != null && mGdtDrawAds.size() > 0) {
                    for (int i = 0; i < dataBeans.size(); i++) {
                        if (i >= 2 && ((i - 2) % 5 == 0)) {
                            int index_flag = (((i - 2) / 5) % pollNum.size());
                            if (dataBeans.get(i).getType() == 0) {
                                // A tencent slot takes a GDT draw ad when one is queued and
                                // otherwise falls back to TT. Any other provider name uses TT.
                                if (pollNum.get(index_flag).equals("tencent")) {
                                    if (mGdtDrawAds.size() > 0) {
                                        LogUtils.d(TAG, "insert gdt ad");
                                        HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                        dataBean.setType(1);
                                        dataBean.setGdtVideos(mGdtDrawAds.poll());
                                        mGdtDrawAds.remove(0);
                                        dataBeans.add(i, dataBean);
                                        if (index == 0) {
                                            index = i;
                                        }
                                    } else {
                                        // With no TT ad left, the pass loads more TT ads and
                                        // stops.
                                        if (mTtDrawAds.size() <= 0) {
                                            loadTtDrawAd();
                                            break;
                                        }
                                        LogUtils.d(TAG, "insert tt ad");
                                        HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                        dataBean.setType(4);
                                        dataBean.setTtVideos(mTtDrawAds.poll());
                                        mTtDrawAds.remove(0);
                                        dataBeans.add(i, dataBean);
                                        if (index == 0) {
                                            index = i;
                                        }
                                    }
                                } else {
                                    if (mTtDrawAds.size() <= 0) {
                                        loadTtDrawAd();
                                        break;
                                    }
                                    LogUtils.d(TAG, "insert tt ad");
                                    HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                                    dataBean.setType(4);
                                    dataBean.setTtVideos(mTtDrawAds.poll());
                                    mTtDrawAds.remove(0);
                                    dataBeans.add(i, dataBean);
                                    if (index == 0) {
                                        index = i;
                                    }
                                }
                            }
                        }
                    }
                }
                if (index > 0) {
                    int count = mAdapter.getData().size() - index;
                    if (count >= 0) {
                        mAdapter.notifyItemRangeChanged(index, count);
                    }
                }
            }
        }
    }

    private void insertTtAds() {
        // Same slots as insertDrawAds (2, 7, 12 and so on), but TT only and over any item not
        // already type 4. Each slot gets a new bean inserted in front of the item there.
        ArrayList<HomeVideoBeanNew.DataBean> dataBeans = mAdapter.getData();
        if (dataBeans.size() > 0) {
            int index = 0;
            if (mTtDrawAds != null && mTtDrawAds.size() > 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (i >= 2 && (((i - 2) % 5 == 0) && dataBeans.get(i).getType() != 4)) {
                        if (mTtDrawAds.size() <= 0) {
                            loadTtDrawAd();
                            break;
                        }
                        LogUtils.d(TAG, "insert tt ad");
                        HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                        dataBean.setType(4);
                        dataBean.setTtVideos(mTtDrawAds.poll());
                        mTtDrawAds.remove(0);
                        dataBeans.add(i, dataBean);
                        if (index == 0) {
                            index = i;
                        }
                    }
                }
            }
            if (index > 0) {
                int count = mAdapter.getData().size() - index;
                if (count >= 0) {
                    mAdapter.notifyItemRangeChanged(index, count);
                }
            }
        }
    }

    private void loadGdtExpressAd() {
        // Asks for 2 express ads. AdStatistics gets the same first two arguments each time, with a
        // last argument of 0 on request, 1 on load, 2 on no fill and 3 on exposure.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getContext(), new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), "YOUR_GDT_EXPRESS_AD_ID", new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                LogUtils.d(TAG, "gdt-count:noAd");
                AdStatistics.report(getActivity(), 2, 1, 2);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                LogUtils.d(TAG, "gdt-count:" + adList.size());
                AdStatistics.report(getActivity(), 2, 1, 1);
                // Loaded ads are appended and an insert pass runs at once; an empty list changes
                // nothing.
                if (adList.size() > 0) {
                    mGdtExpressAds.addAll(adList);
                    insertGdtExpressAds();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {

            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                LogUtils.d(TAG, "gdt-full-exposure");
                AdStatistics.report(getActivity(), 2, 1, 3);
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }
        });
        nativeExpressAD.loadAD(2);
        AdStatistics.report(getActivity(), 2, 1, 0);
    }

    private void loadGdtDrawAd() {
        // Requests one GDT draw ad. The callback only queues it for playIndex, and a no-fill is
        // only logged, so GDT slots fall back to TT until a later call refills the queue.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(getActivity(), "YOUR_GDT_DRAW_AD_ID", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                LogUtils.d(TAG, "load_gdt_draw_thread:" + Thread.currentThread().getName());
                if (null != list && list.size() > 0) {
                    LogUtils.d(TAG, "----GDT-DRAW_AD_COUNT:" + list.size());
                    mGdtDrawAds.addAll(list);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d(TAG, "----GDT-DRAW_AD:" + adError.getErrorMsg());
            }
        });
        nativeUnifiedAD.loadData(1);
    }

    private void loadTtDrawAd() {
        LogUtils.d(TAG, "tt");
        // Requests one TT draw ad. Each loaded ad is bound to the host activity for app downloads,
        // which requires mContext to be a MainActivity.
        TTAdNative mTTAdNative = AdManager.getInstance().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_DRAW_AD_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String msg) {
                LogUtils.d(TAG, "---TT-DRAW-AD:" + msg);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                LogUtils.d(TAG, "load_tt_draw_thread:" + Thread.currentThread().getName());
                if (null != ads && ads.size() > 0) {
                    LogUtils.d(TAG, "---TT-DRAW_AD_COUNT:" + ads.size());
                    for (int i = 0; i < ads.size(); i++) {
                        ads.get(i).setActivityForDownloadApp((MainActivity) mContext);
                        LogUtils.d(TAG, "----TT-DRAW_AD_TYPE:" + ads.get(i).getImageMode() + "------" + ads.get(i).getSource());
                    }
                    mTtDrawAds.addAll(ads);
                }
            }
        });
    }

    private void replaceWithTtAd() {
        // Unlike insertTtAds, this overwrites. At slots 2, 7, 12 and so on, the item is removed
        // and the ad bean takes its place, so the list keeps its length and the replaced videos
        // leave the feed.
        ArrayList<HomeVideoBeanNew.DataBean> dataBeans = mAdapter.getData();
        if (dataBeans.size() > 0) {
            int index = 0;
            if (mTtDrawAds != null && mTtDrawAds.size() > 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (i >= 2 && ((i - 2) % 5 == 0) && dataBeans.get(i).getType() != 4) {
                        if (mTtDrawAds.size() <= 0) {
                            loadTtDrawAd();
                            break;
                        }
                        LogUtils.d(TAG, "insert tt ad");
                        HomeVideoBeanNew.DataBean dataBean = new HomeVideoBeanNew.DataBean();
                        dataBean.setType(4);
                        dataBean.setTtVideos(mTtDrawAds.poll());
                        mTtDrawAds.remove(0);
                        dataBeans.remove(i);
                        dataBeans.add(i, dataBean);
                        if (index == 0) {
                            index = i;
                        }
                    }
                }
            }
            if (index > 0) {
                int count = mAdapter.getData().size() - index;
                if (count >= 0) {
                    mAdapter.notifyItemRangeChanged(index, count);
                }
            }
        }
    }

    final void recordAdClick(String platform, String id) {
        // Empty arguments keep the earlier value, so a click that gives only a platform keeps the
        // last id. requestGold sends whatever is stored and then clears it.
        if (null == mAdRecord) {
            mAdRecord = new AdRecord();
        }
        if (!TextUtils.isEmpty(platform)) {
            mAdRecord.setPlatform(platform);
        }
        if (!TextUtils.isEmpty(id)) {
            mAdRecord.setId(id);
        }
    }

    private void shareVideo(SHARE_MEDIA share_media) {
        // Shares a web link to the adapter item at mCurrentIndex. The link carries the stored
        // userId, that item's id, and the push token or an empty string when there is none. An
        // out-of-range index does nothing.
        if (null != mAdapter && mCurrentIndex < mAdapter.getData().size()) {
            String string = "https://api.example/video_share?userId=" + SpUtils.getString("userId") + "&videoId=" + mAdapter.getData().get(mCurrentIndex).getId() + "&umeng_token=" + (TextUtils.isEmpty(UmengTokenStore.getToken()) ? "" : UmengTokenStore.getToken());
            UMWeb videoMedia = new UMWeb(string);
            videoMedia.setTitle(getString(R.string.share_title) + getString(R.string.app_name));//视频的标题
            videoMedia.setThumb(new UMImage(mContext, R.mipmap.logo));//视频的缩略图
            videoMedia.setDescription(mAdapter.getData().get(mCurrentIndex).getTitle());//视频的描述
            // The outcome arrives in mShareListener, which reports a successful share to the
            // server.
            new ShareAction(getActivity())
                    .setPlatform(share_media)
                    .withMedia(videoMedia)
                    .setCallback(mShareListener)
                    .share();
        }
    }

    private void reportTransmit(String type) {
        LogUtils.d(TAG, "m=videoTransmit");
        HashMap<String, String> map = new HashMap<>();
        map.put("m", "videoTransmit");
        map.put("userId", SpUtils.getString("userId"));
        // A type 0 adapter item supplies its own id; any other item falls back to mVideoId.
        if (null != mAdapter && mAdapter.getData() != null && mAdapter.getData().get(mCurrentIndex).getType() == 0) {
            map.put("videoId", String.valueOf(mAdapter.getData().get(mCurrentIndex).getId()));
        } else {
            map.put("videoId", mVideoId);
        }
        map.put("type", type);
        ApiConfig.addCommonParams(map);
        String data = JSON.toJSONString(map);
        map.put("data", data);
        map.put("sign", SignUtils.sign(data));
        OkHttpUtils.post().url(ApiConfig.VIDEO_TRANSMIT_URL).params(map).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                CommonUtils.hideLoading();
                LogUtils.d(TAG, "onResponse: " + response);
                NewBaseBean bean = JSON.parseObject(response, NewBaseBean.class);
                // On success the share count of the adapter item at mCurrentIndex goes up by one.
                // If the user swiped before the reply, that is the new page's item.
                if (null != bean && bean.success) {
                    HomeVideoBeanNew.DataBean dataBean = mAdapter.getData().get(mCurrentIndex);
                    dataBean.setTransmit_count(dataBean.getTransmit_count() + 1);
                    mShareCountTxt.setText(String.valueOf(dataBean.getTransmit_count()));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                CommonUtils.showNetError(mContext);
                CommonUtils.hideLoading();
            }
        });
    }

    private void showAdView(final HomeVideoBeanNew.DataBean dataBean) {
        // Ad content goes into the container of pager child 0, the same container playIndex uses
        // for the player, which it has already removed.
        RelativeLayout container = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        View v = null;
        // A type 4 bean holds a TT ad. It takes the draw video path when getTtVideos is set, and
        // otherwise shows a native ad laid out by image mode.
        if (dataBean.getType() == 4) {
            // Set before any view work, so onHiddenChanged keeps the player stopped.
            mIsTtAdShowing = true;
            showVideoInfoViews();
            // Keeps the counters but hides the nickname, title and head, overriding what
            // showVideoInfoViews just made visible.
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            if (dataBean.getTtVideos() != null) {
                mHomeProgress.setVisibility(View.VISIBLE);
                TTDrawFeedAd ttDrawFeedAd = dataBean.getTtVideos();
                v = View.inflate(mContext, R.layout.item_tt_ad_video_layout, null);
                final ViewGroup adViewLayout = (RelativeLayout) v;
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Index 0 puts the ad's own video behind the title, description and button
                // inflated with the layout.
                adViewLayout.addView(ttDrawFeedAd.getAdView(), 0, p);

                final TextView adTitleTxt = v.findViewById(R.id.action_title);
                final TextView action = v.findViewById(R.id.action);
                final TextView titleTxt = v.findViewById(R.id.title);
                final TextView descTxt = v.findViewById(R.id.brief);
                final ImageView logoIv = v.findViewById(R.id.logo);
                ttDrawFeedAd.setActivityForDownloadApp((MainActivity) mContext);
                // The head shows the ad's icon when it has a URL, and otherwise the ad logo
                // bitmap.
                if (null != ttDrawFeedAd.getIcon() && !TextUtils.isEmpty(ttDrawFeedAd.getIcon().getImageUrl())) {
                    ImageLoader.load(mContext, ttDrawFeedAd.getIcon().getImageUrl(), mHomeHeadIv);
                } else {
                    mHomeHeadIv.setImageBitmap(ttDrawFeedAd.getAdLogo());
                }
                if (null != ttDrawFeedAd.getAdLogo()) {
                    logoIv.setImageBitmap(ttDrawFeedAd.getAdLogo());
                } else {
                    logoIv.setImageBitmap(null);
                }
                //赞评分享数目处理
                if (dataBean.getDigg_count() == 0) {
                    // A zero count gets a random one. nextInt(2000) gives 0 to 1999, and values
                    // under 500 are raised by 500, so 123 becomes 623 and 1500 stays. The result,
                    // always 500 to 1999, is written to the bean so toggleDigg counts from it.
                    Random r = new Random();
                    int num = r.nextInt(2000);
                    if (num < 500) {
                        num += 500;
                    }
                    dataBean.setDigg_count(num);
                }
                if (dataBean.getTransmit_count() == 0) {
                    Random r = new Random();
                    int num = r.nextInt(2000);
                    if (num < 500) {
                        num += 500;
                    }
                    dataBean.setTransmit_count(num);
                }
                mGoodCountTxt.setText(String.valueOf(dataBean.getDigg_count()));
                mShareCountTxt.setText(String.valueOf(dataBean.getTransmit_count()));
                // mIsDigged and the heart follow the bean's is_digg, as on video pages.
                if (dataBean.getIs_digg() == 0) {
                    mIsDigged = false;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
                } else {
                    mIsDigged = true;
                    mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
                }
                if (!TextUtils.isEmpty(ttDrawFeedAd.getTitle())) {
                    titleTxt.setText(ttDrawFeedAd.getTitle());
                    adTitleTxt.setText(ttDrawFeedAd.getTitle());
                }
                if (!TextUtils.isEmpty(ttDrawFeedAd.getDescription())) {
                    descTxt.setText(ttDrawFeedAd.getDescription());
                }
                action.setText(ttDrawFeedAd.getButtonText());
                if (null != v) {
                    // The ad view, the layout and the three text views count as clicks on the ad,
                    // and the action button as a creative click. Both callbacks only toast the
                    // title and log.
                    List<View> mClickViews = new ArrayList<>();
                    mClickViews.add(ttDrawFeedAd.getAdView());
                    mClickViews.add(v);
                    mClickViews.add(titleTxt);
                    mClickViews.add(descTxt);
                    mClickViews.add(adTitleTxt);
                    List<View> creativeViews = new ArrayList<>();
                    creativeViews.add(action);
                    ttDrawFeedAd.registerViewForInteraction(adViewLayout, mClickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                            if (null != ttNativeAd) {
                                ((BaseActivity) getActivity()).showToast(ttNativeAd.getTitle());
                                LogUtils.d(TAG, "点击");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            if (null != ttNativeAd) {
                                ((BaseActivity) getActivity()).showToast(ttNativeAd.getTitle());
                                LogUtils.d(TAG, "被创意按钮被点击");
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            if (null != ttNativeAd) {
                                LogUtils.d(TAG, "显示");
                            }
                        }
                    });
                    LogUtils.d(TAG, "drawvideo duration:" + ttDrawFeedAd.getVideoDuration());
                    // getVideoDuration is in seconds here, so it is scaled to ms and truncated.
                    // For example, 18.5 s gives 18500 ms, one circle and a reward 18500 ms later;
                    // 30 s or more gives two circles.
                    int ms = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                    if (ttDrawFeedAd.getVideoDuration() >= 30) {
                        startProgressAnimation(ms, 2);
                    } else {
                        startProgressAnimation(ms, 1);
                    }
                    // Credits mPreviousBean, the video before this ad, when the countdown ends.
                    // playIndex removes this callback on a page change, so leaving early earns
                    // nothing.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mPreviousBean) {
                                requestGold(mPreviousBean, "0", false, false);
                            }
                        }
                    }, ms);
                }
            } else {
                // A TT bean without a draw video: the layout depends on image mode, and each mode
                // fills the head icon, title, description and ad logo where present.
                TTNativeAd ttNativeAd = dataBean.getTts();
                if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_SMALL_IMG) {//小图
                    v = View.inflate(getActivity(), R.layout.item_tt_ad_small_pic, null);
                    if (null != ttNativeAd.getIcon() && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                        Glide
                                .with(getActivity())
                                .load(ttNativeAd.getIcon().getImageUrl())
                                .into((ImageView) v.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                        TextView title = v.findViewById(R.id.title);
                        title.setText(ttNativeAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                        TextView desc = v.findViewById(R.id.desc);
                        desc.setText(ttNativeAd.getDescription());
                    }
                    if (null != ttNativeAd.getAdLogo()) {
                        ImageView ad = v.findViewById(R.id.ad_logo);
                        ad.setImageBitmap(ttNativeAd.getAdLogo());
                    }
                    if (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty()) {
                        TTImage image = ttNativeAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) v.findViewById(R.id.image));
                        }
                    }
                } else if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {//大图
                    v = View.inflate(getActivity(), R.layout.item_tt_ad_large_pic, null);
                    if (null != ttNativeAd.getIcon() && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ttNativeAd.getIcon().getImageUrl()).into((ImageView) v.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                        TextView title = v.findViewById(R.id.title);
                        title.setText(ttNativeAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                        TextView desc = v.findViewById(R.id.desc);
                        desc.setText(ttNativeAd.getDescription());
                    }
                    if (null != ttNativeAd.getAdLogo()) {
                        ImageView ad = v.findViewById(R.id.ad_logo);
                        ad.setImageBitmap(ttNativeAd.getAdLogo());
                    }
                    if (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty()) {
                        TTImage image = ttNativeAd.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(getActivity()).load(image.getImageUrl()).into((ImageView) v.findViewById(R.id.image));
                        }
                    }
                } else if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_GROUP_IMG) {//组图
                    v = View.inflate(getActivity(), R.layout.item_tt_ad_group_pic, null);
                    if (null != ttNativeAd.getIcon() && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ttNativeAd.getIcon().getImageUrl()).into((ImageView) v.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                        TextView title = v.findViewById(R.id.title);
                        title.setText(ttNativeAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                        TextView desc = v.findViewById(R.id.desc);
                        desc.setText(ttNativeAd.getDescription());
                    }
                    if (null != ttNativeAd.getAdLogo()) {
                        ImageView ad = v.findViewById(R.id.ad_logo);
                        ad.setImageBitmap(ttNativeAd.getAdLogo());
                    }
                    // The group layout needs at least three images; with fewer, none are loaded.
                    if (ttNativeAd.getImageList() != null && ttNativeAd.getImageList().size() >= 3) {
                        TTImage image1 = ttNativeAd.getImageList().get(0);
                        TTImage image2 = ttNativeAd.getImageList().get(1);
                        TTImage image3 = ttNativeAd.getImageList().get(2);
                        if (image1 != null && image1.isValid()) {
                            Glide.with(getActivity()).load(image1.getImageUrl()).into((ImageView) v.findViewById(R.id.image1));
                        }
                        if (image2 != null && image2.isValid()) {
                            Glide.with(getActivity()).load(image2.getImageUrl()).into((ImageView) v.findViewById(R.id.image2));
                        }
                        if (image3 != null && image3.isValid()) {
                            Glide.with(getActivity()).load(image3.getImageUrl()).into((ImageView) v.findViewById(R.id.image3));
                        }
                    }
                } else if (ttNativeAd.getImageMode() == TTAdConstant.IMAGE_MODE_VIDEO) {//视频
                    v = View.inflate(getActivity(), R.layout.item_tt_ad_large_video, null);
                    if (null != ttNativeAd.getIcon() && !TextUtils.isEmpty(ttNativeAd.getIcon().getImageUrl())) {
                        Glide.with(getActivity()).load(ttNativeAd.getIcon().getImageUrl()).into((ImageView) v.findViewById(R.id.head));
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getTitle())) {
                        TextView title = v.findViewById(R.id.title);
                        title.setText(ttNativeAd.getTitle());
                    }
                    if (!TextUtils.isEmpty(ttNativeAd.getDescription())) {
                        TextView desc = v.findViewById(R.id.desc);
                        desc.setText(ttNativeAd.getDescription());
                    }
                    if (null != ttNativeAd.getAdLogo()) {
                        ImageView ad = v.findViewById(R.id.ad_logo);
                        ad.setImageBitmap(ttNativeAd.getAdLogo());
                    }
                    FrameLayout video = v.findViewById(R.id.video);
                    // Video mode embeds the ad's own view in the frame.
                    video.addView(ttNativeAd.getAdView());
                }
                if (null != v) {
                    // The whole inflated view is the only click view and there are no creative
                    // views; the callbacks only log.
                    List<View> mClickViews = new ArrayList<>();
                    mClickViews.add(v);
                    ArrayList<View> creativeViews = new ArrayList<>();
                    ttNativeAd.registerViewForInteraction((ViewGroup) v, mClickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                            if (null != ttNativeAd) {
                                LogUtils.d(TAG, "点击");
                            }
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                            if (null != ttNativeAd) {
                                LogUtils.d(TAG, "被创意按钮被点击");
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ttNativeAd) {
                            if (null != ttNativeAd) {
                                LogUtils.d(TAG, "显示");
                            }
                        }
                    });
                }
            }
            // Both TT paths end here by adding v centred in the container.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(v, lp);
        } else if (dataBean.getType() == 1) {
            mIsGdtAdShowing = true;
            showVideoInfoViews();
            mHomeNicknameTv.setVisibility(View.GONE);
            mHomeTitleTv.setVisibility(View.GONE);
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeHeadIv.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.VISIBLE);
            final NativeUnifiedADData adDataGdtVideo = dataBean.getGdtVideos();
            RelativeLayout adView = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_gdt_home_video_draw_video_layout, null);
            NativeAdContainer mNativeAdContainer = adView.findViewById(R.id.native_ad_container);
            MediaView mediaView = adView.findViewById(R.id.gdt_media_view);
            TextView mBtnGDT = adView.findViewById(R.id.action);
            final TextView mTitleGDT = adView.findViewById(R.id.title);
            final TextView mTexGDT = adView.findViewById(R.id.brief);
            // The head shows the icon URL when present and is otherwise cleared.
            if (null != adDataGdtVideo.getIconUrl() && !TextUtils.isEmpty(adDataGdtVideo.getIconUrl())) {
                ImageLoader.load(mContext, adDataGdtVideo.getIconUrl(), mHomeHeadIv);
            } else {
                mHomeHeadIv.setImageBitmap(null);
            }
            //赞评分享数目处理
            if (dataBean.getDigg_count() == 0) {
                // Same random 500 to 1999 counts as the TT branch, stored on the bean.
                Random r = new Random();
                int num = r.nextInt(2000);
                if (num < 500) {
                    num += 500;
                }
                dataBean.setDigg_count(num);
            }
            if (dataBean.getTransmit_count() == 0) {
                Random r = new Random();
                int num = r.nextInt(2000);
                if (num < 500) {
                    num += 500;
                }
                dataBean.setTransmit_count(num);
            }
            mGoodCountTxt.setText(String.valueOf(dataBean.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(dataBean.getTransmit_count()));
            if (dataBean.getIs_digg() == 0) {
                mIsDigged = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                mIsDigged = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }
            if (!TextUtils.isEmpty(adDataGdtVideo.getTitle())) {
                mTitleGDT.setText(adDataGdtVideo.getTitle());
            } else {
                mTitleGDT.setText("");
            }
            if (!TextUtils.isEmpty(adDataGdtVideo.getDesc())) {
                mTexGDT.setText(adDataGdtVideo.getDesc());
            } else {
                mTexGDT.setText("");
            }
            // The button label follows the ad's app status. Statuses 0, 1, 2, 8 and 16 get fixed
            // labels, 4 shows the download progress as a percentage such as 37%, and any other
            // status gets the browse label.
            switch (adDataGdtVideo.getAppStatus()) {
                case 0:
                    mBtnGDT.setText("下载");
                    break;
                case 1:
                    mBtnGDT.setText("启动");
                    break;
                case 2:
                    mBtnGDT.setText("更新");
                    break;
                case 4:
                    mBtnGDT.setText(adDataGdtVideo.getProgress() + "%");
                    break;
                case 8:
                    mBtnGDT.setText("安装");
                    break;
                case 16:
                    mBtnGDT.setText("下载失败，重新下载");
                    break;
                default:
                    mBtnGDT.setText("浏览");
                    break;
            }
            // Only the ad container is registered as clickable.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(mNativeAdContainer);
            adDataGdtVideo.bindAdToView(mContext, mNativeAdContainer, null, clickableViews);
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);//设置视频是否自动播放的策略
            builder.setAutoPlayMuted(false);//设置视频自动播放时，是否静音
            builder.setNeedCoverImage(true);//设置视频在自动播放以及加载过程中，是否展示视频封面
            builder.setNeedProgressBar(true);//设置是否展示进度条
            builder.setEnableDetailPage(false);//单击视频时，是否允许展示详情页
            builder.setEnableUserControl(false);//是否允许用户控制视频播放的进度
            adDataGdtVideo.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoLoading");
                }

                @Override
                public void onVideoReady() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoReady");
                }

                @Override
                public void onVideoLoaded(int i) {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoLoaded:" + i);
                }

                @Override
                public void onVideoStart() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoStart" + "-duration:" + adDataGdtVideo.getVideoDuration() + "-price:" + adDataGdtVideo.getAppPrice());
                    // GDT reports the duration in ms, so 30000 is the two-circle threshold. The
                    // task is kept in mDrawAdGoldTask so onVideoPause can remove it.
                    int ms = adDataGdtVideo.getVideoDuration();
                    if (adDataGdtVideo.getVideoDuration() >= 30000) {
                        startProgressAnimation(ms, 2);
                    } else {
                        startProgressAnimation(ms, 1);
                    }
                    mHandler.postDelayed(mDrawAdGoldTask = new Runnable() {
                        @Override
                        public void run() {
                            if (null != mPreviousBean) {
                                requestGold(mPreviousBean, "0", false, false);
                            }
                        }
                    }, ms);
                }

                @Override
                public void onVideoPause() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoPause");
                    // Only the pending reward is removed; onVideoResume starts a fresh countdown
                    // for the rest of the video.
                    mHandler.removeCallbacks(mDrawAdGoldTask);
                }

                @Override
                public void onVideoResume() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoResume-current:" + adDataGdtVideo.getVideoCurrentPosition());
                    // On resume only the remaining time is counted down. A 40000 ms ad resumed at
                    // 15000 ms schedules 25000 ms. The pause removed the callback posted before, so
                    // only this one fires.
                    int ms = adDataGdtVideo.getVideoDuration() - adDataGdtVideo.getVideoCurrentPosition();
                    if (ms >= 30000) {
                        startProgressAnimation(ms, 2);
                    } else {
                        startProgressAnimation(ms, 1);
                    }
                    mHandler.postDelayed(mDrawAdGoldTask = new Runnable() {
                        @Override
                        public void run() {
                            if (null != mPreviousBean) {
                                requestGold(mPreviousBean, "0", false, false);
                            }
                        }
                    }, ms);
                }

                @Override
                public void onVideoCompleted() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoCompleted");
                }

                @Override
                public void onVideoError(AdError adError) {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoError:" + adError.getErrorMsg());
                }

                @Override
                public void onVideoClicked() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoClicked");
                }

                @Override
                public void onVideoStop() {
                    LogUtils.d(TAG, "---GDT-DRAW_AD:onVideoStop");
                }
            });
            // Added full width and centred; playIndex has already taken the player out of this
            // container.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(adView, lp);
        }
    }

    /**
     * 按广告类型展示广告，无广告时直接领取奖励
     *
     * @param dataBean
     */
    final void showAd(HomeVideoBeanNew.DataBean dataBean) {
        // With no config or with ads disabled, the reward is requested straight away.
        if (null == AppConfig.getConfig() || AppConfig.getConfig().hide_all_ad) {
            requestGold(dataBean, "0", false, false);
            return;
        }
        // ad_type picks the path. A value other than h5, app or native shows nothing and requests
        // no reward.
        if (dataBean.getAd_type().equals("h5")) {
            showH5Ad(dataBean);
        } else if (dataBean.getAd_type().equals("app")) {
            showAppAd(dataBean);
        } else if (dataBean.getAd_type().equals("native")) {
            // A native bean without play_ad earns its reward at once.
            if (!TextUtils.isEmpty(dataBean.getPlay_ad())) {
                LogUtils.d(TAG, "show ad " + dataBean.getPlay_ad());
                // With use_toutiao set, only TT is used: reward and interstitial get a TT reward
                // ad, and native or any other value a TT feed ad.
                if (AppConfig.getConfig().isUse_toutiao()) {
                    if (dataBean.getPlay_ad().equals("native")) {
                        loadTtFeedAd(dataBean, 1, false);
                    } else if (dataBean.getPlay_ad().equals("reward") || dataBean.getPlay_ad().equals("interstitial")) {
                        loadTtRewardAd(dataBean, false);
                    } else {
                        loadTtFeedAd(dataBean, 1, false);
                    }
                } else {
                    if (dataBean.getPlay_ad().equals("native")) {
                        // Otherwise the provider rotates through the config list with a persisted
                        // counter. With [toutiao, tencent] and a counter of 5, 5 % 2 = 1 picks
                        // tencent. The counter advances on every call, even when the entry names
                        // neither provider. An empty or missing list shows nothing.
                        ArrayList<String> pollNum = AppConfig.getConfig().getNative_ad();
                        if (null != pollNum && pollNum.size() > 0) {
                            int index = SpUtils.getInt("native_poll") % pollNum.size();
                            if (pollNum.get(index).equals("toutiao")) {
                                loadTtFeedAd(dataBean, 1, false);
                            } else if (pollNum.get(index).equals("tencent")) {
                                loadTencentFeedAd(dataBean, 2, false);
                            }
                            SpUtils.put("native_poll", SpUtils.getInt("native_poll") + 1);
                        }
                    } else if (dataBean.getPlay_ad().equals("reward") || dataBean.getPlay_ad().equals("interstitial")) {
                        // Reward and interstitial rotate the same way with their own counter. Any
                        // other play_ad value shows nothing on this path.
                        ArrayList<String> pollNum = AppConfig.getConfig().getReward_ad();
                        if (null != pollNum && pollNum.size() > 0) {
                            int index = SpUtils.getInt("short_video_over_reward_poll") % pollNum.size();
                            if (pollNum.get(index).equals("toutiao")) {
                                loadTtRewardAd(dataBean, false);
                            } else if (pollNum.get(index).equals("tencent")) {
                                loadGdtRewardAd(dataBean);
                            }
                            SpUtils.put("short_video_over_reward_poll", SpUtils.getInt("short_video_over_reward_poll") + 1);
                        }
                    }
                }
            } else {
                requestGold(dataBean, "0", false, false);
            }
        }
    }

    private void showAppAd(final HomeVideoBeanNew.DataBean dataBean) {
        // Hides the video overlay, then queues a show record for this video id and persists it,
        // replacing any earlier persisted record.
        hideOverlay();
        final PlatformAdRecord record = new PlatformAdRecord();
        record.set_show(true);
        record.setId(dataBean.getId());
        if (null == mPlatformRecords) {
            mPlatformRecords = new LinkedBlockingQueue<>();
        }
        mPlatformRecords.add(record);
        SpUtils.put("platform_record_h5_app", new Gson().toJson(record));
        final RelativeLayout v = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_video_home_app_layout, null);
        final VideoView videoView = v.findViewById(R.id.video);
        final ImageView img = v.findViewById(R.id.cover);
        final ImageView logo = v.findViewById(R.id.logo);
        final TextView title = v.findViewById(R.id.title);
        final TextView detail = v.findViewById(R.id.detail);
        final TextView action = v.findViewById(R.id.action);
        if (!TextUtils.isEmpty(dataBean.getAd_logo_url())) {
            Glide.with(mContext).load(dataBean.getAd_logo_url()).into(logo);
        }
        if (!TextUtils.isEmpty(dataBean.getAd_source())) {
            title.setText(dataBean.getAd_source());
        }
        if (!TextUtils.isEmpty(dataBean.getAd_detail())) {
            detail.setText(dataBean.getAd_detail());
        }
        // The media path's extension picks the view: .jpg shows an image, .mp4 plays in a plain
        // VideoView, and any other path leaves the layout as inflated.
        if (!TextUtils.isEmpty(dataBean.getAd_media_path())) {
            if (dataBean.getAd_media_path().endsWith(".jpg")) {
                videoView.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(dataBean.getAd_media_path()).into(img);

            } else if (dataBean.getAd_media_path().endsWith(".mp4")) {
                videoView.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                videoView.setVideoPath(dataBean.getAd_media_path());
                videoView.start();
            }
        }
        // .apk targets get a download label; other targets get an open label.
        if (!TextUtils.isEmpty(dataBean.getAd_target_url())) {
            if (dataBean.getAd_target_url().endsWith(".apk")) {
                action.setText("下载");
            } else {
                action.setText("打开");
            }
        }
        // A click marks and re-persists the record, then downloads the APK or opens the URL in
        // CommonWebActivity, and finally calls the click-tracking URL if there is one.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record.set_click(true);
                SpUtils.put("platform_record_h5_app", new Gson().toJson(record));
                if (!TextUtils.isEmpty(dataBean.getAd_target_url())) {
                    if (dataBean.getAd_target_url().endsWith(".apk")) {

                        ApkDownloader.getInstance().download(dataBean.getAd_target_url(), dataBean.getAd_source(), dataBean.getAd_app_package());
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, CommonWebActivity.class);
                        intent.putExtra("url", dataBean.getAd_target_url());
                        mContext.startActivity(intent);
                    }
                }
                if (!TextUtils.isEmpty(dataBean.getAclick_url())) {
                    AppConfig.reportUrl(mContext, dataBean.getAclick_url());
                }
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Like showAdView, the ad fills the container of pager child 0.
        RelativeLayout container = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
        container.addView(v, lp);
        // After mAdDelayMs the reward is requested with a fresh mAdRecord, so the request always
        // carries platform, advert and click_reward 1. The record just queued has this video's id,
        // so when it is at the head requestGold puts it back, and it is reported with a later
        // video.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdRecord = new AdRecord();
                mAdRecord.setPlatform(dataBean.getAd_type());
                mAdRecord.setId(dataBean.getAd_unit_id());
                requestGold(dataBean, "0", false, false);
            }
        }, mAdDelayMs);
        // Show tracking is called right away, not after the delay.
        if (!TextUtils.isEmpty(dataBean.getAshow_url())) {
            AppConfig.reportUrl(mContext, dataBean.getAshow_url());
        }
    }

    private void showH5Ad(final HomeVideoBeanNew.DataBean dataBean) {
        // h5 beans that carry a media path are shown exactly like app ads; only those without
        // media use the web page.
        if (!TextUtils.isEmpty(dataBean.getAd_media_path())) {
            showAppAd(dataBean);
        } else {
            hideOverlay();
            // Same show record and persistence as showAppAd, but the click handler below changes
            // only the in-memory record, not the persisted copy.
            final PlatformAdRecord record = new PlatformAdRecord();
            record.set_show(true);
            record.setId(dataBean.getId());
            if (null == mPlatformRecords) {
                mPlatformRecords = new LinkedBlockingQueue<>();
            }
            mPlatformRecords.add(record);
            SpUtils.put("platform_record_h5_app", new Gson().toJson(record));
            RelativeLayout v = (RelativeLayout) View.inflate(mContext, R.layout.item_ad_tt_video_home_h5_layout, null);
            final WebView web = v.findViewById(R.id.web);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout container = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
            container.addView(v, lp);
            WebSettings settings = web.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http and https links stay inside this WebView; other schemes return false
                    // and are left to the WebView's default handling.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url);
                        return true;
                    }
                    return false;
                }
            });
            web.loadUrl(dataBean.getAd_target_url());
            web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    record.set_click(true);
                }
            });
            // Same delayed reward with click credit as showAppAd, cancelled the same way by a page
            // change.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdRecord = new AdRecord();
                    mAdRecord.setPlatform(dataBean.getAd_type());
                    mAdRecord.setId(dataBean.getAd_unit_id());
                    requestGold(dataBean, "0", false, false);
                }
            }, mAdDelayMs);
            if (!TextUtils.isEmpty(dataBean.getAshow_url())) {
                AppConfig.reportUrl(mContext, dataBean.getAshow_url());
            }
        }
    }

    final void loadTencentFeedAd(final HomeVideoBeanNew.DataBean dataBean, final int type, final boolean isChaping) {
        // Picks the ad key with a persisted round-robin index. An index at or past the list size
        // resets to 0: with size 3 and 3 stored, key 0 is used and 1 is stored. An empty or
        // missing list leaves the key empty, and the method returns without loading or rewarding.
        ArrayList<String> list = AppConfig.getConfig().getTencent_feed_ad();
        String appKey = "";
        if (null != list && list.size() > 0) {
            if (SpUtils.getInt("sp_ad_gdt_epoll_short_video_over") >= list.size()) {
                SpUtils.put("sp_ad_gdt_epoll_short_video_over", 0);
            }
            int index = SpUtils.getInt("sp_ad_gdt_epoll_short_video_over");
            appKey = list.get(index);
            int nextIndex = index + 1;
            SpUtils.put("sp_ad_gdt_epoll_short_video_over", nextIndex);
        }
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        // The chosen key goes where loadGdtExpressAd passes its ad id. GdtExpressAdListener
        // receives the fragment, type, bean, flag and key.
        NativeExpressAD mADManager = new NativeExpressAD(mContext, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), appKey, new GdtExpressAdListener(this, type, dataBean, isChaping, appKey));
        VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
        // Video length is capped at 30, playback always autoplays, and a single ad is requested.
        videoOptionBuilder.setMaxVideoDuration(30);
        videoOptionBuilder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
        VideoOption videoOption = videoOptionBuilder.build();
        mADManager.setVideoOption(videoOption);
        mADManager.loadAD(1);
    }

    private void loadGdtRewardAd(final HomeVideoBeanNew.DataBean dataBean) {
        mRewardVideoAd = new RewardVideoAD(mContext, "YOUR_GDT_REWARD_AD_ID", new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // A fresh ad is shown through the Handler and the reward is requested at once, not
                // on completion. If this instance was already shown, a new one is loaded instead.
                if (null != mRewardVideoAd && !mRewardVideoAd.hasShown()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRewardVideoAd.showAD();
                        }
                    });
                    requestGold(dataBean, "0", false, false);
                } else {
                    loadGdtRewardAd(dataBean);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {
                // Click credit is recorded only if the bean allows click rewards. requestGold
                // already ran in onADLoad, so the click goes out with the next reward request.
                dataBean.setAd_clicked(true);
                if(dataBean.isClick_reward()){
                    recordAdClick("tencent", "激励视频");
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {

            }

            @Override
            public void onError(AdError adError) {
                // Any error falls back to a TT feed ad of type 1.
                loadTtFeedAd(dataBean, 1, false);
            }
        });
        mRewardVideoAd.loadAD();
    }

    /**
     * 加载信息流广告
     */
    final void loadTtFeedAd(final HomeVideoBeanNew.DataBean dataBean, final int type, boolean isChaping) {
        // Requests one TT feed ad. The listener receives the fragment, type, flag and bean.
        LogUtils.d(TAG, "tt");
        TTAdNative mTTAdNative = AdManager.getInstance().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_FEED_AD_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new HomeV20Fragment$TtFeedAdListener(this, type, isChaping, dataBean));
    }

    private void loadTtRewardAd(final HomeVideoBeanNew.DataBean dataBean, final boolean isChaping) {
        // Vertical reward ad tied to the stored userId.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_REWARD_AD_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(SpUtils.getString("userId"))//用户id
                .setOrientation(TTAdConstant.VERTICAL)//期望视频的播放方向
                .build();

        AdManager.getInstance().createAdNative(mContext).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A load error falls back to a TT feed ad.
                loadTtFeedAd(dataBean, 1, false);
                LogUtils.d(TAG, "tt reward error:" + i + "---" + s);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
                // Resets the app-wide reward state to 0 for this ad.
                MyApplication.getInstance().setRewardState(0);
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.d(TAG, "reward show!");
                        AdUtils.reportAdShow(ttRewardVideoAd);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // A click on the bar records click credit when the bean allows it. It goes
                        // out with the next reward request, because requestGold for this ad runs
                        // right after loading.
                        dataBean.setAd_clicked(true);
                        if(dataBean.isClick_reward()){
                            recordAdClick("toutiao", "YOUR_TT_REWARD_AD_ID");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.d(TAG, "reward closed!");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.d(TAG, "reward complete!");
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                        LogUtils.d(TAG, "reward:" + b + "---" + i + "---" + s);
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {

                    }
                });
                // Showing is posted to the Handler and needs mContext to be a MainActivity. The
                // reward is requested at once, without waiting for the video.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ttRewardVideoAd.showRewardVideoAd((MainActivity) mContext);
                    }
                });
                requestGold(dataBean, "0", false, false);
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.d(TAG, "tt reward video cached!");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    private void showVideoInfoViews() {
        // Makes the six overlay views visible; the ad paths call this and then hide the parts they
        // do not use.
        mHomeNicknameTv.setVisibility(View.VISIBLE);
        mHomeTitleTv.setVisibility(View.VISIBLE);
        mHomeHeadIv.setVisibility(View.VISIBLE);
        mGoodCountLayout.setVisibility(View.VISIBLE);
        mShareCountLayout.setVisibility(View.VISIBLE);
        mHomeMoreBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 播放
     *
     * @param index
     */
    private void playIndex(int index) {
        // Resets the ad flags and cancels every posted task first, so a pending ad reward or
        // delayed h5/app reward is lost when the user swipes away.
        mIsTtAdShowing = false;
        mIsGdtAdShowing = false;
        mHandler.removeCallbacksAndMessages(null);
        // Ad slots follow the playback index, not the stored list: a slot opens when index >= 2
        // and (index - 2) % 6 == 0, so indexes 2, 8, 14, 20 and so on. The even-numbered slots (2,
        // 14, 26) take a draw ad from mTtDrawAds and the odd ones (8, 20, 32) take one from
        // mGdtDrawAds. The ad bean is built here and is never put into the adapter, so the adapter
        // position still points at the video underneath it; the bean shown is kept in mCurrentBean.
        HomeVideoBeanNew.DataBean dataBean = mAdapter.getData().get(index);
        if (index >= 2) {
            if ((index - 2) % 6 == 0) {
                if (((index - 2) / 6) % 2 == 0) {
                    // When the queue runs dry after a poll, a refill starts so the next TT slot
                    // has an ad. With no ad queued, the video plays and a load starts.
                    TTDrawFeedAd ad = mTtDrawAds.poll();
                    if (null != ad) {
                        dataBean = new HomeVideoBeanNew.DataBean();
                        dataBean.setType(4);
                        dataBean.setTtVideos(ad);
                        if (mTtDrawAds.isEmpty()) {
                            loadTtDrawAd();
                        }
                    } else {
                        loadTtDrawAd();
                    }
                } else {
                    // A GDT slot with no GDT ad loads more and uses a queued TT ad instead; with
                    // neither, the video plays.
                    NativeUnifiedADData ad = mGdtDrawAds.poll();
                    if (null != ad) {
                        dataBean = new HomeVideoBeanNew.DataBean();
                        dataBean.setType(1);
                        dataBean.setGdtVideos(ad);
                        if (mGdtDrawAds.isEmpty()) {
                            loadGdtDrawAd();
                        }
                    } else {
                        loadGdtDrawAd();
                        TTDrawFeedAd ttAd = mTtDrawAds.poll();
                        if (null != ttAd) {
                            dataBean = new HomeVideoBeanNew.DataBean();
                            dataBean.setType(4);
                            dataBean.setTtVideos(ttAd);
                            if (mTtDrawAds.isEmpty()) {
                                loadTtDrawAd();
                            }
                        } else {
                            loadTtDrawAd();
                        }
                    }
                }
            }
        }
        mCurrentBean = dataBean;
        LogUtils.d(TAG + "--index", "startPlay:" + dataBean.getType() + "---url:" + (TextUtils.isEmpty(dataBean.getChanel_url()) ? "" : dataBean.getChanel_url()));
        // Warns when CommonUtils.getAvailableStorage() is below 104857600 (100 × 1024 × 1024);
        // playback still goes ahead.
        if (CommonUtils.getAvailableStorage() < 104857600) {
            ((BaseActivity) getActivity()).showToast(getResources().getString(R.string.hint_storage_full));
        }
        if (dataBean.getType() == 0) {
            // The id comes from the adapter item, which on this path is the same bean.
            mCurrentVideoId = String.valueOf(mAdapter.getData().get(index).getId());
            mainRightLl.setVisibility(View.VISIBLE);
            mHomeProgress.setVisibility(View.VISIBLE);
            showVideoInfoViews();

            mHomeNicknameTv.setText(dataBean.getAuthor_name());
            mHomeTitleTv.setText(dataBean.getTitle());
            mGoodCountTxt.setText(String.valueOf(dataBean.getDigg_count()));
            mShareCountTxt.setText(String.valueOf(dataBean.getTransmit_count()));
            if (dataBean.getIs_digg() == 0) {
                mIsDigged = false;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_unselected_video_detail);
            } else {
                mIsDigged = true;
                mGoodCountIcon.setBackgroundResource(R.mipmap.icon_heart_selected_video_detail);
            }
            ImageLoader.load(mContext, dataBean.getAuthor_avatar(), mHomeHeadIv);
            // A View can have only one parent, so the player is removed from its last page before
            // it is added to this page's container.
            RelativeLayout container = mVerticalViewPager.getChildAt(0).findViewById(R.id.container);
            Glide
                    .with(getActivity())
                    .load(dataBean.getVideo_cover())
                    .into(mVideoController.getThumb());
            ViewParent parent = mVideoView.getParent();
            if (parent != null && parent instanceof RelativeLayout) {
                ((RelativeLayout) parent).removeView(mVideoView);
            }
            container.addView(mVideoView);
            mVideoView.setUrl(dataBean.getChanel_url());
            mVideoView.setScreenScale(5);

            // Only play_ad "none" makes the video loop; any other value plays it once with a fresh
            // default config.
            if (!TextUtils.isEmpty(dataBean.getPlay_ad()) && dataBean.getPlay_ad().equals("none")) {
                PlayerConfig playerConfig = new PlayerConfig.Builder()
                        .setLooping()
                        .build();
                mVideoView.setPlayerConfig(playerConfig);
            } else {
                PlayerConfig playerConfig = new PlayerConfig.Builder()
                        .build();
                mVideoView.setPlayerConfig(playerConfig);
            }
            mVideoView.start();
            // The listener is attached after start and receives this fragment and bean.
            mVideoView.setVideoListener(new VideoPlayerListener(this, dataBean));
        } else {
            // Ad page: the adapter item before this index is kept for the ad's reward. Watch times
            // and the video id are cleared, so onPageSelected reports nothing for the ad.
            mPreviousBean = mAdapter.getData().get(index - 1);
            mCurrentVideoId = "";
            mWatchStartTime = 0;
            mWatchEndTime = 0;
            mainRightLl.setVisibility(View.GONE);
            mHomeProgress.setVisibility(View.GONE);
            // Ends any running countdown before the ad view starts its own.
            if (mProgressAnimator != null) {
                mProgressAnimator.end();
            }
            hideOverlay();
            // The player leaves the page so the ad has the container to itself.
            ViewParent parent = mVideoView.getParent();
            if (parent != null && parent instanceof RelativeLayout) {
                ((RelativeLayout) parent).removeView(mVideoView);
            }
            showAdView(dataBean);
        }
        // This is still the old position, because onPageSelected sets mCurrentIndex only after
        // this call returns.
        mLastIndex = mCurrentIndex;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK so it can finish a share that went through
        // another app.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Maps each target to the type code sent by reportTransmit: WEIXIN 1, WEIXIN_CIRCLE 2,
            // QQ 3, QZONE 4, SINA 5. Any other target sends an empty string.
            String type = "";
            if (share_media == SHARE_MEDIA.QQ) {
                type = "3";
            } else if (share_media == SHARE_MEDIA.QZONE) {
                type = "4";
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                type = "1";
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                type = "2";
            } else if (share_media == SHARE_MEDIA.SINA) {
                type = "5";
            }
            reportTransmit(type);
            ((BaseActivity) getActivity()).showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Errors are only logged and cancels ignored; neither sends a report.
            LogUtils.d("分享", "onError: " + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };
}
