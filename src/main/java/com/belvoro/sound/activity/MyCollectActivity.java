/*
 * Lists the user's saved videos in a two-column staggered grid and keeps single entries current
 * through broadcasts. onCreate registers refreshReceiver with the local broadcast manager, builds
 * the adapter and starts loadCollectList. onRefresh from the base class reruns that load, and
 * onDestroy unregisters the receiver. The list comes from a signed POST with method
 * getTransmitList, and its result is passed to the adapter on success.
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
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belvoro.sound.R;
import com.belvoro.sound.adapter.MyCollectVideosAdapter;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.CommonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MyCollectActivity extends BaseActivity {

    private static final String TAG = MyCollectActivity.class.getSimpleName();
    /**
     * Action that other screens send through LocalBroadcastManager, with a serializable DataBean
     * under the info extra, to update one entry here.
     */
    public static final String ACTION_INFO_REFRESH = "info_refresh";
    private RecyclerView recyclerView;
    private MyCollectVideosAdapter adapter;
    /**
     * The receiver is created with the activity and registered in onCreate before the adapter
     * exists. The null check therefore drops a broadcast that arrives before the adapter or its
     * videos are set.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("info")) {
                HomeVideoBeanNew.DataBean info = (HomeVideoBeanNew.DataBean) intent.getSerializableExtra("info");
                if (adapter == null || adapter.getVideos() == null) {
                    return;
                }
                adapter.refresh(info);
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_collect_layout;
    }

    @Override
    public String getTitleText() {
        return getResources().getString(R.string.my_collect);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadCollectList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter(ACTION_INFO_REFRESH));
        recyclerView = findViewById(R.id.list);
        adapter = new MyCollectVideosAdapter(this);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        loadCollectList();
    }

    private void loadCollectList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getTransmitList");
        params.put("userId", SpUtils.getString("userId"));
        ApiConfig.addCommonParams(params);
        // The JSON is built before data and sign are added, so the sign covers only the plain
        // fields and common params.
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));
        PostFormBuilder builder = OkHttpUtils.post().url(ApiConfig.TRANSMIT_LIST_URL);
        builder.params(params).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                CommonUtils.hideLoading();
                LogUtils.d(TAG, "onResponse: " + response);
                // Any reply, even an empty one, hides the no-network view; an empty or
                // unsuccessful reply leaves the grid as it was.
                noNetView.setVisibility(View.GONE);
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
                // The no-network view is shown only when the error comes with no connection; other
                // errors only show the network error message.
                if (CommonUtils.getNetworkState() == CommonUtils.NetworkState.NO_NET) {
                    noNetView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps the receiver from outliving the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }
}
