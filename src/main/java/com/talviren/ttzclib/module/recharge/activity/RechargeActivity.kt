/*
 * A form screen that subclasses specialise. withPassword shows or hides the password field,
 * submit() picks the request, and onSubmitted() runs after success, just before the screen closes.
 * The base sends only the amount; DrawMoneyActivity overrides all three to withdraw and refresh
 * the balance.
 */
package com.talviren.ttzclib.module.recharge.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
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

/** 充值: an amount; the server records a recharge that waits for its payment. */
open class RechargeActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RechargeActivity::class.java))
        }
    }

    /**
     * Set when the object is constructed, so it is ready for submit() overrides.
     */
    protected val api: UserCenterApi = ApiClient[UserCenterApi::class.java]

    /** Whether the withdrawal password is asked for too. */
    protected open val withPassword = false

    /**
     * The base ignores pwd, which still arrives from the hidden field.
     */
    protected open fun submit(amount: String, pwd: String): Observable<HttpRootResult<String>> = api.recharge(amount)

    protected open fun onSubmitted() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)
        val pwd = findViewById<EditText>(R.id.etPwd)
        // Read in onCreate, after construction, so a subclass's overriding value is already in
        // place.
        pwd.visibility = if (withPassword) View.VISIBLE else View.GONE
        ViewClickBinder.bindClick(findViewById(R.id.btnSubmit)) {
            val amount = findViewById<EditText>(R.id.etAmount).text.toString()
            // Only emptiness is checked here; the amount's format and range are left to the
            // server.
            if (amount.isEmpty()) {
                ToastUtils.show("请输入金额")
                return@bindClick
            }
            submit(amount, pwd.text.toString())
                .compose(SchedulersHelper.ioMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiObserver<String>(this) {
                    override fun onSuccess(value: String) {
                        ToastUtils.show(value)
                        // Runs before finish(), so the subclass hook sees the screen still open.
                        onSubmitted()
                        finish()
                    }
                })
        }
    }
}
