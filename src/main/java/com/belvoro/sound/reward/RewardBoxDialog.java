/*
 * Shows a title-less dialog whose views are built once, then opens the reward box through the API
 * and writes the outcome into its result text. showWithTitle or prepare must run before open,
 * which relies on the views they find. open checks the stored userId, sends a signed openBox
 * request, and on success adds the returned gold to the stored total.
 */
package com.belvoro.sound.reward;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvoro.sound.R;
import com.belvoro.sound.dto.OpenBoxBean;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.CommonUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * The reward box: shown with its title, then opened, which pays a signed-in user the server's
 * gold (openBox) and shows it; a guest is told to sign in.
 */
public class RewardBoxDialog extends Dialog {

    private TextView titleTv;
    private TextView resultTv;
    private View okBtn;

    public RewardBoxDialog(Context context) {
        super(context);
    }

    /** Builds the dialog's views. */
    public void prepare() {
        // The views are already built, so the dialog returns without setting the content and click
        // listener a second time.
        if (titleTv != null) {
            return;
        }
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reward_box);
        titleTv = findViewById(R.id.reward_box_title);
        resultTv = findViewById(R.id.reward_box_result);
        okBtn = findViewById(R.id.reward_box_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showWithTitle(String title, boolean cancelable) {
        prepare();
        titleTv.setText(title);
        setCancelable(cancelable);
        show();
    }

    /** Opens the box for the tool named rewardType. */
    public void open(String rewardType) {
        // okBtn is set only in prepare, so prepare must have run first.
        okBtn.setVisibility(View.VISIBLE);
        // An empty userId, which is the preferences' default, means no one is signed in, and no
        // request is sent.
        if (TextUtils.isEmpty(SpUtils.getString("userId"))) {
            resultTv.setText("登录后开宝箱可领金币");
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("m", "openBox");
        param.put("userId", SpUtils.getString("userId"));
        param.put("reward_type", rewardType);
        // The common fields go in before the map becomes JSON, so data holds m, userId,
        // reward_type, os and timestamp; data and sign are added afterwards and are not part of
        // the signed text.
        ApiConfig.addCommonParams(param);
        String data = JSON.toJSONString(param);
        param.put("data", data);
        param.put("sign", SignUtils.sign(data));

        OkHttpUtils.post()
                .url(ApiConfig.OPEN_BOX_URL)
                .params(param)
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // An empty body is treated like a network failure, while a body that is
                        // not a JSON object never reaches here because JsonCallback sends it to
                        // onError.
                        if (TextUtils.isEmpty(response)) {
                            resultTv.setText(R.string.hint_no_net);
                            return;
                        }
                        OpenBoxBean result = JSON.parseObject(response, OpenBoxBean.class);
                        if (result.isSuccess()) {
                            // With 120 stored and 30 won, the stored total becomes 150 and the
                            // dialog shows +30.
                            CommonUtils.updateGold(result.getGold());
                            resultTv.setText("+" + result.getGold() + "金币");
                        } else {
                            resultTv.setText(result.getFailDesc());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        resultTv.setText(R.string.hint_no_net);
                    }
                });
    }
}
