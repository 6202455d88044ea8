package com.belvoro.sound.net;

import java.util.Map;

/**
 * Addresses of the app's API. Every request but the quiz goes to one address and is told apart by
 * its "m" field; the quiz is served by its own path.
 */
public class ApiConfig {
    /** Base address of the API server, from the "belvoro.api" setting. */
    public static final String BASE_URL = System.getProperty("belvoro.api", "http://127.0.0.1:18080/");
    public static final String API_URL = BASE_URL + "api";

    /**
     * These names all share one address; the server tells the requests apart by their "m" field,
     * not by the URL.
     */
    public static final String VIDEO_LIST_URL = API_URL;
    public static final String GET_GOLD_URL = API_URL;
    public static final String DIG_VIDEO_URL = API_URL;
    public static final String VIDEO_TRANSMIT_URL = API_URL;
    public static final String MY_GOLD_URL = API_URL;
    public static final String INVITE_DETAIL_URL = API_URL;
    public static final String TRANSMIT_LIST_URL = API_URL;
    public static final String GET_UPLOAD_VIDEO_LIST_URL = API_URL;
    public static final String DELETE_USER_VIDEO_URL = API_URL;
    public static final String OPEN_BOX_URL = API_URL;
    public static final String CONFIG_URL = API_URL;
    public static final String LOGIN_URL = API_URL;
    public static final String COMMENTS_URL = API_URL;
    public static final String POST_COMMENT_URL = API_URL;
    public static final String FRIENDS_LIST_URL = API_URL;
    public static final String GUESS_MUSIC_URL = BASE_URL + "guess/music";

    /**
     * Adds the fields every request carries. Callers add them before "data" and "sign", so the
     * signed JSON holds them too. ("platform" is left to callers: getGold sends the ad platform in
     * it.)
     */
    public static void addCommonParams(Map<String, String> params) {
        params.put("os", "android");
        // Seconds, not milliseconds: 1700000000123 ms becomes "1700000000". Because the timestamp
        // goes into the signed data, each call signs differently.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }
}
