// Stand-in for Umeng's UMShareAPI (plain stand-in: a singleton; no share activity ever returns a result to it).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Empty here; in Umeng it delivers the share result to the UMShareListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
