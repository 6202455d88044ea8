package com.belvoro.sound.bean;

/**
 * Whether the server's own (h5 or app) ad after video id was shown and clicked; kept in preferences
 * as JSON until a gold request reports it.
 */
public class PlatformAdRecord {
    /**
     * The id of the server's ad. Both flags start false and are only ever set.
     */
    private int id;
    private boolean is_show;
    private boolean is_click;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean is_show() {
        return is_show;
    }

    public void set_show(boolean is_show) {
        this.is_show = is_show;
    }

    public boolean is_click() {
        return is_click;
    }

    public void set_click(boolean is_click) {
        this.is_click = is_click;
    }
}
