package com.belvoro.sound.dto;

import java.util.List;

/** Answer of getInviteDetail: the gold paid for the first, second, ... invite. */
public class InvestDetail {
    private boolean success;
    private List<Integer> result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Index 0 is the first invite's gold. The list is null when the key is absent.
     */
    public List<Integer> getResult() {
        return result;
    }

    public void setResult(List<Integer> result) {
        this.result = result;
    }
}
