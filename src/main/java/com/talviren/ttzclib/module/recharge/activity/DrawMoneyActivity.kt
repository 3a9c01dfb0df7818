package com.talviren.ttzclib.module.recharge.activity

import android.content.Context
import android.content.Intent
import com.talviren.ttzclib.module.gamek3.util.BalanceManager

/** 提现: an amount and the withdrawal password; the server lowers the balance. */
class DrawMoneyActivity : RechargeActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DrawMoneyActivity::class.java))
        }
    }

    override val withPassword = true

    override fun submit(amount: String, pwd: String) = api.drawMoney(amount, pwd)

    override fun onSubmitted() = BalanceManager.refresh()
}
