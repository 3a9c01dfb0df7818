/*
 * Offers a new version: a message with the version name and a button that opens the download
 * address in whichever app handles the view intent. When not cancelable, back cannot close it and
 * the button leaves it open after the download page opens.
 */
package com.talviren.commonlib.weight.update

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Offers a new version; its button opens the download address. It can't be dismissed unless
 * cancelable (the update is not a must).
 */
class UpdateDialog(activity: Activity?, cancelable: Boolean) : Dialog(activity!!) {
    private val message = TextView(activity)
    private var downloadUrl = ""

    init {
        setTitle("发现新版本")
        setCancelable(cancelable)
        val update = Button(activity).apply { text = "立即更新" }
        update.setOnClickListener {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            if (cancelable) dismiss()
        }
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // Padding values are pixels, not dp.
            setPadding(48, 32, 48, 32)
            addView(message)
            addView(update)
        })
    }

    fun setDownloadUrl(url: String) {
        downloadUrl = url
    }

    fun setVersionName(versionName: String) {
        message.text = "V$versionName"
    }
}
