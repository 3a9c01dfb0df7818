/*
 * Robolectric tests, each run after a login in setUp, of the game, recharge and withdrawal record
 * screens. Game records load twenty to a page, filter by type and by day, and show an empty text.
 * Recharge and withdrawal rows make a cut description or result tappable, and one that fits or is
 * empty not. pickDay and emptyText reach into views the screens build, so they rely on the layout
 * of the date dialog and of the list view.
 */
package com.talviren.ttzclib;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talviren.TestSupport;
import com.talviren.ttzclib.module.usercenter.activity.GameRecordActivity;
import com.talviren.ttzclib.module.usercenter.activity.RechargeRecordActivity;
import com.talviren.ttzclib.module.usercenter.activity.WithdrawalRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// Text is measured for real, so a long description is cut off.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login();
    }

    /** Picks the day `back` days before the picker's selected one and confirms. */
    static void pickDay(View dayView, int back) {
        dayView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's view must be a LinearLayout with the day picker as its first child; any
        // other layout fails with ClassCastException.
        NumberPicker days = (NumberPicker) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0);
        // Counts back from the picker's current value: with the picker at 7 and back 2, it is set
        // to 5, and the positive button then applies the choice.
        days.setValue(days.getValue() - back);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    static String emptyText(View refreshView) {
        // The list view must be a FrameLayout whose second child is the empty text. The text is
        // returned only while visible, so a wait on it passes once the empty state shows.
        TextView empty = (TextView) ((FrameLayout) refreshView).getChildAt(1);
        return empty.getVisibility() == View.VISIBLE ? empty.getText().toString() : null;
    }

    @Test
    public void gameRecordsPageByTwentyFilterByTypeAndShowEmpty() throws Exception {
        GameRecordActivity screen = TestSupport.start(GameRecordActivity.class);
        RecyclerView rows = TestSupport.list(screen.findViewById(R.id.crvGameContent));
        TestSupport.waitFor(() -> TestSupport.count(rows) == 20);
        // The first page is full, so the end of the list asks for the next, which is short.
        rows.scrollToPosition(19);
        TestSupport.waitFor(() -> TestSupport.count(rows) == 25);
        // Scrolling to the last of the 25 rows must not load more. The second page held 5 rows,
        // fewer than 20, so the count stays 25 after the wait.
        rows.scrollToPosition(24);
        TestSupport.waitFor(() -> true);
        assertEquals(25, TestSupport.count(rows));

        TextView type = screen.findViewById(R.id.tvGameType);
        type.performClick();
        // The type choices open in a popup window whose content view is a RecyclerView of three
        // types. The third one is written into tvGameType and narrows the list to 12 rows.
        RecyclerView types = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestSupport.waitFor(() -> types.getChildCount() == 3);
        types.getChildAt(2).performClick();
        assertEquals("牛牛", type.getText().toString());
        TestSupport.waitFor(() -> TestSupport.count(rows) == 12);

        // The day two back from the picker's day holds no game record, so the list shows its empty
        // text.
        pickDay(screen.findViewById(R.id.tvGameSelectDay), 2);
        TestSupport.waitFor(() -> "暂无游戏记录".equals(emptyText(screen.findViewById(R.id.crvGameContent))));
    }

    @Test
    public void rechargeRecordsShowTheDayAndTheCutDescription() throws Exception {
        RechargeRecordActivity screen = TestSupport.start(RechargeRecordActivity.class);
        RecyclerView rows = TestSupport.list(screen.findViewById(R.id.crvContent));
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        // Under native graphics the long description is measured and cut, which gives it a click
        // listener. The tap shows an AlertDialog holding the whole message.
        TextView desc = rows.getChildAt(0).findViewById(R.id.tvDesc);
        TestSupport.waitFor(desc::hasOnClickListeners);
        desc.performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("银行卡转账"));

        pickDay(screen.findViewById(R.id.tvSelectDay), 1);
        TestSupport.waitFor(() -> "R20261215001".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tvNum)).getText().toString()));
        // Its description is empty, so it shows 无 and can't be opened.
        TextView shortDesc = rows.getChildAt(0).findViewById(R.id.tvDesc);
        assertEquals("无", shortDesc.getText().toString());
        TestSupport.waitFor(() -> !shortDesc.hasOnClickListeners());
    }

    @Test
    public void withdrawalRecordsOpenOnlyACutResult() throws Exception {
        WithdrawalRecordActivity screen = TestSupport.start(WithdrawalRecordActivity.class);
        RecyclerView rows = TestSupport.list(screen.findViewById(R.id.crvContent));
        TestSupport.waitFor(() -> rows.getChildCount() == 1);
        // This first row's result gets a click listener, which the wait requires because the
        // result is cut.
        TextView result = rows.getChildAt(0).findViewById(R.id.tvResult);
        TestSupport.waitFor(result::hasOnClickListeners);

        pickDay(screen.findViewById(R.id.tvSelectDay), 1);
        // The row is bound again to the day before's record, whose result fits.
        TestSupport.waitFor(() -> "已到账".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tvResult)).getText().toString()));
        TextView shortResult = rows.getChildAt(0).findViewById(R.id.tvResult);
        TestSupport.waitFor(() -> !shortResult.hasOnClickListeners());
    }
}
