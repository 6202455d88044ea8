package com.belvoro.sound.net;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/** Base callback of the app's API requests: logs each answer and error; callers call super. */
public class JsonCallback extends StringCallback {
    private static final String TAG = "JsonCallback";

    @Override
    public void onResponse(String response, int id) {
        Log.d(TAG, "onResponse: " + response);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e(TAG, "onError: " + call.request().url(), e);
    }
}
