package com.belvoro.sound.bean;

/**
 * Posted when the user's gold has changed.
 */
public class MyCenterEvent {
}
