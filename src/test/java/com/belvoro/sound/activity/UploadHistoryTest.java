/*
 * Drives the upload history screen under Robolectric against the local ApiServer, with user 10001
 * stored before each test. The test opens two screens on the same two uploads and deletes the
 * first row through the confirmation dialog on one of them. It then repeats that delete from the
 * other, out-of-date screen. The first delete must shrink both the list and the server's uploads.
 * The server refuses the repeated one, which must leave the second screen at two rows.
 */
package com.belvoro.sound.activity;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvoro.sound.R;
import com.belvoro.sound.fragment.HomeV40FragmentTest;
import com.belvoro.sound.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import server.ApiServer;

import static com.belvoro.sound.activity.CollectTest.row;
import static com.belvoro.sound.activity.CollectTest.rows;
import static com.belvoro.sound.fragment.HomeV40FragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadHistoryTest {

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        ApiServer.reset();
        SpUtils.put("userId", "10001");
    }

    @After
    public void tearDown() {
        // Deletes sent near a test's end may still be running, so this blocks until OkHttp has no
        // running call and the main looper is idle.
        HomeV40FragmentTest.waitForAnswers();
    }

    private static UploadHistoryActivity open() {
        UploadHistoryActivity screen = Robolectric.buildActivity(UploadHistoryActivity.class).setup().get();
        // The list loads asynchronously, so this returns only once both rows are shown, and it
        // fails the test if they never appear.
        waitFor(() -> rows(screen.getWindow().getDecorView()) == 2);
        return screen;
    }

    /** Taps the delete of the first row and confirms in the dialog. */
    private static void deleteFirst(UploadHistoryActivity screen) {
        ((RecyclerView) screen.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        // Runs the work the click queued on the main looper so the DeleteConfirmDialog fragment is
        // attached before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("DeleteConfirmDialog");
        dialog.getDialog().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void confirmedDeleteRemovesTheUploadAndARefusedOneKeepsIt() throws Exception {
        UploadHistoryActivity first = open();
        UploadHistoryActivity stale = open();
        View screen = first.getWindow().getDecorView();
        assertEquals("一分钟学做蛋炒饭", row(screen, 0, R.id.title));
        assertEquals("滑板少年", row(screen, 1, R.id.title));

        deleteFirst(first);
        waitFor(() -> rows(screen) == 1);
        assertEquals("滑板少年", row(screen, 0, R.id.title));
        assertEquals(Arrays.asList(8), ApiServer.uploads("10001"));

        // the other screen still lists video 4; the server refuses ("result": false) to delete it again
        Object firstDelete = ApiServer.lastParams("deleteUserVideo");
        deleteFirst(stale);
        waitFor(() -> ApiServer.lastParams("deleteUserVideo") != firstDelete);
        HomeV40FragmentTest.waitForAnswers();
        // The refused delete must leave the out-of-date screen's two rows in place.
        assertEquals(2, rows(stale.getWindow().getDecorView()));
        assertEquals(Arrays.asList(8), ApiServer.uploads("10001"));
    }
}
