package com.belvoro.sound.ad;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belvoro.sound.net.ApiConfig;
import com.belvoro.sound.net.JsonCallback;
import com.belvoro.sound.utils.LogUtils;
import com.belvoro.sound.utils.SignUtils;
import com.belvoro.sound.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server's app config (ad switches, ad sources and ids). The last loaded config is cached in
 * preferences, and its splash sources are kept as "splash_config" for the splash rotation.
 */
public class AppConfig {

    private static final String TAG = AppConfig.class.getSimpleName();

    /**
     * Starts as a default instance, so getConfig() can be used before any config is read; its
     * lists and ids are null until then.
     */
    private static AppConfig config = new AppConfig();
    /**
     * A client separate from OkHttpUtils, used only for tracking urls.
     */
    private static final OkHttpClient trackClient = new OkHttpClient();

    public boolean success;
    public boolean hide_all_ad;
    public boolean use_toutiao;
    public ArrayList<String> native_ad;
    public ArrayList<String> reward_ad;
    public ArrayList<String> tencent_feed_ad;
    public ArrayList<String> start_ad;
    public ArrayList<String> draw_ad_array;
    /**
     * fastjson starts from this default, so a parsed config without agreement_address keeps it.
     */
    public String agreement_address = ApiConfig.BASE_URL + "agreement";
    public String toutiao_reward_ad_id;
    public String tencent_reward_ad_id;
    public String toutiao_pic_3_ad_id;
    public String tencent_pic_3_ad_id;

    public static AppConfig getConfig() {
        return config;
    }

    /** Takes the cached config, if any, so that it can be used before the next load answers. */
    public static void initialize(Context context) {
        String cached = SpUtils.getString("app_config");
        // Only a non-empty cache replaces the default, and loadConfig caches only successful
        // answers.
        if (!TextUtils.isEmpty(cached)) {
            config = JSON.parseObject(cached, AppConfig.class);
        }
    }

    /**
     * Loads the config. On an answer the callback gets the server's success and the answer
     * (never empty); on a network failure it gets false and an empty response.
     */
    public static void loadConfig(Application application, final ConfigLoadCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("m", "getConfig");
        ApiConfig.addCommonParams(params);
        String data = JSON.toJSONString(params);
        params.put("data", data);
        params.put("sign", SignUtils.sign(data));
        OkHttpUtils.post().url(ApiConfig.CONFIG_URL).params(params).build().execute(new JsonCallback() {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty answer is reported like a network failure and leaves the current config
                // and the cache as they were.
                if (TextUtils.isEmpty(response)) {
                    callback.onConfigLoaded(false, "");
                    return;
                }
                AppConfig loaded = JSON.parseObject(response, AppConfig.class);
                // A failed answer also leaves the current config and the cache untouched.
                if (loaded.success) {
                    config = loaded;
                    // The raw answer is cached, so initialize parses exactly what the server sent.
                    SpUtils.put("app_config", response);
                    // Without start_ad, "" is stored instead of skipping the key, so an older
                    // splash list does not survive.
                    SpUtils.put("splash_config", loaded.start_ad == null ? "" : JSON.toJSONString(loaded.start_ad));
                }
                // Runs on every non-empty answer, also when success is false, so the caller can
                // read the failure from response.
                callback.onConfigLoaded(loaded.success, response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A network failure reports the same as an empty answer: false and "".
                callback.onConfigLoaded(false, "");
            }
        });
    }

    /** Counts a click on an ad of the given platform at the given place. */
    public static void recordClick(Context context, String platform, String position) {
        Map<String, String> event = new HashMap<>();
        event.put("platform", platform);
        event.put("position", position);
        MobclickAgent.onEvent(context, "ad_click", event);
    }

    /** Requests an ad's show or click tracking url; the answer is not read. */
    public static void reportUrl(Context context, String url) {
        // Ads without a tracking url are skipped.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Runs on OkHttp's own threads; nothing here touches the UI.
        trackClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d(TAG, "report failed: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body must be closed even though it is not read, or the connection is not
                // released.
                response.close();
            }
        });
    }

    public boolean isUse_toutiao() {
        return use_toutiao;
    }

    public ArrayList<String> getNative_ad() {
        return native_ad;
    }

    public ArrayList<String> getReward_ad() {
        return reward_ad;
    }

    public ArrayList<String> getTencent_feed_ad() {
        return tencent_feed_ad;
    }

    public ArrayList<String> getStart_ad() {
        return start_ad;
    }

    public ArrayList<String> getDraw_ad_array() {
        return draw_ad_array;
    }

    public String getAgreement_address() {
        return agreement_address;
    }

    public String getToutiao_reward_ad_id() {
        return toutiao_reward_ad_id;
    }

    public String getTencent_reward_ad_id() {
        return tencent_reward_ad_id;
    }

    public String getToutiao_pic_3_ad_id() {
        return toutiao_pic_3_ad_id;
    }

    public String getTencent_pic_3_ad_id() {
        return tencent_pic_3_ad_id;
    }

    public interface ConfigLoadCallback {
        void onConfigLoaded(boolean success, String response);
    }
}
