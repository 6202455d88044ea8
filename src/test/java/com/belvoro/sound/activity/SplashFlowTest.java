/*
 * Covers the old splash screen's start-up paths: the first-run agreement, then the ad, then main;
 * refusing the agreement; skipping ads when hide_all_ad is set; rotation through the configured ad
 * sources, with a failing load; and a denied permission. Each test grants four permissions and
 * starts and resets the test ApiServer. run(seconds) advances the main looper's clock, so timed
 * steps such as the ad countdown happen without real waiting.
 */
package com.belvoro.sound.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.fragment.HomeV40FragmentTest;
import com.belvoro.sound.utils.SpUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // failLoads is static, so it is cleared after every test; otherwise a failing load would
        // carry over into the next test.
        TTAdSdk.failLoads = false;
        HomeV40FragmentTest.waitForAnswers();
    }

    private SplashActivityOld launch() {
        return Robolectric.buildActivity(SplashActivityOld.class).setup().get();
    }

    private static void run(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertOpensMain(SplashActivityOld splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Main counts as opened only if the splash is also finishing.
        assertTrue(splash.isFinishing());
    }

    private static DialogFragment agreement(SplashActivityOld splash) {
        // Looks the dialog up by its tag, so this returns null when no agreement has been shown,
        // as in the permission test.
        return (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
    }

    @Test
    public void firstRunAgreementThenAdThenMain() {
        SplashActivityOld splash = launch();
        DialogFragment dialog = agreement(splash);
        assertNotNull(dialog);
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.getDialog().findViewById(R.id.agreement_accept).performClick();
        run(1);
        // Accepting stores agreement_dialog_showed_v1. Later tests set it beforehand so that the
        // dialog is skipped.
        assertTrue(SpUtils.getBoolean("agreement_dialog_showed_v1"));
        assertNull("the splash ad is on screen", shadowOf(splash).getNextStartedActivity());
        // After one second main must not be started yet. Six more seconds let the ad run out, and
        // main opens.
        run(6);
        assertOpensMain(splash);
    }

    @Test
    public void refusingTheAgreementFinishes() {
        SplashActivityOld splash = launch();
        agreement(splash).getDialog().findViewById(R.id.agreement_refuse).performClick();
        run(1);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void hideAllAdGoesStraightToMain() {
        SpUtils.put("agreement_dialog_showed_v1", Boolean.TRUE);
        // With hide_all_ad true in the stored config, main must already be started at setup, with
        // no looper time run.
        SpUtils.put("app_config", "{\"success\":true,\"hide_all_ad\":true}");
        SplashActivityOld splash = launch();
        assertOpensMain(splash);
    }

    @Test
    public void rotationTakesTheNextSourceAndFailedAdStillReachesMain() {
        SpUtils.put("agreement_dialog_showed_v1", Boolean.TRUE);
        SpUtils.put("splash_config", "[\"toutiao\",\"tencent\"]");
        // Each launch reads splash_poll as p, takes source p mod 2 and stores that index plus one.
        // Here 1 picks the second source and stores 2. The next launch reads 2, wraps to the first
        // source and stores 1.
        SpUtils.put("splash_poll", 1);
        SplashActivityOld splash = launch();
        run(1);
        // the second source, Tencent, ticks its countdown into the skip label
        assertTrue(((TextView) splash.findViewById(R.id.skip)).getText().toString().startsWith("点击跳过"));
        assertEquals(2, SpUtils.getInt("splash_poll"));
        run(6);
        assertOpensMain(splash);

        // the rotation wraps to Toutiao, whose load fails here
        TTAdSdk.failLoads = true;
        SplashActivityOld again = launch();
        run(1);
        assertEquals(1, SpUtils.getInt("splash_poll"));
        assertOpensMain(again);
    }

    @Test
    public void aDeniedPermissionStartsTheFlowOnceThoughItAsksAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SplashActivityOld splash = launch();
        assertNull(agreement(splash));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Answering the request with a denial must go on at once, and the agreement appears.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = agreement(splash);
        assertNotNull("a denial goes on at once", shown);

        // The denial also opens the app-details settings for a result. Returning with the
        // permission now granted must not restart the flow, so the very same dialog fragment
        // instance stays.
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("the flow does not start again", shown, agreement(splash));
    }
}
