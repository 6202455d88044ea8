/*
 * Shows a two-column staggered feed of short videos fetched page by page from the server, with
 * feed ads mixed into the list. loadVideos posts a signed request, appends the results to the
 * adapter and saves the last video id under "videoId1" as the cursor for the next page. After each
 * successful page it either fetches ads with loadFeedAds or places queued ones with
 * insertAdsEveryFour, and loadFeedAds calls back into the same insertion. A local broadcast
 * receiver, registered in onAttach and removed in onDetach, copies like and share changes from
 * other screens onto matching list items.
 */
package com.belvoro.sound.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.alibaba.fastjson.JSON;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.belvoro.sound.R;
import com.belvoro.sound.activity.BaseActivity;
import com.belvoro.sound.activity.MyCollectActivity;
import com.belvoro.sound.activity.VideoShortV2Activity;
import com.belvoro.sound.adapter.HomeVideoV1Adapter;
import com.belvoro.sound.ad.AdStatistics;
import com.belvoro.sound.ad.AppConfig;
import com.belvoro.sound.bean.MyCenterEvent;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.dto.NewTakeGoldBean;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.AdManager;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.belvoro.sound.utils.SpaceItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class HomeV1Fragment extends BaseFragment {
    /**
     * Set in onAttach and used for inflating, broadcasts, ad creation and error toasts, so these
     * paths need the fragment to be attached.
     */
    private Context context;
    private RecyclerView recyclerView;
    private static final String TAG = HomeV1Fragment.class.getSimpleName();
    private HomeVideoV1Adapter adapter;
    /**
     * Guards loadVideos against a second request while one is in flight; both the response and
     * error callbacks clear it.
     */
    private boolean loading = false;
    /**
     * Queue of loaded image-mode feed ads; insertion takes ads from the front and removes them, so
     * each ad is shown at most once.
     */
    private ArrayList<TTFeedAd> feedAds = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        // Paired with the unregister in onDetach so the receiver lives exactly as long as the
        // attachment.
        IntentFilter filter = new IntentFilter(MyCollectActivity.ACTION_INFO_REFRESH);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "action .....");
            // Finds the first video item (type 0) whose id matches the broadcast item and stops
            // there with break.
            if (adapter != null && intent.hasExtra("info")) {
                HomeVideoBeanNew.DataBean dataBean = (HomeVideoBeanNew.DataBean) intent.getSerializableExtra("info");
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i) .getType() == 0 && dataBean.getId() == adapter.getData().get(i).getId()) {
                        HomeVideoBeanNew.DataBean changeMyDiggBean = adapter.getData().get(i);
                        // The count moves only when the liked state flips: local is_digg 1 with
                        // count 12 and incoming is_digg 0 gives is_digg 0 and count 11, while two
                        // liked states leave 12 untouched.
                        if (changeMyDiggBean.getIs_digg() > 0) {
                            if (dataBean.getIs_digg() == 0) {
                                changeMyDiggBean.setIs_digg(0);
                                changeMyDiggBean.setDigg_count(changeMyDiggBean.getDigg_count() - 1);
                            }
                        } else {
                            if (dataBean.getIs_digg() > 0) {
                                changeMyDiggBean.setIs_digg(1);
                                changeMyDiggBean.setDigg_count(changeMyDiggBean.getDigg_count() + 1);
                            }
                        }
                        // Share count and the lingqu value are copied as they come, with no
                        // comparison.
                        changeMyDiggBean.setTransmit_count(dataBean.getTransmit_count());
                        changeMyDiggBean.setLingqu(dataBean.getLingqu());
                        adapter.notifyItemChanged(i);

                        break;
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_home_v1_layout, null);
        recyclerView = view.findViewById(R.id.listview);
        // With no item animator, notifyItemChanged redraws the updated cell in place instead of
        // running a change animation.
        recyclerView.setItemAnimator(null);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from closing column gaps on its own; the
        // scroll listener below triggers that by hand.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        adapter = new HomeVideoV1Adapter(getActivity());
        // Page size 10 is handed to the adapter.
        adapter.setPageSize(10);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                StaggeredGridLayoutManager staggereGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // One slot per column; the highest last-visible position decides whether the
                    // end of the list is on screen, e.g. [7, 9] with 10 items gives 9 == 9 and
                    // loads the next page.
                    int[] positions = new int[staggereGridLayoutManager.getSpanCount()];
                    staggereGridLayoutManager.findLastVisibleItemPositions(positions);
                    int pos = findMax(positions);
                    if (pos == staggereGridLayoutManager.getItemCount() - 1) {
                        // An empty id makes loadVideos fall back to the saved cursor.
                        loadVideos("");
                    }

                    // Sized for the two spans set above; if item 1 is the first fully visible cell
                    // in either column, the list is near the top and span assignments are
                    // recomputed to rebalance the columns.
                    int[] first = new int[2];
                    staggereGridLayoutManager.findFirstCompletelyVisibleItemPositions(first);
                    if (first[0] == 1 || first[1] == 1) {
                        staggereGridLayoutManager.invalidateSpanAssignments();
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        adapter.setOnItemClickListener(new HomeVideoV1Adapter.ItemClickListener() {
            @Override
            public void onItemClick(HomeVideoBeanNew.DataBean item) {
                if (item.getType() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("info", item);
                    intent.setClass(context, VideoShortV2Activity.class);
                    startActivity(intent);
                } else {
                    // The flag lives on the item and is set before the request, so repeated taps
                    // on the same ad item ask for gold once, even if that request fails.
                    if (!item.isAd_clicked()) {
                        item.setAd_clicked(true);
                        requestGold("1");
                    }
                    LogUtils.d(TAG, "ad clicked!");
                }
            }
        });
        // The first load starts from the saved cursor, so the feed continues after the last page
        // fetched earlier.
        loadVideos(SpUtils.getString("videoId1"));
        return view;
    }

    /**
     * Returns Integer.MIN_VALUE for an empty array.
     */
    private int findMax(int[] lastPositions) {
        int max = Integer.MIN_VALUE;
        int len = lastPositions.length;
        for (int i = 0; i < len; i++) {
            if (lastPositions[i] > max) {
                max = lastPositions[i];
            }
        }
        return max;
    }

    private void loadVideos(String videoId) {
        LogUtils.d(TAG, "start:" + System.currentTimeMillis());
        // A call made while a request is pending is dropped, not queued.
        if (loading) return;
        loading = true;
        LogUtils.d(TAG, "m=getVideoListNew");
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getVideoListNew");
        params.put("userId", SpUtils.getString("userId"));
        params.put("type", "0");
        if (TextUtils.isEmpty(videoId))
            params.put("videoId", SpUtils.getString("videoId1"));
        else
            params.put("videoId", videoId);
        params.put("tag", "0");
        ApiConfig.addCommonParams(params);
        // The JSON is built before "data" and "sign" are added, so the signature covers only the
        // business and common parameters and not itself.
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", SignUtils.sign(json));
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(ApiConfig.VIDEO_LIST_URL);
        builder.params(params).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtils.d(TAG, "end:" + System.currentTimeMillis());
                loading = false;
                CommonUtils.hideLoading();
                if (TextUtils.isEmpty(response)) {
                    CommonUtils.showNetError(context);
                    return;
                }

                LogUtils.d(TAG, "onResponse: " + response);
                // A non-empty reply that is not successful is ignored without a message.
                HomeVideoBeanNew hvbn = JSON.parseObject(response, HomeVideoBeanNew.class);
                if (hvbn.isSuccess()) {
                    if (hvbn.getResult() != null && hvbn.getResult().size() > 0) {
                        // The id of the last returned video becomes the cursor for the next
                        // request.
                        SpUtils.put("videoId1", String.valueOf(hvbn.getResult().get(hvbn.getResult().size() - 1).getId()));
                        // Size is read before appending so the insert range starts at the old end:
                        // 10 items plus 10 new ones notifies positions 10 to 19.
                        int itemCount = adapter.getData().size();
                        adapter.appendData((ArrayList<HomeVideoBeanNew.DataBean>) hvbn.getResult());
                        adapter.notifyItemRangeInserted(itemCount, hvbn.getResult().size());
                    }

                    if (AppConfig.getConfig() != null && !AppConfig.getConfig().hide_all_ad) {
                        if (!AppConfig.getConfig().hide_all_ad) {
                            // An empty queue triggers an ad fetch, whose callback does the
                            // insertion; otherwise queued ads are placed right away.
                            if (feedAds != null &&feedAds.size() == 0) {
                                loadFeedAds();
                            } else {
                                insertAdsEveryFour();
                            }
                        }
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                CommonUtils.showNetError(context);
                CommonUtils.hideLoading();
                loading = false;
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Puts an ad before the item at positions 5, 10, 15 and onward, skipping slots that already
     * hold an ad (type 4). When the queue runs dry it fetches more ads and stops, and the whole
     * list is then refreshed.
     */
    private void insertAdsEveryFive() {
        List<HomeVideoBeanNew.DataBean> dataBeans = adapter.getData();
        if (dataBeans != null && dataBeans.size() > 0) {
            if(feedAds != null && feedAds.size() > 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (i >= 5 && i % 5 == 0) {
                        if (dataBeans.get(i).getType() != 4) {
                            if (feedAds.size() > 0) {
                                HomeVideoBeanNew.DataBean videoBean = new HomeVideoBeanNew.DataBean();
                                videoBean.setType(4);
                                videoBean.setTts(feedAds.get(0));
                                feedAds.remove(0);
                                dataBeans.add(i, videoBean);

                            } else {
                                loadFeedAds();
                                break;
                            }
                        }
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts ads at positions 1, 5, 9 and onward of the list as it grows during the loop. With 8
     * videos and 2 queued ads: an ad goes to 1, v4 shifts to 5 and gets the second ad, then at 9
     * the queue is empty, so loadFeedAds runs and the loop ends. Pages are appended at the end, so
     * ads placed earlier keep their slots, and the type 4 check stops them from being doubled.
     */
    private void insertAdsEveryFour() {
        List<HomeVideoBeanNew.DataBean> dataBeans = adapter.getData();
        if (dataBeans != null && dataBeans.size() > 0) {
            if(feedAds != null && feedAds.size() > 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (i >= 1 && (i - 1) % 4 == 0) {
                        if (dataBeans.get(i).getType() != 4) {
                            if (feedAds.size() > 0) {
                                HomeVideoBeanNew.DataBean videoBean = new HomeVideoBeanNew.DataBean();
                                videoBean.setType(4);
                                videoBean.setTts(feedAds.get(0));
                                feedAds.remove(0);
                                // Inserting shifts later items down by one, so the next slot
                                // tested holds the item that followed.
                                dataBeans.add(i, videoBean);

                            } else {
                                loadFeedAds();
                                break;
                            }
                        }
                    }
                }
            }

            // A full refresh is used because insertions can land anywhere in the list.
            adapter.notifyDataSetChanged();
        }
    }

    private void loadFeedAds() {

        LogUtils.d(TAG, "tt");
        // The last argument is 0 before the load, 1 on success and 2 on error.
        AdStatistics.report(getActivity(), 2, 4, 0);
        TTAdNative mTTAdNative = AdManager.getInstance().createAdNative(context);
        // Asks for two ads with 640 by 320 images.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("906719293")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(2)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d(TAG, "tt-code:" + code + "---:" + message);
                AdStatistics.report(getActivity(), 2, 4, 2);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                AdStatistics.report(getActivity(), 2, 4, 1);
                // An empty result leaves the queue and list unchanged.
                if (list == null || list.size() <= 0) return;
                LogUtils.d(TAG, "tt-count:" + list.size());
                for (int i = 0; i < list.size(); i++) {
                    LogUtils.d(TAG, "tt-type:" + list.get(i).getImageMode());
                    // Video-mode ads are dropped; only the other image modes enter the queue.
                    if (list.get(i).getImageMode() != TTAdConstant.IMAGE_MODE_VIDEO) {
                        feedAds.add(list.get(i));
                    }
                }


                // Places the new ads at once, and may call loadFeedAds again if more slots remain
                // than ads.
                insertAdsEveryFour();

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
    }

    /**
     * On API 21 and above, installs an insets listener that lets the decor view consume insets
     * with the top removed, requests a new insets pass so this takes effect now, and makes the
     * status bar transparent.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
                if (Build.VERSION.SDK_INT >= 20) {
                    WindowInsets defaultInsets = view.onApplyWindowInsets(windowInsets);
                    // Drop the top inset so the content extends under the status bar
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
                return null;
            });
            ViewCompat.requestApplyInsets(decorView);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
    }

    /**
     * Asks the server to credit gold, using the same JSON-plus-signature form as loadVideos with
     * an empty videoId; the ad click passes type "1".
     */
    private void requestGold(String type) {
        LogUtils.d(TAG, "m=getGold");

        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getGold");
        params.put("userId", SpUtils.getString("userId"));
        params.put("videoId", "");
        params.put("type", type);
        ApiConfig.addCommonParams(params);
        String json = JSON.toJSONString(params);
        params.put("data", json);
        params.put("sign", SignUtils.sign(json));

        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(ApiConfig.GET_GOLD_URL);
        builder.params(params).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                CommonUtils.hideLoading();

                if (TextUtils.isEmpty(response)) {
                    CommonUtils.showNetError(context);
                    return;
                }
                LogUtils.d(TAG, "onResponse: " + response);
                NewTakeGoldBean takeGoldBean = JSON.parseObject(response, NewTakeGoldBean.class);

                if (takeGoldBean.isSuccess()) {
                    // On success a MyCenterEvent is posted on the default EventBus so subscribers
                    // can reload the user's totals.
                    EventBus.getDefault().post(new MyCenterEvent());
                } else {
                    // The failure text is shown only when present and the fragment still has an
                    // activity, which is cast to BaseActivity for the toast.
                    if (!TextUtils.isEmpty(takeGoldBean.getFailDesc()) && getActivity() != null) {
                        ((BaseActivity) getActivity()).showToast(takeGoldBean.getFailDesc());
                    }
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                CommonUtils.showNetError(context);
                CommonUtils.hideLoading();
            }
        });
    }

}
