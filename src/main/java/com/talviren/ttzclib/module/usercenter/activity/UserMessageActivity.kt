/*
 * Pages through the user's messages 20 at a time in a CustomRefreshView. Pull-to-refresh reloads
 * from page 1 and replaces the list, while load-more appends the next page. A refresh starts as
 * soon as the screen is created. messages is the adapter's list, so each reply edits it in place
 * and then notifies.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.commonlib.weight.refreshview.CustomRefreshView
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.entity.http.HttpList
import com.talviren.ttzclib.entity.usercenter.UserCenterMegResp
import com.talviren.ttzclib.module.usercenter.adapter.UserMessageAdapter
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.android.synthetic.main.activity_user_message.*

/** 站内信: the user's messages, 20 a page. */
class UserMessageActivity : BaseActivity() {
    private val messages = ArrayList<UserCenterMegResp>()
    // The next page to request. It advances only after a reply, so a failed load-more retries the
    // same page.
    private var page = 1

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserMessageActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_message)
        crvContent.setEmptyView("暂无消息")
        crvContent.adapter = UserMessageAdapter(this, messages)
        crvContent.setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onRefresh() = loadMessages(true)

            override fun onLoadMore() = loadMessages(false)
        })
        crvContent.setRefreshing(true)
    }

    private fun loadMessages(isRefresh: Boolean) {
        if (isRefresh) page = 1
        ApiClient[UserCenterApi::class.java].getMessages(page, 20)
            .compose(SchedulersHelper.ioMain())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<HttpList<UserCenterMegResp>>() {
                override fun onFinish() = crvContent.showComplete()

                override fun onSuccess(value: HttpList<UserCenterMegResp>) {
                    page++
                    if (isRefresh) messages.clear()
                    // The list is cleared only when a refresh reply arrives, so the old messages
                    // stay on screen while it loads.
                    messages.addAll(value.list)
                    // Fewer than 20 rows ends paging. For replies of 20, 20 and then 5 rows,
                    // no-more shows after the third page, with page at 4.
                    if (value.list.size < 20) crvContent.showNoMore() else crvContent.showLoadMore()
                    crvContent.adapter.notifyDataSetChanged()
                }
            })
    }
}
