/*
 * Robolectric tests of the home screen: the game tab's list and its taps, the switch to the user
 * tab and a re-created screen, the target screens of twelve user center entries, the logged-in
 * account view with refresh, cache clearing, network choice and logout, and both outcomes of the
 * version check. A tap that starts a screen is checked by the class name of the next activity the
 * shadow recorded. Values that come later are waited on through TestSupport.waitFor rather than
 * read at once.
 */
package com.talviren.ttzclib;

import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talviren.TestSupport;
import com.talviren.commonlib.weight.LoadingDialog;
import com.talviren.commonlib.weight.update.UpdateDialog;
import com.talviren.ttzclib.entity.gamek3.LotteryGameBean;
import com.talviren.ttzclib.module.account.UserManager;
import com.talviren.ttzclib.module.chessgames.ChangeNetEnvActivity;
import com.talviren.ttzclib.module.extension.ExtensionActivity;
import com.talviren.ttzclib.module.gamek3.activity.HomeActivity;
import com.talviren.ttzclib.module.gamek3.activity.LotteryGameListActivity;
import com.talviren.ttzclib.module.gamek3.activity.ScoreChangeActivity;
import com.talviren.ttzclib.module.gamek3.usercenter.UserCenterFragment;
import com.talviren.ttzclib.module.recharge.activity.DrawMoneyActivity;
import com.talviren.ttzclib.module.recharge.activity.RechargeActivity;
import com.talviren.ttzclib.module.usercenter.activity.BettingRecordActivity;
import com.talviren.ttzclib.module.usercenter.activity.GameRecordActivity;
import com.talviren.ttzclib.module.usercenter.activity.GameRulesActivity;
import com.talviren.ttzclib.module.usercenter.activity.RechargeRecordActivity;
import com.talviren.ttzclib.module.usercenter.activity.UpdatePwdActivity;
import com.talviren.ttzclib.module.usercenter.activity.UpdateUserThumbActivity;
import com.talviren.ttzclib.module.usercenter.activity.UpdateWithdrawalPwdActivity;
import com.talviren.ttzclib.module.usercenter.activity.UserMessageActivity;
import com.talviren.ttzclib.module.usercenter.activity.WithdrawalRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Removes one recorded start from the shadow and returns its component's class name. When
     * nothing was started, getNextStartedActivity gives null and the chain throws a
     * NullPointerException, which fails the test.
     */
    private static String next(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void gameTabListsGamesWithScoreChangeLastAndSwitchesTabs() throws Exception {
        // The server is started before the screen is. The wait below expects exactly three game
        // rows.
        TestSupport.startServer();
        HomeActivity home = TestSupport.start(HomeActivity.class);
        RecyclerView games = home.findViewById(R.id.gameRecyclerView);
        TestSupport.waitFor(() -> games.getChildCount() == 3);
        games.getChildAt(0).performClick();
        // The first row hands its game to the next screen as the parcelable extra gameBean, here
        // the game whose id is qp.
        LotteryGameBean bean = shadowOf(home).getNextStartedActivity().getParcelableExtra("gameBean");
        assertEquals("qp", bean.getGame_id());
        games.getChildAt(2).performClick();
        // The second tap falls in the game rows' quiet period.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        // A real one-second sleep, not an idle of the looper, gets past the quiet period. The same
        // tap on the third row then opens the score change screen, the last entry of the list.
        Thread.sleep(1000);
        games.getChildAt(2).performClick();
        assertEquals(ScoreChangeActivity.class.getName(), next(home));
        // Tab 1 is the user tab: the game list goes GONE, the user center container becomes
        // VISIBLE, and the user tab is selected in place of the game tab.
        home.selectTab(1);
        assertEquals(View.GONE, games.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.userCenterContainer).getVisibility());
        assertTrue(home.findViewById(R.id.tabUser).isSelected() && !home.findViewById(R.id.tabGames).isSelected());
        // A re-created screen keeps one user center.
        HomeActivity recreated = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        // Counts the UserCenterFragment instances after setup and recreate. A count of 2 would
        // mean the restored fragment had been joined by a newly added one.
        assertEquals(1, recreated.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof UserCenterFragment).count());
    }

    @Test
    public void userCenterEntriesOpenTheirScreensLoggedOut() {
        HomeActivity home = TestSupport.start(HomeActivity.class);
        // The ids and screens pair by index, so an entry added to one array needs its screen at
        // the same place in the other. The test does no login of its own.
        int[] ids = {R.id.ivThumb, R.id.userMessage, R.id.bettingRecord, R.id.gameRecord, R.id.updatePwd, R.id.gameRules, R.id.rechargeRecord,
                R.id.withdrawalRecord, R.id.extensionCenter, R.id.recharge, R.id.drawMoney, R.id.updateWithdrawalPwd};
        Class<?>[] screens = {UpdateUserThumbActivity.class, UserMessageActivity.class, BettingRecordActivity.class, GameRecordActivity.class,
                UpdatePwdActivity.class, GameRulesActivity.class, RechargeRecordActivity.class, WithdrawalRecordActivity.class, ExtensionActivity.class,
                RechargeActivity.class, DrawMoneyActivity.class, UpdateWithdrawalPwdActivity.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
    }

    @Test
    public void userCenterLoggedInShowsAndRefreshesTheAccount() throws Exception {
        TestSupport.login();
        // The coin is set before the screen starts, so the first binding shows 5 with two
        // decimals. The refresh tap must then show 1000.00 and leave UserManager at 1000.0.
        UserManager.updateCoin(5);
        HomeActivity home = TestSupport.start(HomeActivity.class);
        assertEquals("tester", text(home, R.id.tvUserName));
        assertEquals("可用余额：5.00元", text(home, R.id.tvBalance));
        assertEquals("V1.0", text(home, R.id.tvVersion));
        home.findViewById(R.id.btnRefresh).performClick();
        TestSupport.waitFor(() -> text(home, R.id.tvBalance).equals("可用余额：1000.00元"));
        assertEquals(1000.0, UserManager.getCoin(), 0);

        // Clearing the cache shows a LoadingDialog at once. Once the toast has appeared, that
        // dialog must be closed.
        home.findViewById(R.id.clearCache).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        TestSupport.waitFor(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        home.findViewById(R.id.changeNetEnv).performClick();
        assertEquals(ChangeNetEnvActivity.class.getName(), next(home));
        // Logging out clears the login and brings the game list back into view, although the user
        // center was showing before the tap.
        home.findViewById(R.id.logoutView).performClick();
        assertFalse(UserManager.isLogin());
        assertEquals(View.VISIBLE, home.findViewById(R.id.gameRecyclerView).getVisibility());
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        TestSupport.login();
        HomeActivity home = TestSupport.start(HomeActivity.class);
        home.findViewById(R.id.updateVersion).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // The server's is_must (1) is reached by the installed build, so the update may be put off.
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

        PackageInfo installed = shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName());
        // Setting the installed versionCode to 2 makes a newly started home screen answer the
        // check with the up-to-date toast instead of the dialog.
        installed.versionCode = 2;
        HomeActivity upToDate = TestSupport.start(HomeActivity.class);
        upToDate.findViewById(R.id.updateVersion).performClick();
        TestSupport.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
