package com.talviren.commonlib.ext

import android.os.SystemClock
import android.view.View

/**
 * Click handling with a quiet period: a second tap within INTERVAL ms of an accepted one is
 * dropped.
 */
object ViewClickBinder {
    const val INTERVAL = 500L

    /** Replaces the view's click listener, so binding again does not stack handlers. */
    fun bindClick(view: View, action: () -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= INTERVAL) {
                last = now
                action()
            }
        }
    }

    fun setGone(view: View, gone: Boolean) {
        view.visibility = if (gone) View.GONE else View.VISIBLE
    }
}
