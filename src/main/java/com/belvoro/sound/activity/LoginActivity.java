/*
 * Collects the phone number and SMS code and sends them as a signed "login" request. On a
 * successful answer it saves the returned ids in preferences and closes; otherwise it shows the
 * server's failure text or a network error.
 */
package com.belvoro.sound.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvoro.sound.R;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Sign-in with phone number and SMS code. Stores the user's "userId" (sent by every request) and
 * "investCode" (the invite page), then returns.
 */
public class LoginActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText codeEdit;

    @Override
    public String getTitleText() {
        return getString(R.string.login);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneEdit = findViewById(R.id.login_phone);
        codeEdit = findViewById(R.id.login_code);
        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Builds the request in a fixed order: the two fields and the common params first, then "data"
     * as the JSON of those, then "sign" over that string. Anything added after serializing would
     * sit outside the signed data.
     */
    private void login() {
        Map<String, String> params = new HashMap<>();
        params.put("m", "login");
        // Both fields are trimmed, so surrounding spaces are not sent; empty fields are not
        // checked here and go out as empty strings.
        params.put("phone", phoneEdit.getText().toString().trim());
        params.put("code", codeEdit.getText().toString().trim());
        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));
        OkHttpUtils.post().url(ApiConfig.LOGIN_URL).params(params).build().execute(new JsonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                CommonUtils.showNetError(context);
            }

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty body counts as a network error, the same as onError.
                if (TextUtils.isEmpty(response)) {
                    CommonUtils.showNetError(context);
                    return;
                }
                JSONObject object = JSON.parseObject(response);
                // getBooleanValue gives false when "success" is absent, so such an answer takes
                // the failure branch and toasts "failDesc".
                if (object.getBooleanValue("success")) {
                    JSONObject result = object.getJSONObject("result");
                    SpUtils.put("userId", result.getString("userId"));
                    SpUtils.put("investCode", result.getString("investCode"));
                    showToast(getString(R.string.login_success));
                    // Closing right after saving means the screen that opened this one can read
                    // the stored userId when it resumes.
                    finish();
                } else {
                    showToast(object.getString("failDesc"));
                }
            }
        });
    }
}
