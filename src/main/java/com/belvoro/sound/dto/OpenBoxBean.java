/*
 * Holds the parsed openBox answer and is Serializable so it can be put into an Intent or Bundle; a
 * missing failDesc stays null, and missing gold or total read 0.
 */
package com.belvoro.sound.dto;

import java.io.Serializable;

/** Answer of openBox: gold is what the box paid, total the user's gold after it. */
public class OpenBoxBean implements Serializable {
    private boolean success;
    private String failDesc;
    private int gold;
    private int total;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
