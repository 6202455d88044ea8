/*
 * Checks the game web screen: the URL it loads first, and how its WebViewClient handles pay-app
 * links depending on whether the app is installed. It also checks https links loaded with a
 * Referer header, and that back walks the WebView history while the title back button closes the
 * screen.
 */
package com.belvoro.sound.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvoro.sound.R;
import com.belvoro.sound.config.UrlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SandwGameActivityTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity,
     * already set up through resume, with its WebView and shadow.
     */
    private SandwGameActivity activity = Robolectric.buildActivity(SandwGameActivity.class).setup().get();
    private WebView web = activity.findViewById(R.id.web);
    private ShadowWebView shadowWeb = shadowOf(web);

    @Test
    public void loadsTheGameCentreOfItsChannel() {
        assertEquals(UrlHelper.buildUrl("13444"), shadowWeb.getLastLoadedUrl());
    }

    @Test
    public void payLinksGoToTheirAppOrToast() {
        WebViewClient client = shadowWeb.getWebViewClient();
        // With no pay app installed, the link is still consumed (true), but only a toast shows and
        // no activity starts.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("客官，请先安装支付App哦~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Once a package of that name is installed, the second pay link becomes an ACTION_VIEW
        // intent that carries the link unchanged.
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startApp"));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("alipays://platformapi/startApp", pay.getDataString());
    }

    @Test
    public void httpsPageLoadsWithRefererAndBackWalksHistoryThenCloses() {
        String page = "https://game.test/play?id=1";
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, page));
        assertEquals(page, shadowWeb.getLastLoadedUrl());
        assertEquals("http://www.shandw.com", shadowWeb.getLastAdditionalHttpHeaders().get("Referer"));

        // Robolectric's WebView keeps no history of its own: record the two pages it went through.
        shadowWeb.pushEntryToHistory(UrlHelper.buildUrl("13444"));
        shadowWeb.pushEntryToHistory(page);
        activity.onBackPressed();
        // One back press calls goBack once and leaves the first page current, and the activity
        // stays open. The title back button then finishes it even with history left.
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertEquals(UrlHelper.buildUrl("13444"), web.copyBackForwardList().getCurrentItem().getUrl());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
