/*
 * Drives the invite-friend screen against the test ApiServer, with user 10001 and invite code
 * BV1001 stored. The tests cover the code, QR image, reward text and reward-rule rows the screen
 * shows, and the share dialog with the parameters of the report it sends. They also cover the
 * invited-friends list it opens, and two kinds of bad reply that must leave the screen empty with
 * the no-network toast.
 */
package com.belvoro.sound.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

import static com.belvoro.sound.fragment.HomeV40FragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        SpUtils.put("userId", "10001");
        // The first test expects this stored code shown exactly as it is in invest_code.
        SpUtils.put("investCode", "BV1001");
    }

    @After
    public void tearDown() {
        HomeV40FragmentTest.waitForAnswers();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsCodeQrGoldAndTheServersRewardsInOrder() throws Exception {
        InviteFriendActivity activity = Robolectric.setupActivity(InviteFriendActivity.class);
        ViewGroup rules = activity.findViewById(R.id.rules_layout);
        // Both the rule rows and a non-empty reward text must be present before any assertion,
        // since both come from server replies.
        waitFor(() -> rules.getChildCount() > 0 && text(activity.getWindow().getDecorView(), R.id.reward).length() > 0);

        assertEquals("BV1001", text(activity.getWindow().getDecorView(), R.id.invest_code));
        assertNotNull(((ImageView) activity.findViewById(R.id.qrcode)).getDrawable());
        assertEquals("1200.00", text(activity.getWindow().getDecorView(), R.id.reward));
        // The detail request must carry the stored user id under the user_id key.
        assertEquals("10001", ApiServer.lastParams("getInviteDetail").get("user_id"));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rules.getChildCount(); i++) {
            // Each rule row is turned into "column1:column2". The expected list is a header row
            // followed by seven reward steps, so the rows must keep the server's order.
            rows.add(text(rules.getChildAt(i), R.id.item_column_1) + ":" + text(rules.getChildAt(i), R.id.item_column_2));
        }
        assertEquals(Arrays.asList("次数:奖励金币数", "第一次:1000", "第二次:800", "第三次:600", "第四次:500",
                "第五次:400", "第六次:300", "第七次:200"), rows);
    }

    @Test
    public void inviteSharesTheCardAndReportsThePlatformsType() throws Exception {
        InviteFriendActivity activity = Robolectric.setupActivity(InviteFriendActivity.class);
        activity.findViewById(R.id.invest_friend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // share_sina_btn must be hidden in the dialog this screen opens.
        assertEquals(View.GONE, dialog.findViewById(R.id.share_sina_btn).getVisibility());

        dialog.findViewById(R.id.share_qzone_btn).performClick();
        // The assertions wait until a videoTransmit report has arrived. They then expect type 4
        // for the share_qzone_btn platform, videoId 0 and the stored userId.
        waitFor(() -> ApiServer.lastParams("videoTransmit") != null);
        assertEquals("4", ApiServer.lastParams("videoTransmit").get("type"));
        assertEquals("0", ApiServer.lastParams("videoTransmit").get("videoId"));
        assertEquals("10001", ApiServer.lastParams("videoTransmit").get("userId"));
    }

    @Test
    public void invitedFriendsListsTheUsersOwnInvitees() throws Exception {
        InviteFriendActivity activity = Robolectric.setupActivity(InviteFriendActivity.class);
        activity.findViewById(R.id.invested_friend).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyFriendsListActivity.class.getName(), next.getComponent().getClassName());
        // The extra must be present but empty: getStringExtra would return null if it were
        // missing, and this assertion would then fail.
        assertEquals("", next.getStringExtra("upCode"));

        MyFriendsListActivity list = Robolectric.buildActivity(MyFriendsListActivity.class, next).setup().get();
        ViewGroup friends = list.findViewById(R.id.friends_layout);
        waitFor(() -> friends.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < friends.getChildCount(); i++) {
            names.add(text(friends.getChildAt(i), R.id.nick));
        }
        // Each friend row's nick is read in child order, and the order must match the server's
        // list.
        assertEquals(Arrays.asList("阿乐", "小鱼"), names);
    }

    @Test
    public void anEmptyReplyShowsTheNoNetworkToast() throws Exception {
        // Both requests get an empty reply with status 200, so a success status alone must not be
        // taken as data.
        ApiServer.failNext("myGold", 200);
        ApiServer.failNext("getInviteDetail", 200);
        InviteFriendActivity activity = Robolectric.setupActivity(InviteFriendActivity.class);
        // There must be one toast per failed request, so two in all. The latest must be the no-net
        // hint, and neither the reward nor the rule rows may be filled.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.hint_no_net), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.reward));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.rules_layout)).getChildCount());
    }

    @Test
    public void aReplyThatIsNoJsonObjectShowsTheNoNetworkToast() throws Exception {
        // "null" parses as JSON but is not an object, and the HTML body is not JSON at all; each
        // must be handled like a failed request.
        ApiServer.replyNext("myGold", "null");
        ApiServer.replyNext("getInviteDetail", "<html>502 Bad Gateway</html>");
        InviteFriendActivity activity = Robolectric.setupActivity(InviteFriendActivity.class);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(activity.getString(R.string.hint_no_net), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.reward));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.rules_layout)).getChildCount());
    }
}
