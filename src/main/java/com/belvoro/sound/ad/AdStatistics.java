package com.belvoro.sound.ad;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad funnel statistics. position: 1 splash, 2 in-feed; platform: 4 toutiao, 1 tencent;
 * stage: 0 request, 1 loaded, 2 failed, 3 shown.
 */
public class AdStatistics {

    /**
     * All three codes go to the "ad_statistics" event as strings. Callers must use the codes
     * listed above, since the event carries nothing else.
     */
    public static void report(Context context, int position, int platform, int stage) {
        Map<String, String> event = new HashMap<>();
        event.put("position", String.valueOf(position));
        event.put("platform", String.valueOf(platform));
        event.put("stage", String.valueOf(stage));
        MobclickAgent.onEvent(context, "ad_statistics", event);
    }
}
