/*
 * Drives the home tab's video feed in MainActivity against the ApiServer with every ad hidden, and
 * holds helpers the other screen tests reuse. start builds the screen and waits for the first
 * batch, pager and holder find the VerticalViewPager and its laid-out pages, run moves the
 * main-looper clock in seconds, and waitFor polls without moving it. The tests cover loading and
 * swiping, appending the next batch at the last page, and an empty answer. They also cover gold
 * for signed-in users and guests, likes, login from a guest's like, sharing after a permission
 * grant, and posting a comment. waitForAnswers ends every test.
 */
package com.belvoro.sound.fragment;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.activity.LoginActivity;
import com.belvoro.sound.activity.MainActivity;
import com.belvoro.sound.ad.AppConfig;
import com.belvoro.sound.adapter.VideoListV40Adapter;
import com.belvoro.sound.c.AppInitializer;
import com.belvoro.sound.utils.SpUtils;
import com.belvoro.sound.widget.VerticalViewPager;
import com.belvoro.sound.widget.ad.AliVideoView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (HomeV40Fragment in MainActivity) against the API stand-in; ads are switched off. */
@RunWith(RobolectricTestRunner.class)
public class HomeV40FragmentTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        AppInitializer.init(app);
        // Stored before AppConfig.initialize so the feed runs with all ads hidden.
        SpUtils.put("app_config", "{\"success\":true,\"hide_all_ad\":true}");
        AppConfig.initialize(app);
    }

    @After
    public void tearDown() {
        waitForAnswers();
    }

    /** Waits until each request sent has answered on the main looper, so no answer reaches the next test. */
    public static void waitForAnswers() {
        // The wait needs both no running OkHttp call and an idle main looper, so an answer that
        // has arrived but is not yet handled also holds it up.
        Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    static MainActivity start() {
        MainActivity main;
        // the stand-in answers once the screen is up, as a phone's network is slower than the start
        synchronized (ApiServer.class) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // An empty adapter means the first batch has not been handled yet; the tests below expect
        // 5 videos.
        waitFor(() -> pager(main).getAdapter().getCount() > 0);
        return main;
    }

    static VerticalViewPager pager(MainActivity main) {
        return main.findViewById(R.id.home_pager);
    }

    static VideoListV40Adapter.ViewHolder holder(VerticalViewPager pager, int position) {
        // Pages are matched by the position kept in each child's ViewHolder tag, because a
        // ViewPager's child order need not follow page order; a page that is not laid out fails
        // the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            VideoListV40Adapter.ViewHolder holder = (VideoListV40Adapter.ViewHolder) pager.getChildAt(i).getTag();
            if (holder.position == position) {
                return holder;
            }
        }
        throw new AssertionError("no page " + position);
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Plays on the main looper's clock. */
    static void run(long seconds) {
        // Takes seconds, unlike WifiToolsTest.run, which takes milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits for answers from the stand-in without moving the clock. */
    public static void waitFor(BooleanSupplier condition) {
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 s of real time. idle runs only
        // tasks already due, so the app's timers do not advance. The assertion fails the test if
        // the condition is still false.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    static void click(View view) {
        view.performClick();
        // Runs the work the click queued before returning, so callers can check its effects at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void swipeUp(View view) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the horizontal middle, 80% down. Six moves of 10% each, 10 ms apart,
        // bring it to 20%, and the up event comes at 70 ms.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            y -= view.getHeight() * 0.1f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x, y, 0));
        // One looper second lets the pager settle on the next page and start its video.
        run(1);
    }

    @Test
    public void feedLoadsAndASwipePlaysTheNextVideo() {
        MainActivity main = start();
        VerticalViewPager pager = pager(main);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("清晨的海边", text(main, R.id.home_title_tv));
        run(1);
        assertEquals("the first frame hides the cover", View.GONE, holder(pager, 0).cover.getVisibility());

        swipeUp(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("小猫学跳舞", text(main, R.id.home_title_tv));
        VideoListV40Adapter.ViewHolder page = holder(pager, 1);
        assertTrue(page.videoLayout.getChildAt(0) instanceof AliVideoView);
        assertEquals(View.GONE, page.cover.getVisibility());
        // The previous page's player has been removed from its layout.
        assertEquals(0, holder(pager, 0).videoLayout.getChildCount());
    }

    @Test
    public void theLastPageAppendsTheBatchAfterTheCursor() {
        MainActivity main = start();
        VerticalViewPager pager = pager(main);
        // After the first batch the cursor holds the last id, 5. Reaching page 4 asks for the
        // videos after 5 and appends ids 6 to 10; the current page stays at 4 and the cursor moves
        // to 10.
        assertEquals("5", SpUtils.getString("videoId1"));
        pager.setCurrentItem(4);
        waitFor(() -> pager.getAdapter().getCount() == 10);
        assertEquals("5", ApiServer.lastParams("getVideoListNew").get("videoId"));
        VideoListV40Adapter adapter = (VideoListV40Adapter) pager.getAdapter();
        assertEquals(5, adapter.getData().get(4).getId());
        assertEquals(6, adapter.getData().get(5).getId());
        assertEquals(4, pager.getCurrentItem());
        assertEquals("山间小路骑行", text(main, R.id.home_title_tv));
        assertEquals("10", SpUtils.getString("videoId1"));
    }

    @Test
    public void aSuccessWithoutVideosLeavesTheFeedEmpty() {
        // Only the next getVideoListNew answer is replaced, with a success that carries no video
        // list.
        ApiServer.replyNext("getVideoListNew", "{\"success\":true}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ApiServer.lastParams("getVideoListNew") != null);
        waitForAnswers();
        assertEquals(0, pager(main).getAdapter().getCount());
        assertEquals("", SpUtils.getString("videoId1"));
    }

    @Test
    public void theFullRingPaysASignedInUserTheServersGold() {
        SpUtils.put("userId", "10001");
        MainActivity main = start();
        // 16 looper seconds let the ring fill. The server then credits 30 gold, from 1200 to 1230,
        // which is also stored as gold_num.
        run(16);
        waitFor(() -> "+30".equals(text(main, R.id.home_progress)));
        assertEquals("1", ApiServer.lastParams("getGold").get("videoId"));
        assertEquals(1230, ApiServer.gold("10001"));
        assertEquals(30, SpUtils.getInt("gold_num"));
    }

    @Test
    public void aGuestGetsPlus100UntilTheTenthTime() {
        // Starting at 9, the next full ring is the tenth: +100 is shown and the count becomes 10.
        // A second ring at 10 neither changes the count nor sends getGold.
        SpUtils.put("unlogin_record_100_", 9);
        MainActivity main = start();
        run(16);
        assertEquals("+100", text(main, R.id.home_progress));
        assertEquals(10, SpUtils.getInt("unlogin_record_100_"));

        pager(main).setCurrentItem(1);
        run(16);
        assertEquals(10, SpUtils.getInt("unlogin_record_100_"));
        assertNull(ApiServer.lastParams("getGold"));
    }

    @Test
    public void likeThenUnlikeChangesStateAndCount() {
        SpUtils.put("userId", "10001");
        MainActivity main = start();
        View heart = main.findViewById(R.id.good_count_icon);
        click(main.findViewById(R.id.good_count_layout));
        // The like count goes from 13 to 14 and back, checked both on screen and on the server.
        waitFor(() -> "14".equals(text(main, R.id.good_count_txt)));
        assertTrue(ApiServer.isDigg("10001", 1));
        assertEquals(14, ApiServer.diggCount(1));
        // The heart's drawable is checked through the resource id it was created from.
        assertEquals(R.mipmap.icon_heart_selected_video_detail, shadowOf(heart.getBackground()).getCreatedFromResId());

        click(main.findViewById(R.id.good_count_layout));
        waitFor(() -> "13".equals(text(main, R.id.good_count_txt)));
        assertFalse(ApiServer.isDigg("10001", 1));
        assertEquals(13, ApiServer.diggCount(1));
        assertEquals(R.mipmap.icon_heart_unselected_video_detail, shadowOf(heart.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aGuestsLikeOpensLoginAndTheNextRequestSendsTheSignedInUser() {
        MainActivity main = start();
        click(main.findViewById(R.id.good_count_layout));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_code)).setText("0000");
        click(login.findViewById(R.id.login_btn));
        waitFor(() -> ApiServer.lastParams("login") != null);
        // The login answer is handled on the main looper, so one more idle lets any finish happen
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a wrong code signs nobody in", login.isFinishing());
        assertEquals("", SpUtils.getString("userId"));

        ((EditText) login.findViewById(R.id.login_code)).setText("1234");
        click(login.findViewById(R.id.login_btn));
        waitFor(login::isFinishing);
        assertEquals("10002", SpUtils.getString("userId"));
        assertEquals("BV1002", SpUtils.getString("investCode"));

        // The same like now goes out with the newly stored user 10002.
        click(main.findViewById(R.id.good_count_layout));
        waitFor(() -> ApiServer.isDigg("10002", 1));
        assertEquals("10002", ApiServer.lastParams("digVideo").get("userId"));
    }

    @Test
    public void aQqShareAsksForStorageThenReportsItsType() {
        SpUtils.put("userId", "10001");
        MainActivity main = start();
        click(main.findViewById(R.id.share_count_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_qq_btn));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Robolectric only records the request, so the grant is given and its result delivered by
        // hand below; until then the share count stays at 1.
        assertEquals(123, request.requestCode);
        assertEquals(1, ApiServer.transmitCount(1));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivering the grant sends videoTransmit with type 3 for video 1, which raises its count
        // to 2.
        main.onRequestPermissionsResult(123, request.requestedPermissions, granted);
        waitFor(() -> "2".equals(text(main, R.id.share_count_txt)));
        assertEquals("3", ApiServer.lastParams("videoTransmit").get("type"));
        assertEquals("1", ApiServer.lastParams("videoTransmit").get("videoId"));
        assertEquals(2, ApiServer.transmitCount(1));
    }

    @Test
    public void aPostedCommentIsListed() {
        SpUtils.put("userId", "10001");
        MainActivity main = start();
        click(main.findViewById(R.id.home_more_btn));
        // The home fragment is the activity's first fragment, and the comment panel is its child
        // fragment tagged "fragment".
        HomeV40Fragment home = (HomeV40Fragment) main.getSupportFragmentManager().getFragments().get(0);
        View panel = home.getChildFragmentManager().findFragmentByTag("fragment").getView();
        ListView list = panel.findViewById(R.id.comment_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("阿乐：太美了！", list.getAdapter().getItem(0));

        ((EditText) panel.findViewById(R.id.comment_input)).setText("好看");
        click(panel.findViewById(R.id.comment_send));
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The posted comment is appended as the third row, in the same name-colon-text form as the
        // others.
        assertEquals("小白：好看", list.getAdapter().getItem(2));
    }
}
