package com.belvoro.sound.bean;

/**
 * The last ad clicked (platform and ad id), sent with the next gold request.
 */
public class AdRecord {
    /**
     * Both fields stay null until they are set.
     */
    private String platform;
    private String id;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
