package com.belvoro.sound.utils;

import com.belvoro.sound.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the income of a shown ad: its platform, its kind and its eCPM.
 */
public class AdIncomeUtils {

    public static void recordIncome(String platform, String adType, int ecpm) {
        Map<String, String> values = new HashMap<>();
        values.put("platform", platform);
        values.put("ad_type", adType);
        // Umeng event values are strings, so an eCPM of 150 is sent as "150".
        values.put("ecpm", String.valueOf(ecpm));
        MobclickAgent.onEvent(MyApplication.getInstance(), "ad_income", values);
    }
}
