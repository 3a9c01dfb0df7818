/*
 * A password-change form shared with UpdateWithdrawalPwdActivity. onCreate checks the new password
 * and calls submit(), which a subclass overrides to reach a different request. On success the
 * server's message is toasted and the screen closes; other outcomes are left to ApiObserver, which
 * is given the activity.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.ext.ToastUtils
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.entity.http.HttpRootResult
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable

/** 修改登录密码: the old and the new password; the server checks the old one. */
open class UpdatePwdActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UpdatePwdActivity::class.java))
        }
    }

    /**
     * Protected so that the subclass's submit() override can call its own request.
     */
    protected val api: UserCenterApi = ApiClient[UserCenterApi::class.java]

    protected open fun submit(oldPwd: String, newPwd: String): Observable<HttpRootResult<String>> = api.updatePwd(oldPwd, newPwd)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_pwd)
        ViewClickBinder.bindClick(findViewById(R.id.btnSubmit)) {
            val newPwd = findViewById<EditText>(R.id.etNewPwd).text.toString()
            // Only the new password's length is checked: 5 characters are refused and 6 pass. The
            // old password is sent as typed, even when empty.
            if (newPwd.length < 6) {
                ToastUtils.show("新密码至少6位")
                return@bindClick
            }
            submit(findViewById<EditText>(R.id.etOldPwd).text.toString(), newPwd)
                .compose(SchedulersHelper.ioMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiObserver<String>(this) {
                    override fun onSuccess(value: String) {
                        ToastUtils.show(value)
                        finish()
                    }
                })
        }
    }
}
