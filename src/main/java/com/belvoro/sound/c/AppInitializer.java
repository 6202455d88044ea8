package com.belvoro.sound.c;

import android.content.Context;

import com.belvoro.sound.utils.AdManager;

/**
 * Sets up the third-party SDKs at start.
 */
public class AppInitializer {

    public static void init(Context context) {
        // The ad SDK setup is the only step here.
        AdManager.init();
    }
}
