/*
 * Moves credit between the user's main balance and a selected game's balance. Per-game balances
 * come from LotteryApi.balances into a three-column grid, and tapping a tile records it in selGame
 * and shows its coin amount. A second grid of preset amounts fills etMoney, which the user can
 * also edit. btnUp sends a transfer and btnDown a withdrawal for selGame; after either succeeds,
 * the per-game list is reloaded and BalanceManager.refresh is called. The main balance reaches
 * tvBalance through a BalanceManager listener that is attached in onResume and detached in onStop.
 * A logged-out user is sent to LoginActivity first, and the screen closes if they come back still
 * logged out.
 */
package com.talviren.ttzclib.module.gamek3.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.commonlib.ext.ScreenUtils
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.utils.MoneyUtils
import com.talviren.commonlib.ext.ToastUtils
import com.talviren.ttzclib.R
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import com.talviren.ttzclib.entity.gamek3.LotteryGameBalance
import com.talviren.ttzclib.module.account.UserManager
import com.talviren.ttzclib.module.gamek3.adapter.ChoiceAdapter
import com.talviren.ttzclib.module.gamek3.adapter.LotteryBalanceAdapter
import com.talviren.ttzclib.module.gamek3.api.LotteryApi
import com.talviren.ttzclib.module.gamek3.util.BalanceManager
import com.talviren.ssczlib.module.usercenter.activity.LoginActivity
import kotlinx.android.synthetic.main.activity_k3_score_change.*

/**
 * 额度转换
 */
class ScoreChangeActivity : BaseActivity() {
    private val requestCode = 10000
    lateinit var adapter: LotteryBalanceAdapter
    lateinit var choiceAdapter: ChoiceAdapter

    // Shared by reference with LotteryBalanceAdapter, so loadGames mutates this list in place and
    // then notifies the adapter instead of assigning a new list.
    val balanceList = ArrayList<LotteryGameBalance>()
    private val choiceList = ArrayList<String>()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_k3_score_change)

        tvTitleText.setTitleText("额度转换")

        // This must run after setContentView, because setMoneyText writes into etMoney.
        initChoices()

        scoreRecyclerView.layoutManager = GridLayoutManager(this, 3)
        choiceRecyclerView.layoutManager = GridLayoutManager(this, 3)
        adapter = LotteryBalanceAdapter(this, balanceList)
        scoreRecyclerView.adapter = adapter
        adapter.listener = object : LotteryBalanceAdapter.OnBalanceClickListener {

            override fun onBalanceClick(bean: LotteryGameBalance) {
                selGame = bean
                tvTitleText.setTitleText(bean.title)
                showCardBalance(MoneyUtils.format(bean.coin))
            }
        }

        choiceAdapter = ChoiceAdapter(this, choiceList)
        choiceRecyclerView.adapter = choiceAdapter
        choiceAdapter.listener = object : ChoiceAdapter.OnSelectListener {
            override fun onSelect(bean: String) {
                setMoneyText(bean)
                ScreenUtils.hideKeyboard(this@ScoreChangeActivity, etMoney)
            }
        }
        // A logged-out user is not shown any data here; onActivityResult decides later whether to
        // load the games or finish.
        if (UserManager.isLogin()) {
            loadGames()
        } else {
            LoginActivity.startForResult(this, requestCode)
        }
        // The balances load asynchronously and arrive on the main thread after onCreate returns,
        // so this placeholder shows until the first successful load selects a game.
        showCardBalance("-")

        ViewClickBinder.bindClick(tvBalance) {
            BalanceManager.refresh()
        }

        ViewClickBinder.bindClick(btnUp) {
            // Both buttons use the same two checks, a selected game and non-empty text; the amount
            // goes to the server as the raw string from etMoney with no numeric check here.
            if (selGame == null) {
                ToastUtils.show("请选择棋牌类型")
                return@bindClick
            }
            if (TextUtils.isEmpty(etMoney.text.toString())) {
                ToastUtils.show("请选择或输入金额")
                return@bindClick
            }
            submitTransfer(selGame!!.id, etMoney.text.toString())
        }
        ViewClickBinder.bindClick(btnDown) {
            if (selGame == null) {
                ToastUtils.show("请选择棋牌类型")
                return@bindClick
            }
            if (TextUtils.isEmpty(etMoney.text.toString())) {
                ToastUtils.show("请选择或输入金额")
                return@bindClick
            }
            submitWithdraw(selGame!!.id, etMoney.text.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // Added on every resume and removed on every stop, so balance callbacks reach this screen
        // only while it is between onResume and onStop.
        BalanceManager.listeners.add(balanceListener)
        if (UserManager.isLogin()) {
            BalanceManager.refresh()
            tvNum.text = getString(R.string.user_num, UserManager.getNum())
        }
    }

    override fun onStop() {
        super.onStop()
        BalanceManager.listeners.remove(balanceListener)
    }

    // Eight presets from "10" to "5000"; the first one, "10", is placed in etMoney as the starting
    // amount.
    private fun initChoices() {
        choiceList.clear()
        choiceList.add("10")
        choiceList.add("50")
        choiceList.add("100")
        choiceList.add("200")
        choiceList.add("500")
        choiceList.add("1000")
        choiceList.add("3000")
        choiceList.add("5000")
        setMoneyText(choiceList[0])
    }

    // Stays null until a tile is tapped or a successful loadGames replays the click, so the submit
    // buttons refuse to act before that.
    var selGame: LotteryGameBalance? = null

    private fun setMoneyText(s: String) {
        etMoney.setText(s)
        // Moves the cursor to the end of the text that was just set, so further typing appends to
        // the preset amount.
        etMoney.setSelection(etMoney.text.toString().length)
    }

    /**
     * 加载各游戏余额
     */
    private fun loadGames() {
        ApiClient.create(LotteryApi::class.java)
            .balances
            .compose(SchedulersHelper.ioMain())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<ArrayList<LotteryGameBalance>>(this, false) {
                override fun onSuccess(value: ArrayList<LotteryGameBalance>) {
                    // An empty response leaves the previous list, selection and title unchanged
                    // instead of clearing them.
                    if (value.isNotEmpty()) {
                        balanceList.clear()
                        balanceList.addAll(value)
                        adapter.notifyDataSetChanged()
                        // After each reload, re-run the click handler for the game at
                        // adapter.selectedPosition so the title, selGame and card balance match the
                        // new data. This needs selectedPosition to be a valid index in value.
                        adapter.listener?.onBalanceClick(value[adapter.selectedPosition])
                    }
                }
            })
    }

    private val balanceListener = object : BalanceManager.BalanceListener {
        @SuppressLint("SetTextI18n")
        override fun onBalanceChanged(balance: Double) {
            // Skips the view update once the activity is destroyed or the user is no longer logged
            // in.
            if (UserManager.isLogin() && !this@ScoreChangeActivity.isDestroyed) {
                tvBalance.text = getString(R.string.user_balance, MoneyUtils.format(balance))
            }
        }
    }

    private fun showCardBalance(money: String) {
        tvCurCardBalance.text = getString(R.string.cur_card_balance, money)
    }

    // On success, the server's reply string is shown as the toast, then both the per-game balances
    // and the main balance are fetched again so each side of the move is up to date.
    private fun submitTransfer(card_id: String, money: String) {
        ApiClient.create(LotteryApi::class.java)
            .transfer(card_id, money)
            .compose(SchedulersHelper.ioMain())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<String>(this, false) {
                override fun onSuccess(value: String) {
                    ToastUtils.show(value)
                    loadGames()
                    BalanceManager.refresh()
                }
            })
    }

    // Same flow as submitTransfer but calls the withdraw endpoint for the selected game.
    private fun submitWithdraw(card_id: String, money: String) {
        ApiClient.create(LotteryApi::class.java)
            .withdraw(card_id, money)
            .compose(SchedulersHelper.ioMain())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<String>(this, false) {
                override fun onSuccess(value: String) {
                    ToastUtils.show(value)
                    loadGames()
                    BalanceManager.refresh()
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the login request started from onCreate uses this code; a user still logged out
        // after returning ends the screen.
        if (requestCode == this.requestCode) {
            if (UserManager.isLogin()) {
                loadGames()
            } else {
                finish()
            }
        }
    }


}
