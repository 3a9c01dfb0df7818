/*
 * Runs the game record screen against the stub server after a real login: the first page loads,
 * scrolling loads the next and reveals the sum row, and the day selector opens a dialog.
 */
package com.talviren.ssczlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talviren.TestSupport;
import com.talviren.ssczlib.module.usercenter.activity.GameRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameRecordActivityTest {

    /**
     * Row indexes the RecyclerView's attached children, not adapter positions, so only rows that
     * are laid out can be read.
     */
    private static String cell(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void recordsOfTheDayPageByTwentyWithTheirSumAndHeader() throws Exception {
        TestSupport.login();
        Activity host = TestSupport.start(Activity.class);
        GameRecordActivity.Launcher.start(host);
        // Launcher.start only records the intent on the host; the screen is then built from that
        // intent by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        GameRecordActivity screen = Robolectric.buildActivity(GameRecordActivity.class, intent).setup().get();
        RecyclerView rows = TestSupport.list(screen.findViewById(R.id.crvGameContent));
        TestSupport.waitFor(() -> TestSupport.count(rows) == 21);
        assertEquals("游戏", ((TextView) screen.findViewById(R.id.tvItem1)).getText().toString());
        // Scrolling to the end of the first page's 21 items triggers the next load, after which
        // the adapter holds 26.
        rows.scrollToPosition(20);
        TestSupport.waitFor(() -> TestSupport.count(rows) == 26);
        rows.scrollToPosition(25);
        // The sum row is the last attached child once everything is in; the winning amounts add up
        // to 286 and the losing ones to 264, a difference of 22.
        TestSupport.waitFor(() -> rows.getChildAt(rows.getChildCount() - 1) != null && "合计".equals(cell(rows, rows.getChildCount() - 1, R.id.tvItem1)));
        // 13 wins of 10, 12 ... 34 and 12 losses of 11, 13 ... 33.
        assertEquals("22.00", cell(rows, rows.getChildCount() - 1, R.id.tvItem3));

        // Tapping the day selector opens an AlertDialog that is showing at once, with no waiting.
        screen.findViewById(R.id.tvGameSelectDay).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
