package com.talviren.commonlib.weight.datepicker

import android.app.AlertDialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Picks a day between start and end (both "yyyy-MM-dd HH:mm") and returns it as
 * "yyyy-MM-dd HH:mm"; the time is 00:00 unless setShowTime(true) offers hour and minute too.
 */
class DatePickerDialog(
    private val context: Context,
    private val callback: DatePickerCallback,
    start: String,
    end: String
) {
    private val days = ArrayList<String>()
    private var showTime = false
    private var loop = false

    init {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
        val day = Calendar.getInstance().apply { time = format.parse(start)!! }
        val last = format.parse(end)!!
        while (!day.time.after(last)) {
            days.add(DAY.format(day.time))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    fun interface DatePickerCallback {
        fun onDateSelected(date: String)
    }

    fun setShowTime(showTime: Boolean) = apply { this.showTime = showTime }

    /** Whether the day wheel wraps around from the last day to the first. */
    fun setLoop(loop: Boolean) = apply { this.loop = loop }

    /** Shows the picker on the given day ("yyyy-MM-dd"), or on the last day when it is out of range. */
    fun show(date: String) = apply {
        val dayPicker = picker(days.size - 1, days.toTypedArray())
        dayPicker.value = days.indexOf(date).takeIf { it >= 0 } ?: days.size - 1
        dayPicker.wrapSelectorWheel = loop
        val hour = picker(23)
        val minute = picker(59)
        val layout = LinearLayout(context).apply { addView(dayPicker) }
        if (showTime) {
            layout.addView(hour)
            layout.addView(minute)
        }
        AlertDialog.Builder(context).setView(layout).setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                callback.onDateSelected(String.format(Locale.US, "%s %02d:%02d", days[dayPicker.value], hour.value, minute.value))
            }.show()
    }

    private fun picker(max: Int, labels: Array<String>? = null) = NumberPicker(context).apply {
        minValue = 0
        maxValue = max
        displayedValues = labels
    }

    private companion object {
        val DAY = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    }
}
