package com.belvoro.sound.config;

import com.belvoro.sound.net.ApiConfig;

/**
 * Address of the H5 game-centre page that SandwGameActivity shows.
 */
public class UrlHelper {

    /** The game-centre page on the app's server, for the given channel. */
    public static String buildUrl(String channelId) {
        // channelId goes into the query unchanged.
        return ApiConfig.BASE_URL + "game/center?channel=" + channelId;
    }
}
