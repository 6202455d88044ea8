package com.belvoro.sound.dto;

/** An answer that only says whether the request succeeded. */
public class NewBaseBean {
    /**
     * Public, so fastjson sets it directly; a missing key leaves false.
     */
    public boolean success;
}
