/*
 * Subclasses MeizuPushReceiver with an empty body, so it inherits all receiver behavior unchanged.
 */
package com.belvoro.sound.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuPushCustomReceiver extends MeizuPushReceiver {
}
