// Stand-in for Aliyun's MediaLoader (plain stand-in: the preload cache; the stand-in player fetches nothing, so
// loading does nothing).
package com.aliyun.loader;

public class MediaLoader {
    private static final MediaLoader INSTANCE = new MediaLoader();

    public static MediaLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, long duration) {
    }
}
