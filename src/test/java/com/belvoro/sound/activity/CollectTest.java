/*
 * Checks the two collection list screens against the test ApiServer. It covers their rows, the
 * video page a row opens, and how liking and unliking there changes the server's count and both
 * lists. It also covers sharing from that page and the no-network view after a failed list load.
 * Each test starts and resets the server and stores user id 10001 before any screen is built.
 */
package com.belvoro.sound.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belvoro.sound.R;
import com.belvoro.sound.fragment.HomeV40FragmentTest;
import com.belvoro.sound.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

import static com.belvoro.sound.fragment.HomeV40FragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        // Every request made in these tests runs as this user, and the unlike check below asks the
        // server about this same id.
        SpUtils.put("userId", "10001");
    }

    @After
    public void tearDown() {
        HomeV40FragmentTest.waitForAnswers();
    }

    /** The text of view id in the list's row at position. */
    static String row(View screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.list);
        // Reads the view holder at that position, so the row must already be bound;
        // findViewHolderForAdapterPosition returns null otherwise, and this line then throws
        // NullPointerException.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static int rows(View screen) {
        return ((RecyclerView) screen.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    @Test
    public void listsShowTheCollectionAndFollowALikeOnTheVideoPage() throws Exception {
        MyCollectActivity my = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        View mine = my.getWindow().getDecorView();
        View other = Robolectric.buildActivity(CollectActivity.class).setup().get().getWindow().getDecorView();
        // Both lists must hold three rows before any row is read, since their contents arrive only
        // with the server's reply.
        waitFor(() -> rows(mine) == 3 && rows(other) == 3);
        assertEquals("清晨的海边", row(mine, 0, R.id.title));
        assertEquals("城市夜景延时", row(other, 1, R.id.title));
        assertEquals("13", row(mine, 0, R.id.count));

        ((RecyclerView) mine.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only records the intent, so the test builds VideoShortV2Activity itself from
        // that intent.
        Intent open = shadowOf(my).getNextStartedActivity();
        assertEquals(VideoShortV2Activity.class.getName(), open.getComponent().getClassName());
        VideoShortV2Activity page = Robolectric.buildActivity(VideoShortV2Activity.class, open).setup().get();
        assertEquals("清晨的海边", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("小白", ((TextView) page.findViewById(R.id.author)).getText().toString());
        // The thumb view is hidden once the player shows its first frame; the like waits for that.
        waitFor(() -> page.findViewById(R.id.thumb).getVisibility() == View.GONE); // the first frame is up

        page.findViewById(R.id.like).performClick();
        // A single like must raise video 1's server count from 13 to 14, and both open lists must
        // show 14 in their first row without being reloaded by the test.
        waitFor(() -> ApiServer.diggCount(1) == 14 && row(mine, 0, R.id.count).equals("14") && row(other, 0, R.id.count).equals("14"));
        assertEquals("赞 14", ((TextView) page.findViewById(R.id.like)).getText().toString());
        // The like's update to the lists must not go out as a broadcast.
        assertTrue("nothing goes to other apps", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        page.findViewById(R.id.like).performClick();
        // A second click undoes the like: the server no longer records user 10001 for video 1, and
        // the list's count goes back to 13.
        waitFor(() -> !ApiServer.isDigg("10001", 1) && row(mine, 0, R.id.count).equals("13"));
    }

    @Test
    public void shareOnTheVideoPageReportsItsTypeAndCounts() throws Exception {
        MyCollectActivity my = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        waitFor(() -> rows(my.getWindow().getDecorView()) == 3);
        ((RecyclerView) my.findViewById(R.id.list)).findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoShortV2Activity page = Robolectric.buildActivity(VideoShortV2Activity.class, shadowOf(my).getNextStartedActivity()).setup().get();
        // Row 1 opens video 3. Sharing through share_qzone_btn must report type "4" and raise that
        // video's transmit count to 4, and the share label must show the new count.
        page.findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qzone_btn).performClick();
        waitFor(() -> ApiServer.transmitCount(3) == 4 && "分享 4".equals(((TextView) page.findViewById(R.id.share)).getText().toString()));
        assertEquals("4", ApiServer.lastParams("videoTransmit").get("type"));
    }

    @Test
    public void failedLoadShowsNoNetViewOnlyWithoutNetworkAndRefreshReloads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The first load fails while the network still reads as connected, so only the no-net
        // toast appears and noNetView must stay hidden.
        ApiServer.failNext("getTransmitList", 500);
        MyCollectActivity my = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        waitFor(() -> my.getString(R.string.hint_no_net).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, my.noNetView.getVisibility());

        // With the active network now reading as disconnected, the same failure on refresh must
        // show noNetView instead.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ApiServer.failNext("getTransmitList", 500);
        my.onRefresh();
        waitFor(() -> my.noNetView.getVisibility() == View.VISIBLE);

        // The saved connected info is restored before clicking noNetView. The click reloads the
        // list, and the view hides once three rows arrive.
        shadowOf(cm).setActiveNetworkInfo(online);
        my.noNetView.performClick();
        waitFor(() -> rows(my.getWindow().getDecorView()) == 3 && my.noNetView.getVisibility() == View.GONE);
    }
}
