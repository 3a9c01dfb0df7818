package com.talviren.ttzclib.module.gamek3.utils

import android.util.Log

/** The quiet period after an accepted tap on a game row. */
object ClickDebouncer {
    fun interval(): Long = 1000L

    fun log(msg: String) {
        Log.d("ClickDebouncer", msg)
    }
}
