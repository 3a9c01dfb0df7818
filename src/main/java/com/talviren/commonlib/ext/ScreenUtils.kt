/*
 * Screen helpers: hideKeyboard asks the input method service to close the soft keyboard for the
 * window holding the given view, getColor reads a color resource through ContextCompat, and
 * getScreenHeight returns the display height in pixels.
 */
package com.talviren.commonlib.ext

import android.app.Activity
import android.content.Context
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.inputmethod.InputMethodManager

object ScreenUtils {
    fun hideKeyboard(activity: Activity, view: View) {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}

fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
