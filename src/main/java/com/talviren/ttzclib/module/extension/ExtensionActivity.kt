/*
 * Fetches the promotion link string from UserCenterApi on an IO thread and writes it into tvLink
 * on the main thread. The subscription is disposed at DESTROY, so a result arriving after the
 * screen closes does not reach its views.
 */
package com.talviren.ttzclib.module.extension

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import com.trello.rxlifecycle2.android.ActivityEvent

/** 推广中心: the user's promotion link. */
class ExtensionActivity : BaseActivity() {

    companion object {
        /**
         * Launches with no extras; the screen needs nothing from its caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ExtensionActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extension)
        ApiClient.create(UserCenterApi::class.java).getExtension()
            .compose(SchedulersHelper.ioMain())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<String>(this) {
                override fun onSuccess(value: String) {
                    // Only the success path writes the view, so on failure tvLink keeps its layout
                    // text.
                    findViewById<TextView>(R.id.tvLink).text = value
                }
            })
    }
}
