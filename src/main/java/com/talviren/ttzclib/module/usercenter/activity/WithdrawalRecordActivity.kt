/*
 * Lists the withdrawals for one chosen day, 20 per page, using the recharge-record layout. Picking
 * a day or pressing search only starts a refresh. onRefresh then resets page to 1 and the reply
 * replaces the list, while load-more appends the next page for the same day.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.commonlib.utils.DateUtils
import com.talviren.commonlib.weight.datepicker.DatePickerDialog
import com.talviren.commonlib.weight.refreshview.CustomRefreshView
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.entity.http.HttpList
import com.talviren.ttzclib.entity.usercenter.WithdrawalRecordResp
import com.talviren.ttzclib.module.usercenter.adapter.WithdrawalRecordAdapter
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.android.synthetic.main.activity_recharge_record.*

/** 提现记录: one day's withdrawals, 20 a page. */
class WithdrawalRecordActivity : BaseActivity() {
    private val records = ArrayList<WithdrawalRecordResp>()
    // Starts as today in yyyy-MM-dd and is sent as the day filter.
    private var selectedDay = DateUtils.formatNow("yyyy-MM-dd")
    private var page = 1

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawalRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_record)
        tvSelectDay.text = selectedDay
        crvContent.setEmptyView("暂无提现记录")
        crvContent.adapter = WithdrawalRecordAdapter(this, records)
        crvContent.setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onRefresh() = loadRecords(true)

            override fun onLoadMore() = loadRecords(false)
        })
        // The first load starts before the click bindings are made, since it needs none of them.
        crvContent.setRefreshing(true)
        ViewClickBinder.bindClick(tvSelectDay) {
            // The picker returns a date and a time, and everything from the first space on is
            // dropped. Its range runs from 29 days before now up to now.
            DatePickerDialog(this, DatePickerDialog.DatePickerCallback { date ->
                selectedDay = date.split(" ")[0]
                tvSelectDay.text = selectedDay
                crvContent.setRefreshing(true)
            }, DateUtils.formatDaysFromNow(-29, "yyyy-MM-dd HH:mm"), DateUtils.formatNow("yyyy-MM-dd HH:mm")).show(selectedDay)
        }
        // Search reloads the same selected day from page 1.
        ViewClickBinder.bindClick(btnSearch) { crvContent.setRefreshing(true) }
    }

    private fun loadRecords(isRefresh: Boolean) {
        if (isRefresh) page = 1
        ApiClient[UserCenterApi::class.java].getWithdrawalRecords(selectedDay, page, 20)
            .compose(SchedulersHelper.ioMain())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<HttpList<WithdrawalRecordResp>>() {
                override fun onFinish() = crvContent.showComplete()

                override fun onSuccess(value: HttpList<WithdrawalRecordResp>) {
                    // page counts successful replies since the last reset. After a refresh returns
                    // 20 rows it is 2, so load-more asks for page 2.
                    page++
                    if (isRefresh) records.clear()
                    records.addAll(value.list)
                    // Exactly 20 rows keep load-more on even when nothing more exists; the next,
                    // empty page then turns it off.
                    if (value.list.size < 20) crvContent.showNoMore() else crvContent.showLoadMore()
                    crvContent.adapter.notifyDataSetChanged()
                }
            })
    }
}
