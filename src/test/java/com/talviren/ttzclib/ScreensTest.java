/*
 * Robolectric tests, each run after a login in setUp, of the account screens: record lists,
 * drawing money and recharging, changing both passwords, picking an avatar, the extension link and
 * the network choice. Forms are filled with type and sent with submitAndWaitFor. rowsOf returns a
 * list only once it is laid out with items. Results are read from toasts, list rows and
 * UserManager.
 */
package com.talviren.ttzclib;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talviren.TestSupport;
import com.talviren.ttzclib.module.account.UserManager;
import com.talviren.ttzclib.module.chessgames.ChangeNetEnvActivity;
import com.talviren.ttzclib.module.extension.ExtensionActivity;
import com.talviren.ttzclib.module.recharge.activity.DrawMoneyActivity;
import com.talviren.ttzclib.module.recharge.activity.RechargeActivity;
import com.talviren.ttzclib.module.usercenter.activity.BettingRecordActivity;
import com.talviren.ttzclib.module.usercenter.activity.GameRulesActivity;
import com.talviren.ttzclib.module.usercenter.activity.RechargeRecordActivity;
import com.talviren.ttzclib.module.usercenter.activity.UpdatePwdActivity;
import com.talviren.ttzclib.module.usercenter.activity.UpdateUserThumbActivity;
import com.talviren.ttzclib.module.usercenter.activity.UpdateWithdrawalPwdActivity;
import com.talviren.ttzclib.module.usercenter.activity.UserMessageActivity;
import com.talviren.ttzclib.module.usercenter.activity.WithdrawalRecordActivity;
import com.talviren.ttzclib.net.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Taps the screen's btnSubmit and waits until the latest toast is exactly the given text, so a
     * different message never satisfies the wait.
     */
    private static void submitAndWaitFor(Activity screen, String toast) throws Exception {
        screen.findViewById(R.id.btnSubmit).performClick();
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until no layout is pending and the adapter holds at least one item, so a count taken
     * right after sees laid-out rows. A list that stays empty never passes.
     */
    private static RecyclerView rowsOf(Activity screen, int id) throws Exception {
        RecyclerView rows = TestSupport.list(screen.findViewById(id));
        TestSupport.waitFor(() -> !rows.isLayoutRequested() && rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    @Test
    public void recordListsShowTheirRows() throws Exception {
        // The message, betting and withdrawal lists show 2, 2 and 1 rows. The betting screen names
        // 快三 as its type before any choice is made.
        assertEquals(2, TestSupport.count(rowsOf(TestSupport.start(UserMessageActivity.class), R.id.crvContent)));
        BettingRecordActivity bets = TestSupport.start(BettingRecordActivity.class);
        assertEquals(2, TestSupport.count(rowsOf(bets, R.id.crvGameContent)));
        assertEquals("快三", ((TextView) bets.findViewById(R.id.tvGameType)).getText().toString());
        assertEquals(1, TestSupport.count(rowsOf(TestSupport.start(WithdrawalRecordActivity.class), R.id.crvContent)));
        TextView rule = TestSupport.start(GameRulesActivity.class).findViewById(R.id.tvRule);
        // The rule text arrives later, so the test waits until it starts with the game's name.
        TestSupport.waitFor(() -> rule.getText().toString().startsWith("快三"));
    }

    @Test
    public void drawingMoneyLowersTheBalanceAndRechargeStaysUnpaid() throws Exception {
        DrawMoneyActivity draw = TestSupport.start(DrawMoneyActivity.class);
        type(draw, R.id.etAmount, "100");
        type(draw, R.id.etPwd, "000000");
        // A wrong withdrawal password is refused with its own toast before the right one, 888888,
        // is tried.
        submitAndWaitFor(draw, "提现密码错误");
        type(draw, R.id.etPwd, "888888");
        // Past the buttons' quiet period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        submitAndWaitFor(draw, "提现申请已提交");
        // The balance must reach 900.0 after 100 is drawn, and the withdrawal list must then hold
        // two rows.
        TestSupport.waitFor(() -> UserManager.getCoin() == 900.0);
        assertEquals(2, TestSupport.count(rowsOf(TestSupport.start(WithdrawalRecordActivity.class), R.id.crvContent)));

        RechargeActivity recharge = TestSupport.start(RechargeActivity.class);
        type(recharge, R.id.etAmount, "50");
        // A recharge only places an order: the new record is the second row and reads as awaiting
        // payment.
        submitAndWaitFor(recharge, "充值订单已提交，等待支付");
        RecyclerView records = rowsOf(TestSupport.start(RechargeRecordActivity.class), R.id.crvContent);
        TestSupport.waitFor(() -> records.getChildCount() == 2);
        assertEquals("待支付", ((TextView) records.getChildAt(1).findViewById(R.id.tvState)).getText().toString());
    }

    @Test
    public void passwordsChangeOnlyWithTheOldOne() throws Exception {
        UpdatePwdActivity pwd = TestSupport.start(UpdatePwdActivity.class);
        type(pwd, R.id.etOldPwd, "wrong1");
        type(pwd, R.id.etNewPwd, "newpass1");
        // The old password is checked first: wrong1 is refused and test123 is accepted.
        submitAndWaitFor(pwd, "原密码错误");
        type(pwd, R.id.etOldPwd, "test123");
        // Past the buttons' quiet period.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        submitAndWaitFor(pwd, "密码已修改");
        UpdateWithdrawalPwdActivity cashPwd = TestSupport.start(UpdateWithdrawalPwdActivity.class);
        type(cashPwd, R.id.etOldPwd, "888888");
        type(cashPwd, R.id.etNewPwd, "666666");
        // The withdrawal password is changed the same way, from 888888, the password accepted when
        // drawing money, to 666666.
        submitAndWaitFor(cashPwd, "密码已修改");
    }

    @Test
    public void avatarLinkAndNetworkChoice() throws Exception {
        UpdateUserThumbActivity thumbs = TestSupport.start(UpdateUserThumbActivity.class);
        RecyclerView grid = thumbs.findViewById(R.id.rvThumbs);
        TestSupport.waitFor(() -> grid.getChildCount() == 4);
        // The second of the four avatars is chosen. The screen then finishes itself, and
        // UserManager's avatar ends in /red.png.
        grid.getChildAt(1).performClick();
        TestSupport.waitFor(thumbs::isFinishing);
        assertTrue(UserManager.getAvatar().endsWith("/red.png"));

        TextView link = TestSupport.start(ExtensionActivity.class).findViewById(R.id.tvLink);
        TestSupport.waitFor(() -> link.getText().toString().equals("http://service.example/register?ref=10001"));

        ListView hosts = TestSupport.start(ChangeNetEnvActivity.class).findViewById(R.id.lvHosts);
        // Tapping the second host changes ApiClient's base URL at once, with no wait.
        hosts.performItemClick(hosts.getChildAt(1), 1, 1);
        assertEquals("http://test.service.example/", ApiClient.INSTANCE.getBaseUrl());
    }
}
