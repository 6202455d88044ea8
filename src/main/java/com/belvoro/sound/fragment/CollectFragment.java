/*
 * Shows the user's collected pages. onCreateView sets up a two-column staggered grid backed by
 * MyCollectVideosAdapter, registers a local receiver, and posts one signed getTransmitList
 * request; a successful result is appended to the adapter. The receiver is removed again in
 * onDestroyView, and it passes each broadcast DataBean to the adapter's refresh, so one item can
 * change without reloading the list.
 */
package com.belvoro.sound.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.belvoro.sound.R;
import com.belvoro.sound.activity.MyCollectActivity;
import com.belvoro.sound.adapter.MyCollectVideosAdapter;
import com.belvoro.sound.dto.HomeVideoBeanNew;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * The user's collected videos (getTransmitList) in two columns, as MyCollectActivity shows them;
 * counts follow the "info_refresh" broadcast.
 */
public class CollectFragment extends BaseFragment {

    private MyCollectVideosAdapter adapter;

    /**
     * Intents without an info extra are ignored. adapter is already set when this runs, because
     * the receiver is registered only after the adapter is built.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("info")) {
                adapter.refresh((HomeVideoBeanNew.DataBean) intent.getSerializableExtra("info"));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_my_collect_layout, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.list);
        adapter = new MyCollectVideosAdapter(getActivity());
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter(MyCollectActivity.ACTION_INFO_REFRESH));
        loadCollectList();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; without it the receiver would outlive the
        // view and keep refreshing a detached adapter.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    private void loadCollectList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getTransmitList");
        params.put("userId", SpUtils.getString("userId"));
        // Common params go in before the JSON is built, so they are covered by data and its sign.
        ApiConfig.addCommonParams(params);
        // data is the JSON of m, userId and the common params only; data and sign are added
        // afterwards and are not part of what is signed.
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));
        // The request posts every map entry, so the raw fields are sent alongside data and sign.
        OkHttpUtils.post().url(ApiConfig.TRANSMIT_LIST_URL).params(params).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty body is dropped silently, with no error shown.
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
                // The callback can arrive after the fragment is detached, when getActivity() would
                // be null, so the error is shown only while the fragment is added.
                if (isAdded()) {
                    CommonUtils.showNetError(getActivity());
                }
            }
        });
    }
}
