/*
 * Checks the tool tab and its SignalSpeedActivity by moving Robolectric's main-looper clock in
 * fixed steps and reading labels and panel visibility. The first test reaches the tool from the
 * main screen, checking the intent's type extra and the row's changed label and colour. The second
 * runs a type 1 tool from the scan through the boost to the reward box and its gold on the
 * ApiServer. The third leaves in the middle of the boost. The last two both check that the percent
 * text stops changing once the run ends or the activity is destroyed.
 */
package com.belvoro.sound.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.c.AppInitializer;
import com.belvoro.sound.fragment.HomeV40FragmentTest;
import com.belvoro.sound.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiToolsTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        AppInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        HomeV40FragmentTest.waitForAnswers();
    }

    /**
     * Unlike HomeV40FragmentTest.waitFor, this advances the looper clock, so the tool's delayed
     * steps fire; the argument is in milliseconds.
     */
    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void toolRowOpensSignalSpeedWithItsTypeAndShowsDone() {
        MainActivity main;
        // the home tab's feed is answered once the screen is up, as on a phone (see HomeV40FragmentTest)
        synchronized (ApiServer.class) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        main.findViewById(R.id.tab_wifi).performClick();
        run(100);
        main.findViewById(R.id.menu2_ll).performClick();

        // Robolectric only records the started intent, so it is taken from the shadow and used
        // below to build the tool itself.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SignalSpeedActivity.class.getName(), next.getComponent().getClassName());
        // The tool row must pass type 2; getIntExtra's default of 0 would show if the extra were
        // absent.
        assertEquals(2, next.getIntExtra("type", 0));
        TextView label = main.findViewById(R.id.menu2_tv);
        assertEquals("已开启", label.getText().toString());
        assertEquals(ContextCompat.getColor(main, R.color.color_9), label.getCurrentTextColor());

        SignalSpeedActivity tool = Robolectric.buildActivity(SignalSpeedActivity.class, next).setup().get();
        assertEquals("WIFI保镖", text(tool, R.id.title_text));
        assertEquals("异常网络检测中...", text(tool, R.id.title_top_tv));
    }

    @Test
    public void scanSpeedUpAndBoxRunToTheFinishedPanel() throws Exception {
        // Stored so that the reward box credits user 10001 on the server.
        SpUtils.put("userId", "10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignalSpeedActivity.class).putExtra("type", 1);
        SignalSpeedActivity tool = Robolectric.buildActivity(SignalSpeedActivity.class, intent).setup().get();

        // The scan takes 4500 ms. After the tap the boost runs 1000 ms and then 3100 ms more
        // before the box dialog appears, and 2000 ms more until the finished panel: 6100 ms in all
        // after the tap.
        run(4500);
        assertEquals("预计信号可增强60%", text(tool, R.id.title_top_tv));
        assertEquals("立即增强", text(tool, R.id.pb_tv));
        tool.findViewById(R.id.pb_tv).performClick();
        assertEquals(View.GONE, tool.findViewById(R.id.speedBtn).getVisibility());
        run(1000);
        assertTrue(text(tool, R.id.title_top_tv).startsWith("正在增强加固中"));

        run(3100);
        TextView boxTitle = ShadowDialog.getLatestDialog().findViewById(R.id.reward_box_title);
        assertEquals("开宝箱", boxTitle.getText().toString());
        run(2000);
        assertEquals(View.GONE, tool.findViewById(R.id.speed_layout).getVisibility());
        assertEquals(View.VISIBLE, tool.findViewById(R.id.speed_finish_layout).getVisibility());

        TextView result = ShadowDialog.getLatestDialog().findViewById(R.id.reward_box_result);
        HomeV40FragmentTest.waitFor(() -> result.getText().length() > 0);
        assertEquals("+300金币", result.getText().toString());
        // 1500 is 1200 plus the box's 300, the same starting balance the home tab's test implies
        // when it reaches 1230 after +30.
        assertEquals(1500, ApiServer.gold("10001"));

        // Read once the finished panel shows; a further second of looper time must not change it.
        String counter = text(tool, R.id.title_top_tv);
        run(1000);
        assertEquals("the percent counter stopped", counter, text(tool, R.id.title_top_tv));
    }

    @Test
    public void leavingDuringTheSpeedUpStopsThePercentCounter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignalSpeedActivity.class).putExtra("type", 4);
        ActivityController<SignalSpeedActivity> controller = Robolectric.buildActivity(SignalSpeedActivity.class, intent).setup();
        SignalSpeedActivity tool = controller.get();
        run(4500);
        tool.findViewById(R.id.pb_tv).performClick();
        run(500);
        // The activity goes through pause, stop and destroy 500 ms into the boost, and the percent
        // text read afterwards must stay the same for another second of looper time.
        controller.pause().stop().destroy();
        String counter = text(tool, R.id.title_top_tv);
        assertTrue(counter.startsWith("防蹭保护中"));
        run(1000);
        assertEquals(counter, text(tool, R.id.title_top_tv));
    }
}
