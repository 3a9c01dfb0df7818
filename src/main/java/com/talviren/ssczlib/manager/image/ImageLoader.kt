package com.talviren.ssczlib.manager.image

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.talviren.commonlib.utils.ImageUtils

/** Loads an image address into the view, hiding the progress bar once the load has ended. */
object ImageLoader {
    fun load(context: Context, url: String, iv: ImageView, progress: ProgressBar) {
        ImageUtils.with(context).load(url).into(iv) { progress.visibility = View.GONE }
    }
}
