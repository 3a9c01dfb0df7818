package com.talviren.ttzclib.net

import android.content.Context
import com.talviren.commonlib.ext.ToastUtils
import com.talviren.commonlib.weight.LoadingDialog
import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Takes the API's envelope: code 200 with data goes to onSuccess, any other code to
 * onError(code, msg), which toasts msg. A loading dialog shows while the request runs when asked;
 * onFinish follows success or error.
 */
abstract class ApiObserver<T>(private val context: Context? = null, private val showLoading: Boolean = context != null) :
    Observer<HttpRootResult<T>> {
    private var dialog: LoadingDialog? = null

    abstract fun onSuccess(value: T)

    open fun onFinish() {}

    open fun onError(code: Int, msg: String) {
        ToastUtils.show(msg)
    }

    override fun onSubscribe(d: Disposable) {
        if (showLoading && context != null) {
            dialog = LoadingDialog(context, false).apply { show() }
        }
    }

    override fun onNext(t: HttpRootResult<T>) {
        if (t.code == 200 && t.data != null) onSuccess(t.data) else onError(t.code, t.msg)
    }

    override fun onError(e: Throwable) {
        ToastUtils.show("网络错误，请稍后重试")
        finish()
    }

    override fun onComplete() = finish()

    private fun finish() {
        dialog?.dismiss()
        onFinish()
    }
}
