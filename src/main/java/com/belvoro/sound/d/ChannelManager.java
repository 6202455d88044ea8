/*
 * Reads the UMENG_CHANNEL value from the app's manifest meta-data on every getChannelInfo call and
 * wraps it in an immutable ChannelInfo; nothing is cached between calls.
 */
package com.belvoro.sound.d;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belvoro.sound.MyApplication;

/**
 * The distribution channel, from the manifest's UMENG_CHANNEL meta-data ("" when it has none).
 */
public class ChannelManager {

    private static final ChannelManager instance = new ChannelManager();

    public static ChannelManager getInstance() {
        return instance;
    }

    public ChannelInfo getChannelInfo() {
        // "" stays the result when there is no meta-data, no such key, or the lookup fails.
        String channel = "";
        try {
            MyApplication app = MyApplication.getInstance();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            // getString gives null for a missing key or a value that is not a string, and either
            // case keeps "".
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                channel = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is only logged.
            e.printStackTrace();
        }
        return new ChannelInfo(channel);
    }

    public static class ChannelInfo {
        private final String channel;

        ChannelInfo(String channel) {
            this.channel = channel;
        }

        public String getChannel() {
            return channel;
        }
    }
}
