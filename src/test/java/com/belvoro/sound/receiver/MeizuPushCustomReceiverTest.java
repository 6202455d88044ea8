/*
 * Robolectric test that resolves a Meizu push RECEIVE broadcast, with the app's package as its
 * category, against the manifest and expects MeizuPushCustomReceiver as the only match. It then
 * sends the broadcast and expects a log line under the MeizuPushReceiver tag.
 */
package com.belvoro.sound.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeizuPushCustomReceiverTest {

    @Test
    public void pushBroadcastReachesTheReceiver() {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.meizu.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(1, found.size());
        assertEquals(MeizuPushCustomReceiver.class.getName(), found.get(0).activityInfo.name);

        app.sendBroadcast(push);
        // Broadcasts are delivered on the main looper, so it must be idled before the log is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowLog.getLogsForTag("MeizuPushReceiver").isEmpty());
    }
}
