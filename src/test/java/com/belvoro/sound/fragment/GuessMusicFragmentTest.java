/*
 * Plays the quiz tab of MainActivity against the ApiServer. Each test picks its app config through
 * SpUtils before AppConfig and AppInitializer start. An answer is given by tapping a row of the
 * options list, closing the SureDialog and waiting for the next question's heading, while the
 * score view counts right answers out of five. The fifth right answer on a page must open
 * BoxActivity with 300 gold and then restart at question 1 of the next page. That happens after a
 * reward ad when the config lists reward networks, and at once when ads are hidden. Gold is
 * checked on the server for user 10001.
 */
package com.belvoro.sound.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.activity.BoxActivity;
import com.belvoro.sound.activity.MainActivity;
import com.belvoro.sound.ad.AppConfig;
import com.belvoro.sound.adapter.OptionAdapter;
import com.belvoro.sound.c.AppInitializer;
import com.belvoro.sound.dto.OpenBoxBean;
import com.belvoro.sound.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuessMusicFragmentTest {
    /**
     * The right option for each of page one's five questions, in order.
     */
    private static final String[] PAGE1_ANSWERS = {"晴天小路", "蓝色雨伞", "小小的梦", "午后咖啡", "萤火虫"};

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        // the stand-in serves silent WAVs; Robolectric's player needs their media info
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // These statics keep the quiz position between tests, so each test resets them to question
        // 0 of page 1 with no option selected.
        GuessMusicFragment.questionIndex = 0;
        GuessMusicFragment.pageNumber = 1;
        OptionAdapter.selectedPosition = -1;
        SpUtils.put("userId", "10001");
    }

    @After
    public void tearDown() {
        HomeV40FragmentTest.waitForAnswers();
    }

    private void open(String config) {
        // Stored before AppConfig.initialize runs, so the config given by the test is the one in
        // place when the tab opens.
        SpUtils.put("app_config", config);
        AppConfig.initialize(RuntimeEnvironment.getApplication());
        AppInitializer.init(RuntimeEnvironment.getApplication());
        // the home tab's feed is answered once the screen is up, as on a phone (see HomeV40FragmentTest)
        synchronized (ApiServer.class) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        main.findViewById(R.id.tab_music).performClick();
        waitFor(() -> text(R.id.text).startsWith("第1题"));
    }

    private String text(int id) {
        TextView view = main.findViewById(id);
        // Returns an empty string for a missing view so that waitFor conditions never throw.
        return view == null ? "" : view.getText().toString();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        // At most 100 rounds, each advancing the main looper by 100 ms and sleeping 10 ms of real
        // time for network answers. That is up to 10 s of looper time before the assertion below
        // fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The option in the list, or null while it is not laid out. */
    private TextView option(String text) {
        RecyclerView list = main.findViewById(R.id.list);
        // Only rows the RecyclerView has laid out are its children, so an option that is off
        // screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = list.getChildAt(i).findViewById(R.id.option_text);
            if (item.getText().toString().equals(text)) {
                return item;
            }
        }
        return null;
    }

    private void tap(String text) {
        waitFor(() -> option(text) != null);
        option(text).performClick();
    }

    /** Taps the option, checks the result dialog's message, closes it and waits for the next question. */
    private void answerAndClose(String option, String message, String next) {
        tap(option);
        // The result dialog appears asynchronously after the tap, so its fragment is waited for
        // before it is cast and read.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SureDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SureDialog");
        assertEquals(message, ((TextView) dialog.getDialog().findViewById(R.id.sure_message)).getText().toString());
        dialog.getDialog().findViewById(R.id.sure_ok).performClick();
        waitFor(() -> text(R.id.text).startsWith(next));
    }

    @Test
    public void rightAndWrongAnswersShowTheirMessageAndMoveOn() {
        open("{\"success\":true,\"hide_all_ad\":true}");
        answerAndClose("晴天小路", "恭喜答题正确！", "第2题");
        answerAndClose("星光小镇", "很遗憾，这道题答错了！", "第3题");
        // One right and one wrong answer leave the score at 1/5.
        assertEquals("1/5", text(R.id.zhengque));
    }

    @Test
    public void fifthRightAnswerShowsTheRewardAdThenTheBoxAndTheNextPage() {
        open("{\"success\":true,\"reward_ad\":[\"toutiao\",\"tencent\"],\"native_ad\":[\"toutiao\"]}");
        for (int i = 0; i < 4; i++) {
            answerAndClose(PAGE1_ANSWERS[i], "恭喜答题正确！", "第" + (i + 2) + "题");
        }
        tap(PAGE1_ANSWERS[4]);
        // Half a second is given for the reward ad to show while no activity has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull("the reward video is on screen", shadowOf(main).getNextStartedActivity());
        // The poll counter stands at 1 once the reward ad has been shown; the hidden-ads test
        // below expects it still at 0.
        assertEquals(1, SpUtils.getInt("sp_ad_guess_music_reward_poll"));
        // The score dropping back to 0/5 together with question 1 marks the move to the next page.
        waitFor(() -> text(R.id.zhengque).equals("0/5") && text(R.id.text).startsWith("第1题"));
        assertBoxOpened(300);
        // the new page goes on from its first question
        answerAndClose("初雪", "恭喜答题正确！", "第2题");
        assertEquals("1/5", text(R.id.zhengque));
    }

    @Test
    public void withAdsHiddenTheBoxOpensAtOnce() {
        open("{\"success\":true,\"hide_all_ad\":true}");
        for (int i = 0; i < 4; i++) {
            answerAndClose(PAGE1_ANSWERS[i], "恭喜答题正确！", "第" + (i + 2) + "题");
        }
        tap(PAGE1_ANSWERS[4]);
        waitFor(() -> text(R.id.zhengque).equals("0/5") && text(R.id.text).startsWith("第1题"));
        assertBoxOpened(300);
        assertEquals(0, SpUtils.getInt("sp_ad_guess_music_reward_poll"));
    }

    private void assertBoxOpened(int gold) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BoxActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(gold, ((OpenBoxBean) next.getSerializableExtra("info")).getGold());
        // the home tab's first video may have paid its gold ("gold_num" once its answer is in)
        waitFor(() -> ApiServer.gold("10001") == 1200 + SpUtils.getInt("gold_num") + gold);
        BoxActivity box = Robolectric.buildActivity(BoxActivity.class, next).setup().get();
        assertEquals("+" + gold + " 金币", ((TextView) box.findViewById(R.id.box_gold)).getText().toString());
    }
}
