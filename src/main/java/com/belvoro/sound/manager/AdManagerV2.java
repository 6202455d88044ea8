package com.belvoro.sound.manager;

/**
 * Ad manager of the V2 home screen, which only declares a field of this type.
 */
public class AdManagerV2 {
}
