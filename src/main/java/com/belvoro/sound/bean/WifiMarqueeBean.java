package com.belvoro.sound.bean;

/** One tip line of the WiFi tab's marquee. */
public class WifiMarqueeBean {
    private String text;

    /**
     * The text is fixed here, and there is no setter.
     */
    public WifiMarqueeBean(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
