/*
 * Builds the user-center screen, where a logged-in player sees their name, avatar and balance and
 * opens account, record, recharge and withdrawal screens. onResume does most of the work: it binds
 * every click handler, returns early for guests, and otherwise fills the user fields and registers
 * balanceListener with BalanceManager. onDestroy removes that listener again. Balance text comes
 * from three places that all write the same tvBalance label: the stored coin value, BalanceManager
 * callbacks and the refresh button's getBalance request. The version row, when shown, calls
 * requestUpdateInfo to compare the server's version with the installed one.
 */
package com.talviren.ttzclib.module.gamek3.usercenter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.trello.rxlifecycle2.android.FragmentEvent
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.commonlib.base.AppContext
import com.talviren.commonlib.base.BaseFragment
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.ext.logInfo
import com.talviren.commonlib.ext.ToastUtils
import com.talviren.commonlib.utils.MoneyUtils
import com.talviren.commonlib.weight.LoadingDialog
import com.talviren.commonlib.weight.update.UpdateDialog
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.ApiService
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import com.talviren.ttzclib.common.image.ImageLoader2
import com.talviren.ttzclib.entity.account.Balance
import com.talviren.ttzclib.module.account.UserManager
import com.talviren.ttzclib.module.chessgames.ChangeNetEnvActivity
import com.talviren.ttzclib.module.extension.ExtensionActivity
import com.talviren.ttzclib.module.gamek3.activity.HomeActivity
import com.talviren.ttzclib.module.gamek3.util.BalanceManager
import com.talviren.ttzclib.module.recharge.activity.DrawMoneyActivity
import com.talviren.ttzclib.module.recharge.activity.RechargeActivity
import com.talviren.ttzclib.module.usercenter.activity.BettingRecordActivity
import com.talviren.ttzclib.module.usercenter.activity.GameRecordActivity
import com.talviren.ttzclib.module.usercenter.activity.GameRulesActivity
import com.talviren.ttzclib.module.usercenter.activity.RechargeRecordActivity
import com.talviren.ttzclib.module.usercenter.activity.UpdatePwdActivity
import com.talviren.ttzclib.module.usercenter.activity.UpdateUserThumbActivity
import com.talviren.ttzclib.module.usercenter.activity.UpdateWithdrawalPwdActivity
import com.talviren.ttzclib.module.usercenter.activity.UserMessageActivity
import com.talviren.ttzclib.module.usercenter.activity.WithdrawalRecordActivity
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class UserCenterFragment : BaseFragment() {

    /**
     * Pushes balance changes from BalanceManager into tvBalance. It reads the view through
     * requireView(), so it is added in onResume only after the view exists and removed in
     * onDestroy.
     */
    private val balanceListener = object : BalanceManager.BalanceListener {

        @SuppressLint("SetTextI18n")
        override fun onBalanceChanged(coin: Double) {
            requireView().findViewById<TextView>(R.id.tvBalance).text =
                "可用余额：" + MoneyUtils.format(coin) + "元"
        }
    }


    /**
     * attachToRoot is false because the fragment manager attaches the returned view to the
     * container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logInfo("Home4Fragment onCreateView ...")
        return inflater.inflate(R.layout.fragment_usercenter_main, container, false)
    }

    /**
     * Runs on every return to the foreground, so the labels shown here are re-read from
     * UserManager each time instead of being set once.
     */
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        logInfo("Home4Fragment onResume ...")

        ViewClickBinder.bindClick(requireView().findViewById(R.id.ivThumb)) {
            context?.let { UpdateUserThumbActivity.start(it) }
        }

        //用户信息
        ViewClickBinder.bindClick(requireView().findViewById(R.id.userMessage)) {
            context?.let { UserMessageActivity.start(it) }
        }

        //投注记录
        ViewClickBinder.bindClick(requireView().findViewById(R.id.bettingRecord)) {
            context?.let { BettingRecordActivity.start(it) }
        }

        //开奖记录
        ViewClickBinder.bindClick(requireView().findViewById(R.id.gameRecord)) {
            context?.let { GameRecordActivity.start(it) }
        }

        //注销登录
        ViewClickBinder.bindClick(requireView().findViewById(R.id.logoutView)) {
            // The cast assumes the host activity is always HomeActivity; any other host would
            // throw here before tab 0 is selected.
            UserManager.logout()
            (activity as HomeActivity).selectTab(0)
        }

        ViewClickBinder.bindClick(requireView().findViewById(R.id.updatePwd)) {
            context?.let { UpdatePwdActivity.start(it) }
        }

        //游戏规则
        ViewClickBinder.bindClick(requireView().findViewById(R.id.gameRules)) {
            context?.let { GameRulesActivity.start(it) }
        }

        //充值记录
        ViewClickBinder.bindClick(requireView().findViewById(R.id.rechargeRecord)) {
            context?.let { RechargeRecordActivity.start(it) }
        }

        //提现记录
        ViewClickBinder.bindClick(requireView().findViewById(R.id.withdrawalRecord)) {
            context?.let { WithdrawalRecordActivity.start(it) }
        }

        //推广中心
        ViewClickBinder.bindClick(requireView().findViewById(R.id.extensionCenter)) {
            context?.let { ExtensionActivity.start(it) }
        }

        //前往充值界面
        ViewClickBinder.bindClick(requireView().findViewById(R.id.recharge)) {
            context?.let { RechargeActivity.start(it) }
        }
        //前往提现界面
        ViewClickBinder.bindClick(requireView().findViewById(R.id.drawMoney)) {
            context?.let { DrawMoneyActivity.start(it) }
        }

        //修改提现密码
        ViewClickBinder.bindClick(requireView().findViewById(R.id.updateWithdrawalPwd)) {
            context?.let { UpdateWithdrawalPwdActivity.start(it) }
        }

        // Guests stop here. The navigation handlers above stay bound, but the name, avatar,
        // balance listener, version row, clear-cache, refresh and environment-switch handlers
        // below are not set up.
        if (!UserManager.isLogin()) {
            return
        }
        //用户名
        requireView().findViewById<TextView>(R.id.tvUserName).text = UserManager.getUserName()
        //头像
        context?.let { ImageLoader2.load(it, UserManager.getAvatar(), requireView().findViewById<ImageView>(R.id.ivThumb)) }
        //用户余额
        requireView().findViewById<TextView>(R.id.tvBalance).text =
            "可用余额：" + MoneyUtils.format(UserManager.getCoin()) + "元"
        // Registered after the login check so the callback only runs while user data is present;
        // the matching removal is in onDestroy.
        BalanceManager.listeners.add(balanceListener)

        //版本更新
        if (!AppContext.instance.config().isForceUpdate) {
            // With isForceUpdate false the update row is hidden and no handler is bound, so
            // requestUpdateInfo is only reachable when the config flag is true.
            ViewClickBinder.setGone(requireView().findViewById<LinearLayout>(R.id.updateVersion), true)
        } else {
            ViewClickBinder.bindClick(requireView().findViewById<LinearLayout>(R.id.updateVersion)) {
                requestUpdateInfo()
            }
        }
        // The label is "V" plus the installed versionName, for example "V1.2.0".
        requireView().findViewById<TextView>(R.id.tvVersion).text = "V" + context!!.packageManager.getPackageInfo(activity!!.packageName, 0).versionName

        //清除缓存
        ViewClickBinder.bindClick(requireView().findViewById(R.id.clearCache)) {
            val dialog = LoadingDialog(context!!, false)
            dialog.show()
            // Shows the loading dialog, emits once after a one-second delay and then toasts on the
            // main thread. Because of bindUntilEvent(DESTROY), a fragment destroyed within that
            // second disposes the stream, so neither the toast nor the dismiss runs.
            Observable.just("")
                .delay(1, TimeUnit.SECONDS)
                .compose(SchedulersHelper.ioMain())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe {
                    ToastUtils.show("缓存已清除")
                    dialog.dismiss()
                }
        }

        //刷新余额
        ViewClickBinder.bindClick(requireView().findViewById(R.id.btnRefresh)) {
            // Only this path fetches the balance from the server. On success it stores the new
            // coin in UserManager before redrawing the label. Errors go to ApiObserver's own
            // handling.
            ApiClient.create(ApiService::class.java).getBalance()
                .compose(SchedulersHelper.ioMain())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(object : ApiObserver<Balance>(context!!) {
                    override fun onSuccess(value: Balance) {
                        UserManager.updateCoin(value.coin)
                        //用户余额
                        requireView().findViewById<TextView>(R.id.tvBalance).text =
                            "可用余额：" + MoneyUtils.format(value.coin) + "元"
                    }
                })
        }

        //切换网络环境
        ViewClickBinder.bindClick(requireView().findViewById(R.id.changeNetEnv)) {
            // Unlike the other navigation handlers, this one uses context!! rather than
            // context?.let, so it throws if the fragment is detached.
            ChangeNetEnvActivity.start(context!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logInfo("Home4Fragment onDestroy ...")
        // Pairs with the add in onResume so BalanceManager does not keep calling into a destroyed
        // view.
        BalanceManager.listeners.remove(balanceListener)
    }

    private fun requestUpdateInfo() {
        ApiClient.create(ApiService::class.java).checkUpdate()
            .compose(SchedulersHelper.ioMain())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe({
                // Null data toasts the server's message. A request error toasts below.
                val data = it.data ?: return@subscribe ToastUtils.show(it.msg)

                // Compared against the server's integer versionCode, not against versionName
                // strings.
                val versionCode = context!!.packageManager.getPackageInfo(activity!!.packageName, 0).versionCode
                // A dialog needs both a higher server code and a non-empty download URL. For
                // example, installed 5 and server 7 with a URL shows the dialog, while server 5 or
                // an empty URL shows the up-to-date toast.
                if (data.versionCode > versionCode && data.android_download.isNotEmpty()) {
                    logInfo(data.android_download)
                    // The second argument is true when is_must is at or below the installed code.
                    // With installed 5, is_must 6 gives false and is_must 4 gives true.
                    UpdateDialog(
                        activity, data.is_must <= versionCode
                    )
                        .also { dlg ->
                            dlg.setDownloadUrl(data.android_download)
                            dlg.setVersionName(data.versionName)
                        }
                        .show()
                } else {
                    ToastUtils.show("已经是最新版本")
                }
            }, { ToastUtils.show("网络错误，请稍后重试") })
    }
}
