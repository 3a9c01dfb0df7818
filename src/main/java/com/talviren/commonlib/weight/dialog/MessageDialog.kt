/*
 * Builds an AlertDialog with one message and a single positive button whose null listener just
 * closes it; create() returns it unshown, so callers must call show().
 */
package com.talviren.commonlib.weight.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

/** A message with an OK button. */
object MessageDialog {
    class Builder(private val context: Context) {
        private var message: String? = null

        fun setMessage(message: String?) = apply { this.message = message }

        fun create(): Dialog = AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).create()
    }
}
