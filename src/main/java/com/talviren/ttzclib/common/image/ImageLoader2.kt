package com.talviren.ttzclib.common.image

import android.content.Context
import android.support.annotation.DrawableRes
import android.widget.ImageView
import com.talviren.commonlib.utils.ImageUtils

/** Loads an image address into a view: the placeholder meanwhile, the error image on failure. */
object ImageLoader2 {
    fun load(context: Context, url: String?, iv: ImageView, @DrawableRes placeholder: Int = 0, @DrawableRes error: Int = 0) {
        ImageUtils.with(context).load(url).placeholder(placeholder).error(error).into(iv)
    }
}
