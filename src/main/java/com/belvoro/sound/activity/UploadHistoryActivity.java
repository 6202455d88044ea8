/*
 * Shows the uploaded videos for the user id stored under "userId" in a two-column staggered grid.
 * It keeps their like and share figures in step with other screens. onCreate registers a local
 * broadcast receiver for ACTION_INFO_REFRESH, attaches a MyUploadVideosAdapter and requests the
 * list once, and a successful response is appended to the adapter. The receiver patches a matching
 * item in place, and onDestroy unregisters it.
 */
package com.belvoro.sound.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvoro.sound.R;
import com.belvoro.sound.adapter.MyUploadVideosAdapter;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class UploadHistoryActivity extends BaseActivity {

    private static final String TAG = UploadHistoryActivity.class.getSimpleName();
    /**
     * Action that senders use with LocalBroadcastManager, carrying a serializable DataBean under
     * "info" to push updated digg state into this list.
     */
    public static final String ACTION_INFO_REFRESH = "info_refresh";

    private RecyclerView recyclerView;
    private MyUploadVideosAdapter adapter;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without an info extra is ignored. Otherwise the first adapter item with
            // the same id takes only is_digg, digg_count and transmit_count, and only that row is
            // redrawn. If no id matches, the list is left unchanged.
            if (intent.hasExtra("info")) {
                HomeVideoBeanNew.DataBean info = (HomeVideoBeanNew.DataBean) intent.getSerializableExtra("info");

                if(adapter != null && adapter.getVideos() != null) {
                    for (int i = 0; i < adapter.getVideos().size(); i++) {
                        if (adapter.getVideos().get(i).getId() == info.getId()) {
                            adapter.getVideos().get(i).setIs_digg(info.getIs_digg());
                            adapter.getVideos().get(i).setDigg_count(info.getDigg_count());
                            adapter.getVideos().get(i).setTransmit_count(info.getTransmit_count());
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
    };

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.my_upload);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_upload_history_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(ACTION_INFO_REFRESH));

        recyclerView = findViewById(R.id.list);
        adapter = new MyUploadVideosAdapter(this);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        loadUploadHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate, so the broadcast manager stops holding this
        // receiver and, through it, the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    /**
     * Sends m to pick the server method and userId from SpUtils, then ApiConfig adds its common
     * fields. The map is turned into JSON before data and sign are put in, so data holds just
     * those fields and sign is computed over that exact string.
     */
    private void loadUploadHistory() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getUploadVideoList");//固定值
        params.put("userId", SpUtils.getString("userId"));//用户ID
        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));

        OkHttpUtils
                .post()
                .url(ApiConfig.GET_UPLOAD_VIDEO_LIST_URL)
                .params(params)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        CommonUtils.hideLoading();
                        LogUtils.d(TAG, "onResponse: " + response);
                        // An empty reply or an unsuccessful result leaves the grid as it is.
                        // Results are appended, not swapped in, so a second call would add the
                        // same videos again.
                        if (!TextUtils.isEmpty(response)) {
                            HomeVideoBeanNew videoBean = JSON.parseObject(response, HomeVideoBeanNew.class);
                            if (videoBean.isSuccess()) {
                                adapter.addVideos((ArrayList<HomeVideoBeanNew.DataBean>) videoBean.getResult());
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
