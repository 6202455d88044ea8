/*
 * Posts a signed "getFriendsList" request for the stored userId and the "upCode" extra, then
 * rebuilds the list with one inflated row per friend showing the nickname and avatar. A network
 * failure shows the no-network view; tapping it clears the view and repeats the same request.
 */
package com.belvoro.sound.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvoro.sound.R;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.Glide.ImageLoader;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * The friends a user invited. Extra "upCode": whose invitees to list; "" lists the signed-in
 * user's own.
 */
public class MyFriendsListActivity extends BaseActivity {

    private static final String TAG = MyFriendsListActivity.class.getSimpleName();
    private LinearLayout friendsLayout;

    @Override
    public String getTitleText() {
        return "我的好友";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_friends_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendsLayout = findViewById(R.id.friends_layout);
        loadFriends();
    }

    @Override
    protected void onRefresh() {
        noNetView.setVisibility(View.GONE);
        loadFriends();
    }

    /**
     * Serializes params into "data" only after userId, upCode and the common params are in, and
     * signs that string. The request is rebuilt on every call, so a retry rereads userId from
     * preferences.
     */
    private void loadFriends() {
        HashMap<String, String> params = new HashMap<>();
        params.put("m", "getFriendsList");
        params.put("userId", SpUtils.getString("userId"));
        params.put("upCode", getIntent().getStringExtra("upCode"));
        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));
        OkHttpUtils.post().url(ApiConfig.FRIENDS_LIST_URL).params(params).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                LogUtils.d(TAG, "onResponse: " + response);
                // An empty body shows the network error toast but, unlike onError, leaves the
                // no-network view hidden.
                if (TextUtils.isEmpty(response)) {
                    CommonUtils.showNetError(context);
                    return;
                }
                JSONObject reply = JSON.parseObject(response);
                // A reply with success false is dropped without a message, and any rows already
                // shown stay.
                if (!reply.getBooleanValue("success")) {
                    return;
                }
                // Clearing first keeps a reload from stacking a second copy of the rows; an empty
                // result array leaves the list empty.
                friendsLayout.removeAllViews();
                JSONArray friends = reply.getJSONArray("result");
                for (int i = 0; i < friends.size(); i++) {
                    JSONObject friend = friends.getJSONObject(i);
                    // With a null parent, the row's root layout_ attributes are dropped; addView
                    // then gives it the LinearLayout's default params.
                    View itemView = View.inflate(context, R.layout.item_friend, null);
                    ((TextView) itemView.findViewById(R.id.nick)).setText(friend.getString("nickname"));
                    ImageLoader.load(context, friend.getString("avatar"), (ImageView) itemView.findViewById(R.id.avatar));
                    friendsLayout.addView(itemView);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                CommonUtils.showNetError(context);
                // Shown after each failed request; onRefresh hides it again before retrying.
                noNetView.setVisibility(View.VISIBLE);
            }
        });
    }
}
