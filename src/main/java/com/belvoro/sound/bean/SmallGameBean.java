/*
 * Plain data holder for one small game: its icon, name and url.
 */
package com.belvoro.sound.bean;

public class SmallGameBean {
    public String icon;
    public String name;
    public String url;
}
