/*
 * Runs the login screen: it fetches a picture captcha token, loads its image, checks the typed
 * input and posts the login request. A successful login saves the user, sets RESULT_OK and leaves
 * the screen. Sign-up is opened for result with request code 4096, and an OK result from it also
 * closes this screen with RESULT_OK. verificationCode holds the current captcha and is null while
 * a captcha is loading or after it failed; a login click is refused in that state. A layout
 * listener scrolls the root view so the login button stays above the visible area's bottom edge.
 */
package com.talviren.ssczlib.module.usercenter.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.ext.ScreenUtils
import com.talviren.commonlib.ext.ToastUtils
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.commonlib.utils.isEmptyOrNull
import com.talviren.commonlib.utils.isNotNullAndEmpty
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.LoginApi
import com.talviren.ssczlib.entity.LoginReq
import com.talviren.ssczlib.entity.SszUser
import com.talviren.ssczlib.entity.VerificationCodeResp
import com.talviren.ttzclib.module.account.UserManager
import com.talviren.ssczlib.manager.image.ImageLoader
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.s_activity_login_activty.*
import java.util.concurrent.TimeUnit

/**
 * 登录
 */
class LoginActivity : BaseActivity() {
    /**
     * Cleared at the start of every captcha request and set only when it succeeds. Its picToken is
     * sent with the login.
     */
    private var verificationCode: VerificationCodeResp? = null

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // NEW_TASK lets this be started from a non-Activity context. No result comes back on
            // this path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Exposed as a static method for Java callers that need RESULT_OK back.
         */
        @JvmStatic
        fun startForResult(context: Activity, requestCode : Int) {
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.s_activity_login_activty)
        // Called before bindListeners, which reads UserManager.userName to prefill the user name
        // field.
        UserManager.restore()
        loadCaptcha()
        bindListeners()
    }

    private fun loadCaptcha() {
        // Cleared first, so a login click during a reload gets the captcha error toast instead of
        // using an old token.
        verificationCode = null
        ApiClient.create(LoginApi::class.java)
                .getCaptcha()
                .compose(SchedulersHelper.ioMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiObserver<VerificationCodeResp>() {

                    override fun onSuccess(value: VerificationCodeResp) {
                        verificationCode = value
                        ImageLoader.load(this@LoginActivity,
                                "http://service.example/api/lottery/user/picCode?picToken=${value.picToken}",
                                ivCode, progressBar)
                    }

                    // Both error overloads do the same cleanup, so either kind of failure stops
                    // the spinner and clears the image background.
                    override fun onError(code: Int, msg: String) {
                        super.onError(code, msg)
                        ivCode.setBackgroundResource(android.R.color.transparent)
                        progressBar.visibility = View.GONE
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ivCode.setBackgroundResource(android.R.color.transparent)
                        progressBar.visibility = View.GONE
                    }
                })
    }

    private fun bindListeners() {
        ViewClickBinder.bindClick(btnSignUp) {
            // The same request code is checked in onActivityResult.
            SignUpActivity.startForResult(this, 4096)
        }
        RxView.clicks(btnDoLogin).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        ScreenUtils.hideKeyboard(this@LoginActivity, btnDoLogin)
                        // The captcha check comes before input validation, so a missing token is
                        // reported first.
                        if (verificationCode == null) {
                            ToastUtils.show("验证码错误")
                            return
                        }
                        val validationError = validateInput()
                        // validateInput returns an empty string when every check passes.
                        if (validationError.isNotNullAndEmpty()) {
                            ToastUtils.show(validationError)
                            return
                        }
                        val username = etUserName.text.toString()
                        val userPwd = etUserPwd.text.toString()
                        val picCode = etCode.text.toString()
                        val code = verificationCode!!.picToken
                        login(LoginReq(username, userPwd, picCode, code))
                    }
                })
                .addToDisposable()
        // Tapping the captcha image fetches a new token and shows the spinner until the image
        // loader gets it.
        RxView.clicks(ivCode).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        loadCaptcha()
                        progressBar.visibility = View.VISIBLE
                    }
                })
                .addToDisposable()

        val userName = UserManager.userName
        etUserName.setText(userName)

        bindLayoutListener(rootView, btnDoLogin)
    }

    /**
     * The checks run in order and return the first failure; bounds are inclusive, 4 to 16
     * characters for the user name and 6 to 20 for the password. For example, a 3-character name
     * returns the user name message without looking at the password.
     */
    private fun validateInput(): String {
        val msg: String
        val username: String = etUserName.text.toString()
        if (4 > username.length || 16 < username.length) {
            msg = "请输入正确格式的用户名"
        } else {
            val pwd = etUserPwd.text.toString()
            if (6 > pwd.length || 20 < pwd.length) {
                msg = "请输入正确格式的密码"
            } else {
                msg = if (etCode.text.toString().isEmptyOrNull()) "请输入验证码" else ""
            }
        }
        return msg
    }

    private fun login(req: LoginReq) {
        // Disabled for the whole request and enabled again in onFinish, so repeated taps can't
        // send overlapping logins.
        btnDoLogin.isEnabled = false
        ApiClient.create(LoginApi::class.java)
                .login(req.username, req.password, req.imgCode, req.picToken)
                .compose(SchedulersHelper.ioMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiObserver<SszUser>(this@LoginActivity) {

                    override fun onSuccess(value: SszUser) {
                        UserManager.saveUser(value)
                        ToastUtils.show("登录成功")
                        // The result is set before leaving, so a caller of startForResult receives
                        // RESULT_OK.
                        setResult(Activity.RESULT_OK)
                        onBackPressed()
                    }

                    // Overridden without super, so every other error code is shown only as msg in
                    // a toast.
                    override fun onError(code: Int, msg: String) {
                        // 502 时重新获取验证码
                        if (code == 502) {
                            loadCaptcha()
                        } else {
                            ToastUtils.show(msg)
                        }
                    }

                    override fun onFinish() {
                        btnDoLogin.isEnabled = true
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful sign-up counts as a login: RESULT_OK is passed on to this screen's caller
        // and the screen closes.
        if (resultCode == Activity.RESULT_OK && requestCode == 4096) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 布局变化（如软键盘弹出）时滚动根布局，使底部视图保持可见
     */
    private fun bindLayoutListener(root: View, bottomView: View) {
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                root.getWindowVisibleDisplayFrame(rect)
                val location = IntArray(2)
                bottomView.getLocationInWindow(location)
                // getLocationInWindow already reflects the current scroll, so adding scrollY gives
                // the unscrolled position. For example, a top y of 1500, scrollY 0, height 120 and
                // visible bottom 1200 give 420. The root scrolls up by 420, which brings the
                // button's bottom to the visible edge; a value at or below 0 resets the scroll to
                // 0.
                val scrollHeight = location[1] + root.scrollY + bottomView.height - rect.bottom
                root.scrollTo(0, if (scrollHeight > 0) scrollHeight else 0)
            }
        })
    }

}
