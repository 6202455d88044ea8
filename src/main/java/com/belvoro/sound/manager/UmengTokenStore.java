package com.belvoro.sound.manager;

import com.belvoro.sound.utils.SpUtils;

/**
 * The Umeng push device token, put in shared links so that an install can be traced back; empty
 * until push registration has stored one.
 */
public class UmengTokenStore {

    /**
     * Returns "", never null, when no token has been stored.
     */
    public static String getToken() {
        return SpUtils.getString("umeng_token");
    }
}
