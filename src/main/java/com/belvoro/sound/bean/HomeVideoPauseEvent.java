package com.belvoro.sound.bean;

/**
 * Asks the home feed to pause its video.
 */
public class HomeVideoPauseEvent {
}
