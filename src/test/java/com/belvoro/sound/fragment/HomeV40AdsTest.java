/*
 * Exercises the ads in the home video feed for signed-in user 10001. The ad config is loaded from
 * the ApiServer and both ad SDK classes are set to succeed. Each test picks where the feed starts
 * through its cursor, moves the pager to a page and plays it for a set number of looper seconds.
 * It then inspects the views laid over the page, the logs, the started intents and the parameters
 * of the next getGold request. The cases cover draw-ad pages, the ad kind shown after a video, the
 * app's own h5 and app ads with their tracking calls, fallback to the other network when loads
 * fail, and a clicked ad reported with the following gold request.
 */
package com.belvoro.sound.fragment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.activity.CommonWebActivity;
import com.belvoro.sound.activity.MainActivity;
import com.belvoro.sound.ad.AppConfig;
import com.belvoro.sound.adapter.VideoListV40Adapter;
import com.belvoro.sound.c.AppInitializer;
import com.belvoro.sound.utils.SpUtils;
import com.belvoro.sound.widget.VerticalViewPager;
import com.belvoro.sound.widget.ad.AdDrawContainerView;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Map;

import server.ApiServer;

import static com.belvoro.sound.fragment.HomeV40FragmentTest.click;
import static com.belvoro.sound.fragment.HomeV40FragmentTest.holder;
import static com.belvoro.sound.fragment.HomeV40FragmentTest.pager;
import static com.belvoro.sound.fragment.HomeV40FragmentTest.run;
import static com.belvoro.sound.fragment.HomeV40FragmentTest.start;
import static com.belvoro.sound.fragment.HomeV40FragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's ads (the seed's ad config) through the Pangle and GDT stand-ins, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeV40AdsTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        // The fail flags are static and some tests switch them on, so both are cleared before each
        // test.
        TTAdSdk.failLoads = false;
        GDTADManager.failLoads = false;
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        // The config loads asynchronously and the callback is ignored; the wait holds setUp until
        // native_ad is present, so the feed starts with its ad settings in place.
        AppConfig.loadConfig(app, (success, err) -> { });
        waitFor(() -> AppConfig.getConfig().getNative_ad() != null);
        SpUtils.put("userId", "10001");
    }

    @After
    public void tearDown() {
        HomeV40FragmentTest.waitForAnswers();
    }

    /** Starts the feed after the given video id (the list cursor). */
    private static VerticalViewPager feedAfter(String videoId) {
        // The feed asks for videos after this cursor: "10" makes video 11 the first page.
        SpUtils.put("videoId1", videoId);
        return pager(start());
    }

    /** The view laid last over the page: the ad after a video. */
    private static View top(VerticalViewPager pager, int position) {
        ViewGroup layout = holder(pager, position).videoLayout;
        // The ad is added after the video's own views, so it is the layout's last child.
        return layout.getChildAt(layout.getChildCount() - 1);
    }

    private static boolean isTtFeedAd(View view) {
        return view.findViewById(R.id.ad_video_container) != null;
    }

    private static boolean isGdtFeedAd(View view) {
        return ((ViewGroup) view).getChildAt(0) instanceof NativeExpressADView;
    }

    private static Map<String, String> goldFor(String videoId) {
        // Waits until the last getGold request names this video and returns its parameters;
        // requests for earlier videos are passed over by the wait.
        waitFor(() -> ApiServer.lastParams("getGold") != null && videoId.equals(ApiServer.lastParams("getGold").get("videoId")));
        return ApiServer.lastParams("getGold");
    }

    private static boolean logged(String tag, String... texts) {
        // True when any log line under the tag contains every given text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> Arrays.stream(texts).allMatch(item.msg::contains));
    }

    @Test
    public void drawAdPagesTakePositionsTwoAndSevenInTurnAndPayTheVideoBefore() {
        VerticalViewPager pager = feedAfter("");
        pager.setCurrentItem(2);
        // One looper second lays out the draw-ad page, whose cover must already be hidden.
        run(1);
        VideoListV40Adapter.ViewHolder page = holder(pager, 2);
        AdDrawContainerView ad = (AdDrawContainerView) page.videoLayout.getChildAt(0);
        assertEquals("视频广告 1", ((TextView) ad.findViewById(R.id.title)).getText().toString());
        assertNull("a Toutiao page", ad.findViewById(R.id.gdt_media_view));
        assertEquals(View.GONE, page.cover.getVisibility());
        // After 15 more seconds the draw-ad page pays the video before it: for page 2 that is
        // video 2.
        run(15);
        goldFor("2");

        pager.setCurrentItem(4);
        // Page 7 exists only once the batch appended on reaching page 4 brings the count to 10.
        waitFor(() -> pager.getAdapter().getCount() == 10);
        pager.setCurrentItem(7);
        run(1);
        ad = (AdDrawContainerView) holder(pager, 7).videoLayout.getChildAt(0);
        assertNotNull("a Tencent page", ad.findViewById(R.id.gdt_media_view));
        assertEquals(View.GONE, holder(pager, 7).cover.getVisibility());
        run(15);
        goldFor("7");
    }

    @Test
    public void eachPlayAdKindShowsItsAdAfterTheVideo() {
        // 11 native, 12, (1: draw ad page), 2, 3 native; then 4, 5 reward, (6: draw ad page), 7, 8 interstitial
        VerticalViewPager pager = feedAfter("10");
        // 17 looper seconds play a video through, so the ad that follows it has been added.
        run(17);
        assertTrue("native: Toutiao first", isTtFeedAd(top(pager, 0)));
        goldFor("11");

        pager.setCurrentItem(4);
        run(17);
        assertTrue("native: then Tencent", isGdtFeedAd(top(pager, 4)));
        goldFor("3");

        waitFor(() -> pager.getAdapter().getCount() == 10);
        pager.setCurrentItem(6);
        run(17);
        assertTrue("reward: Toutiao first", logged("MobclickAgent", "ad_event", "network=toutiao", "event=14"));
        // The reward kind is named in the play_ad parameter of the gold request for the video it
        // followed.
        assertEquals("reward", goldFor("5").get("play_ad"));

        pager.setCurrentItem(9);
        run(17);
        assertTrue("interstitial: then Tencent's reward video", logged("RewardVideoAD", "showAD"));
        goldFor("8");
    }

    @Test
    public void ownAdsOpenTheirTargetAndReportShowAndClick() {
        // 6 h5 (with a picture), 7, (8: draw ad page), 9 app
        VerticalViewPager pager = feedAfter("5");
        // The pager's context is the hosting MainActivity, whose shadow records the web page the
        // ad starts.
        MainActivity main = (MainActivity) pager.getContext();
        run(17);
        click(top(pager, 0));
        Intent web = shadowOf(main).getNextStartedActivity();
        String url = web.getStringExtra("url");
        assertTrue(url.endsWith("/page/ad6.html"));
        // Built from the clicked intent to check that its WebView loads exactly the given url.
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        Map<String, String> gold = goldFor("6");
        assertEquals("h5", gold.get("platform"));
        assertEquals("own-6", gold.get("advert"));
        // The h5 ad's show and click flags are held back and sent with the next video's gold
        // request, as the checks for video 7 show.
        assertNull("its own record waits for another video", gold.get("is_show"));
        waitFor(() -> ApiServer.gets().contains("/track/click?id=6"));
        assertTrue(ApiServer.gets().contains("/track/show?id=6"));

        pager.setCurrentItem(1);
        run(17);
        gold = goldFor("7");
        assertEquals("1", gold.get("is_show"));
        assertEquals("1", gold.get("is_click"));
        // Once sent, the stored record is cleared.
        assertEquals("reported once", "", SpUtils.getString("platform_record_h5_app"));

        pager.setCurrentItem(3);
        run(17);
        click(top(pager, 3));
        // The install intent is started through the application, not the activity, so the
        // application's shadow is polled.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("com.example.game9.apk"));
        assertTrue(ApiServer.gets().contains("/track/click?id=9"));
    }

    @Test
    public void aFailedLoadFallsBackToTheOtherNetwork() {
        TTAdSdk.failLoads = true;
        VerticalViewPager pager = feedAfter("10");
        run(17);
        assertTrue("Toutiao failed: Tencent", isGdtFeedAd(top(pager, 0)));

        TTAdSdk.failLoads = false;
        GDTADManager.failLoads = true;
        pager.setCurrentItem(4);
        run(17);
        assertTrue("Tencent failed: Toutiao", isTtFeedAd(top(pager, 4)));

        TTAdSdk.failLoads = true;
        pager.setCurrentItem(0);
        run(18);
        assertFalse("both failed: no ad", isTtFeedAd(top(pager, 0)) || isGdtFeedAd(top(pager, 0)));
        // Even with no ad laid out, the video's gold is still requested.
        goldFor("11");
    }

    @Test
    public void aFeedAdClickGoesWithTheNextGetGold() {
        VerticalViewPager pager = feedAfter("10");
        run(17);
        assertNull(goldFor("11").get("click_reward"));
        click(top(pager, 0));

        pager.setCurrentItem(1);
        run(17);
        // The click on video 11's ad travels with video 12's gold request, naming the clicked ad's
        // network and advert id.
        Map<String, String> gold = goldFor("12");
        assertEquals("toutiao", gold.get("platform"));
        assertEquals("906719677", gold.get("advert"));
        assertEquals("1", gold.get("click_reward"));
    }
}
