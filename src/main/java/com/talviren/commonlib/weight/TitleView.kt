/*
 * A TextView for a title bar, built from layout attributes, whose setTitleText just sets its text.
 */
package com.talviren.commonlib.weight

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A screen's title bar text. */
class TitleView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setTitleText(text: String) {
        this.text = text
    }
}
