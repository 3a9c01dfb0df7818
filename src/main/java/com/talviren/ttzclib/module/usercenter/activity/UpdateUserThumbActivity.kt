/*
 * Shows the server's avatar list in a four-column grid. A tap asks the server to set that avatar;
 * after success, the stored user's avatar is updated through UserManager and the screen closes.
 * The thumbs list is shared with UserThumbAdapter, so the fetch fills it in place and then
 * notifies.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.ext.ToastUtils
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.commonlib.weight.itemclick.OnRecyclerItemClickListener
import com.talviren.commonlib.weight.itemclick.RecyclerItemClickHelper
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.module.account.UserManager
import com.talviren.ttzclib.module.usercenter.adapter.UserThumbAdapter
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import com.trello.rxlifecycle2.android.ActivityEvent

/** 修改头像: the avatars the server offers; the one tapped becomes the user's. */
class UpdateUserThumbActivity : BaseActivity() {
    /**
     * The click listener indexes this list by grid position, so it must hold exactly what the
     * adapter shows.
     */
    private val thumbs = ArrayList<String>()
    private val api: UserCenterApi = ApiClient[UserCenterApi::class.java]

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UpdateUserThumbActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_user_thumb)
        val grid = findViewById<RecyclerView>(R.id.rvThumbs)
        grid.layoutManager = GridLayoutManager(this, 4)
        grid.adapter = UserThumbAdapter(this, thumbs)
        RecyclerItemClickHelper.attach(grid).setOnItemClickListener(object : OnRecyclerItemClickListener {
            override fun onItemClick(parent: RecyclerView, child: View, position: Int) = choose(thumbs[position])
        })
        api.getThumbs().compose(SchedulersHelper.ioMain()).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<ArrayList<String>>() {
                override fun onSuccess(value: ArrayList<String>) {
                    // Appends to the shared list; the grid is filled once per screen.
                    thumbs.addAll(value)
                    grid.adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * thumb is the value taken from the list, and the same string is both sent and stored.
     */
    private fun choose(thumb: String) {
        // Each tap sends its own request, so several quick taps send several.
        api.updateThumb(thumb).compose(SchedulersHelper.ioMain()).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<String>(this) {
                override fun onSuccess(value: String) {
                    // The local copy changes only after the server accepts, so a failed request
                    // leaves the stored avatar as it was.
                    UserManager.updateAvatar(thumb)
                    ToastUtils.show(value)
                    finish()
                }
            })
    }
}
