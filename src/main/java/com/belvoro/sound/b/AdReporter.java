/*
 * Sends each ad event to Umeng as the custom event "ad_event", with the network name and the event
 * code as string attributes, so code 13 arrives as "13".
 */
package com.belvoro.sound.b;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-network ad events: 10 request, 11 loaded, 12 error, 13 click, 14 exposure.
 */
public class AdReporter {

    public static void report(Context context, String network, int event) {
        Map<String, String> values = new HashMap<>();
        values.put("network", network);
        values.put("event", String.valueOf(event));
        MobclickAgent.onEvent(context, "ad_event", values);
    }
}
