/*
 * Shows short toasts through the application instance, so callers need no context;
 * AppContext.onCreate must have run first, because instance is lateinit.
 */
package com.talviren.commonlib.ext

import android.util.Log
import android.widget.Toast
import com.talviren.commonlib.base.AppContext

object ToastUtils {
    fun show(msg: String) {
        Toast.makeText(AppContext.instance, msg, Toast.LENGTH_SHORT).show()
    }
}

fun Any.logInfo(msg: String) {
    Log.i(javaClass.simpleName, msg)
}
