/*
 * Holds one parsed feed answer: fastjson fills success and the list of DataBean pages from the
 * server's JSON, matching each key to a property through the snake_case getters and setters, so
 * getChanel_url maps to the key chanel_url. DataBean also carries fields that the app sets after
 * parsing: watch and click flags, and the ad SDK objects loaded for an ad page. The JSONField
 * flags keep those fields out of JSON in both directions, and transient keeps them out of Java
 * serialization, so a serialized DataBean carries only the server's data.
 */
package com.belvoro.sound.dto;

import com.alibaba.fastjson.annotation.JSONField;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.List;

/** Answer of getVideoListNew, getTransmitList and getUploadVideoList. */
public class HomeVideoBeanNew {
    /**
     * A missing key leaves this false, and CollectFragment uses result only when it is true.
     */
    private boolean success;
    /**
     * Null when the key is absent. CollectFragment casts it to ArrayList, so that cast holds only
     * if the list filled in here is an ArrayList.
     */
    private List<DataBean> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getResult() {
        return result;
    }

    public void setResult(List<DataBean> result) {
        this.result = result;
    }

    /**
     * One page of the feed: a video (type 0) from the server, or an ad page (1 GDT, 4 Toutiao) the
     * app puts in. play_ad names the ad after the video, ad_* describe the server's own ad.
     */
    public static class DataBean implements Serializable {
        /**
         * Only DataBean is Serializable, not the wrapper, so a single page can travel as an Intent
         * extra; CollectFragment reads one with getSerializableExtra. Every non-transient field
         * here is a primitive or a String.
         */
        private int id;
        /**
         * An int, so a page whose JSON has no type key reads as 0, which is the video value given
         * in the class comment.
         */
        private int type;
        private String title;
        private String chanel_url;
        private String play_ad;
        private String author_name;
        private String author_avatar;
        private String video_cover;
        /**
         * Counts and int flags default to 0 when the server leaves them out, so a missing count
         * reads as zero.
         */
        private int digg_count;
        private int transmit_count;
        private int is_digg;
        private int lingqu;
        /**
         * A missing click_reward key reads as false.
         */
        private boolean click_reward;
        /**
         * Kept as a String and separate from the int type above; it stays null when the key is
         * absent.
         */
        private String ad_type;
        private String ad_media_path;
        private String ad_target_url;
        private String ad_logo_url;
        private String ad_source;
        private String ad_detail;
        private String ad_app_package;
        private String ad_unit_id;
        private String aclick_url;
        private String ashow_url;

        /** Set by the app once the video has been watched to its end. */
        @JSONField(serialize = false, deserialize = false)
        private transient boolean watched;
        /** Set by the app when the ad shown on this page was clicked. */
        @JSONField(serialize = false, deserialize = false)
        private transient boolean ad_clicked;
        /** The Toutiao draw ad shown on an ad page (type 4). */
        @JSONField(serialize = false, deserialize = false)
        private transient TTDrawFeedAd ttVideos;
        /** The Tencent draw ad shown on an ad page (type 1). */
        @JSONField(serialize = false, deserialize = false)
        private transient NativeUnifiedADData gdtVideos;
        /** A Tencent express ad put in the list (type 1). */
        @JSONField(serialize = false, deserialize = false)
        private transient NativeExpressADView gdt;
        /** A Toutiao feed ad put in the list (type 4). */
        @JSONField(serialize = false, deserialize = false)
        private transient TTFeedAd tts;

        /**
         * Returns 0 when the JSON had no id, and a caller cannot tell that apart from a real id of
         * 0.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getChanel_url() {
            return chanel_url;
        }

        public void setChanel_url(String chanel_url) {
            this.chanel_url = chanel_url;
        }

        public String getPlay_ad() {
            return play_ad;
        }

        public void setPlay_ad(String play_ad) {
            this.play_ad = play_ad;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getAuthor_avatar() {
            return author_avatar;
        }

        public void setAuthor_avatar(String author_avatar) {
            this.author_avatar = author_avatar;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public int getDigg_count() {
            return digg_count;
        }

        public void setDigg_count(int digg_count) {
            this.digg_count = digg_count;
        }

        public int getTransmit_count() {
            return transmit_count;
        }

        public void setTransmit_count(int transmit_count) {
            this.transmit_count = transmit_count;
        }

        /**
         * Returned as the raw int the server sent, with no mapping to a boolean here.
         */
        public int getIs_digg() {
            return is_digg;
        }

        public void setIs_digg(int is_digg) {
            this.is_digg = is_digg;
        }

        public int getLingqu() {
            return lingqu;
        }

        public void setLingqu(int lingqu) {
            this.lingqu = lingqu;
        }

        public boolean isClick_reward() {
            return click_reward;
        }

        public void setClick_reward(boolean click_reward) {
            this.click_reward = click_reward;
        }

        public String getAd_type() {
            return ad_type;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public String getAd_media_path() {
            return ad_media_path;
        }

        public void setAd_media_path(String ad_media_path) {
            this.ad_media_path = ad_media_path;
        }

        public String getAd_target_url() {
            return ad_target_url;
        }

        public void setAd_target_url(String ad_target_url) {
            this.ad_target_url = ad_target_url;
        }

        public String getAd_logo_url() {
            return ad_logo_url;
        }

        public void setAd_logo_url(String ad_logo_url) {
            this.ad_logo_url = ad_logo_url;
        }

        public String getAd_source() {
            return ad_source;
        }

        public void setAd_source(String ad_source) {
            this.ad_source = ad_source;
        }

        public String getAd_detail() {
            return ad_detail;
        }

        public void setAd_detail(String ad_detail) {
            this.ad_detail = ad_detail;
        }

        public String getAd_app_package() {
            return ad_app_package;
        }

        public void setAd_app_package(String ad_app_package) {
            this.ad_app_package = ad_app_package;
        }

        public String getAd_unit_id() {
            return ad_unit_id;
        }

        public void setAd_unit_id(String ad_unit_id) {
            this.ad_unit_id = ad_unit_id;
        }

        public String getAclick_url() {
            return aclick_url;
        }

        public void setAclick_url(String aclick_url) {
            this.aclick_url = aclick_url;
        }

        public String getAshow_url() {
            return ashow_url;
        }

        public void setAshow_url(String ashow_url) {
            this.ashow_url = ashow_url;
        }

        public void setWatched(boolean watched) {
            this.watched = watched;
        }

        public void setAd_clicked(boolean ad_clicked) {
            this.ad_clicked = ad_clicked;
        }

        /**
         * False on a freshly parsed or deserialized bean, because the field is neither read from
         * JSON nor serialized.
         */
        public boolean isAd_clicked() {
            return ad_clicked;
        }

        /**
         * Null until the app stores a loaded Toutiao draw ad. It is never filled from JSON and is
         * dropped from a serialized copy.
         */
        public TTDrawFeedAd getTtVideos() {
            return ttVideos;
        }

        public void setTtVideos(TTDrawFeedAd ttVideos) {
            this.ttVideos = ttVideos;
        }

        /**
         * Likewise null until set, and absent from any serialized copy.
         */
        public NativeUnifiedADData getGdtVideos() {
            return gdtVideos;
        }

        public void setGdtVideos(NativeUnifiedADData gdtVideos) {
            this.gdtVideos = gdtVideos;
        }

        public void setGdt(NativeExpressADView gdt) {
            this.gdt = gdt;
        }

        /**
         * Same as the other ad holders: set by the app, never parsed, and dropped on
         * serialization.
         */
        public TTFeedAd getTts() {
            return tts;
        }

        public void setTts(TTFeedAd tts) {
            this.tts = tts;
        }
    }
}
