/*
 * Reuses UpdatePwdActivity's whole form and check and only points submit() at the
 * withdrawal-password request, so the 6-character minimum applies here too.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.content.Context
import android.content.Intent

/** 修改提现密码: as UpdatePwdActivity, for the withdrawal password. */
class UpdateWithdrawalPwdActivity : UpdatePwdActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UpdateWithdrawalPwdActivity::class.java))
        }
    }

    override fun submit(oldPwd: String, newPwd: String) = api.updateWithdrawalPwd(oldPwd, newPwd)
}
