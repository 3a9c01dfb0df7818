/*
 * Sign-up screen. A tap on the button reads the name and password fields and posts them to signUp
 * on the io scheduler, handling the reply on the main thread. On success it saves the returned
 * user, shows a toast, sets RESULT_OK and closes. ViewClickBinder drops taps within 500 ms of an
 * accepted one, and bindUntilEvent ends the request when the screen is destroyed.
 */
package com.talviren.ssczlib.module.usercenter.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.ext.ToastUtils
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.LoginApi
import com.talviren.ssczlib.entity.SszUser
import com.talviren.ttzclib.module.account.UserManager
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 注册：signs up on the server, is then logged in, and returns RESULT_OK.
 */
class SignUpActivity : BaseActivity() {

    companion object {
        /**
         * Start the screen this way so the caller's onActivityResult gets RESULT_OK after a
         * successful sign-up; any other exit returns RESULT_CANCELED.
         */
        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, SignUpActivity::class.java), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_sign_up)
        ViewClickBinder.bindClick(findViewById(R.id.btnSignUp)) {
            val name = findViewById<EditText>(R.id.etUserName).text.toString()
            val pwd = findViewById<EditText>(R.id.etUserPwd).text.toString()
            ApiClient.create(LoginApi::class.java).signUp(name, pwd)
                .compose(SchedulersHelper.ioMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiObserver<SszUser>(this) {
                    override fun onSuccess(value: SszUser) {
                        UserManager.saveUser(value)
                        ToastUtils.show("注册成功")
                        // Set before finish() so the result is delivered to the caller.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                })
        }
    }
}
