/*
 * Holds the parsed getGold answer with two optional server texts, warn_message and failDesc;
 * missing keys leave result at 0 and both texts null.
 */
package com.belvoro.sound.dto;

/** Answer of getGold: result is the gold just added. */
public class NewTakeGoldBean {
    private boolean success;
    private int result;
    private String warn_message;
    private String failDesc;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getWarn_message() {
        return warn_message;
    }

    public void setWarn_message(String warn_message) {
        this.warn_message = warn_message;
    }

    public String getFailDesc() {
        return failDesc;
    }

    public void setFailDesc(String failDesc) {
        this.failDesc = failDesc;
    }
}
