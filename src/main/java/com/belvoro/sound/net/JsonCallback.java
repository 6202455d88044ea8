package com.belvoro.sound.net;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

/** Base callback of the app's API requests: logs each answer and error; callers call super. */
public class JsonCallback extends StringCallback {
    private static final String TAG = "JsonCallback";

    /** A non-empty answer that is no JSON object goes to onError, as a failed request does. */
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        String body = super.parseNetworkResponse(response, id);
        // An empty body is let through, so callers can handle "" themselves.
        if (!TextUtils.isEmpty(body) && JSON.parseObject(body) == null) {
            // An exception thrown here reaches onError rather than onResponse.
            throw new JSONException("not a JSON object: " + body);
        }
        return body;
    }

    @Override
    public void onResponse(String response, int id) {
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Only the URL is logged, not the posted parameters.
        Log.e(TAG, "onError: " + call.request().url(), e);
    }
}
