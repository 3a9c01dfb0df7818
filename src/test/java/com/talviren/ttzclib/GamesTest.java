/*
 * Tests the K3 game module: the game list opens the tapped card game and logs the returned result,
 * the score-change screen moves money between account and card game against the stub, refuses bad
 * input and closes when login is cancelled, and two adapters are checked inside a bare list built
 * by show.
 */
package com.talviren.ttzclib;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talviren.TestSupport;
import com.talviren.ttzclib.entity.gamek3.DataBean;
import com.talviren.ttzclib.entity.gamek3.K3GameResponce;
import com.talviren.ttzclib.entity.gamek3.K3HomeResponce;
import com.talviren.ttzclib.entity.gamek3.LotteryGameBean;
import com.talviren.ttzclib.module.gamek3.activity.LotteryGameListActivity;
import com.talviren.ttzclib.module.gamek3.activity.ScoreChangeActivity;
import com.talviren.ttzclib.module.gamek3.adapter.K3HomeLotteryAdapter;
import com.talviren.ttzclib.module.gamek3.adapter.K3MenuAdapter;
import com.talviren.ttzclib.module.gamepk.activity.QipaiWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Hosts the adapter in a plain activity with a vertical LinearLayoutManager; idling lets
     * layout run so rows exist as children.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Activity host = TestSupport.start(Activity.class);
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        shadowOf(host.getMainLooper()).idle();
        return list;
    }

    @Test
    public void gameListOpensTheCardGameAndLeavesItOnReturn() throws Exception {
        TestSupport.login();
        Activity host = TestSupport.start(Activity.class);
        // start only records the intent on the host; the list screen is built from it on the next
        // line.
        LotteryGameListActivity.Companion.start(host, new LotteryGameBean("qp", "棋牌游戏", "", null,
                Arrays.asList(new DataBean("1", "", "斗地主"), new DataBean("2", "", "牛牛"), new DataBean("3", "", "炸金花"))));
        LotteryGameListActivity list = Robolectric.buildActivity(LotteryGameListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("棋牌游戏", text(list, R.id.tvTitle));
        RecyclerView grid = list.findViewById(R.id.gameRecyclerView);
        // All three tiles are laid out at once.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(1).performClick();
        ShadowActivity.IntentForResult game = shadowOf(list).getNextStartedActivityForResult();
        // The tapped tile's own game opens.
        assertEquals("2", game.intent.getStringExtra("id"));
        QipaiWebActivity web = Robolectric.buildActivity(QipaiWebActivity.class, game.intent).setup().get();
        // The game page address is built from the game id passed in the intent.
        assertEquals("http://service.example/game/play?id=2", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        shadowOf(list).receiveResult(game.intent, Activity.RESULT_OK, null);
        // The OK result is replayed into the list screen, whose onActivityResult writes this entry
        // under the ClickDebouncer tag.
        assertTrue(ShadowLog.getLogsForTag("ClickDebouncer").get(0).msg.contains("onActivityResult == 10000"));
    }

    @Test
    public void scoreChangeTransfersBetweenAccountAndCardGame() throws Exception {
        TestSupport.login();
        ScoreChangeActivity screen = TestSupport.start(ScoreChangeActivity.class);
        RecyclerView games = screen.findViewById(R.id.scoreRecyclerView);
        // Three games load from the stub; the first is selected and its name shown in the title.
        TestSupport.waitFor(() -> games.getChildCount() == 3);
        assertEquals("斗地主", text(screen, R.id.tvTitleText));
        assertEquals("用户编号：10001", text(screen, R.id.tvNum));
        // Tapping the second game moves the title to it.
        games.getChildAt(1).performClick();
        assertEquals("牛牛", text(screen, R.id.tvTitleText));
        ((RecyclerView) screen.findViewById(R.id.choiceRecyclerView)).getChildAt(2).performClick();
        // The choice at index 2 fills in an amount of 100.
        assertEquals("100", text(screen, R.id.etMoney));
        screen.findViewById(R.id.btnUp).performClick();
        // After the transfer up, the card balance shows the 100 moved and the account shows
        // 900.00; each refreshes asynchronously, so each is awaited.
        TestSupport.waitFor(() -> text(screen, R.id.tvCurCardBalance).equals("当前棋牌余额：100.00"));
        assertEquals("上分成功", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> text(screen, R.id.tvBalance).equals("账户余额：900.00元"));
    }

    @Test
    public void scoreChangeRefusesWithoutGameOrAmountAndNeedsLogin() throws Exception {
        TestSupport.login();
        // Only created, not started or resumed; the button is pressed before any game is chosen.
        ScoreChangeActivity screen = Robolectric.buildActivity(ScoreChangeActivity.class).create().get();
        screen.findViewById(R.id.btnUp).performClick();
        assertEquals("请选择棋牌类型", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.scoreRecyclerView)).getAdapter().getItemCount() == 3);
        ((EditText) screen.findViewById(R.id.etMoney)).setText("");
        // With the amount cleared, pressing down is refused before any request.
        screen.findViewById(R.id.btnDown).performClick();
        assertEquals("请选择或输入金额", ShadowToast.getTextOfLatestToast());

        com.talviren.ttzclib.module.account.UserManager.logout();
        ScoreChangeActivity loggedOut = TestSupport.start(ScoreChangeActivity.class);
        // Logged out, the screen opens login for a result at once.
        Intent login = shadowOf(loggedOut).getNextStartedActivityForResult().intent;
        shadowOf(loggedOut).receiveResult(login, Activity.RESULT_CANCELED, null);
        // A cancelled login closes the score-change screen.
        assertTrue(loggedOut.isFinishing());
    }

    @Test
    public void homeLotteryRowsReportTapsOnceInTheQuietPeriod() {
        ArrayList<K3HomeResponce.LotteryBean> items = new ArrayList<>(Arrays.asList(
                new K3HomeResponce.LotteryBean("", "快三", "每10分钟一期"), new K3HomeResponce.LotteryBean("", "时时彩", null)));
        // The first item has info text and the second has none, so only the first shows its info
        // view.
        K3HomeLotteryAdapter adapter = new K3HomeLotteryAdapter(TestSupport.start(Activity.class), items);
        ArrayList<Integer> taps = new ArrayList<>();
        adapter.setListener((item, position) -> taps.add(position));
        RecyclerView list = show(adapter);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_info).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.item_info).getVisibility());
        list.getChildAt(1).findViewById(R.id.item_root).performClick();
        list.getChildAt(0).findViewById(R.id.item_root).performClick();
        // Only the first tap, on row 1, reaches the listener; the tap on row 0 right after it
        // falls in the quiet period.
        assertEquals(Arrays.asList(1), taps);
    }

    @Test
    public void menuHighlightsTheSelectedRowAndChecksCircles() {
        ArrayList<K3GameResponce.Menu> menus = new ArrayList<>(Arrays.asList(new K3GameResponce.Menu("和值"), new K3GameResponce.Menu("三同号")));
        K3MenuAdapter adapter = new K3MenuAdapter(TestSupport.start(Activity.class), menus);
        // Marking position 1 as checked makes its circle yellow.
        adapter.getCheckedIds().add(1);
        ArrayList<String> taps = new ArrayList<>();
        adapter.setListener((position, item) -> taps.add(position + item.getName()));
        RecyclerView list = show(adapter);
        // Row 0 starts selected, shown by its checked background.
        assertEquals(R.drawable.k3_bg_left_menu_check, shadowOf(list.getChildAt(0).findViewById(R.id.item_root).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.k3_bg_circle_yellow, shadowOf(list.getChildAt(1).findViewById(R.id.tvCircle).getBackground()).getCreatedFromResId());
        list.getChildAt(0).findViewById(R.id.item_root).performClick();
        list.getChildAt(1).findViewById(R.id.item_root).performClick();
        // Only the tap on row 1 reaches the listener, and the selection moves to it.
        assertEquals(Arrays.asList("1三同号"), taps);
        assertEquals(1, adapter.getSelectedPosition());
    }
}
