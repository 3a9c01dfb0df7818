/*
 * A dialog holding only an indeterminate ProgressBar; cancelable decides whether the back key can
 * close it.
 */
package com.talviren.commonlib.weight

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/** A spinner shown while something runs. */
class LoadingDialog(context: Context, cancelable: Boolean) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(cancelable)
    }
}
