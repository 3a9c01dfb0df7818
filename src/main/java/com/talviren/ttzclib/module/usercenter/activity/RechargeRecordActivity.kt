/*
 * Shows a paged list of recharge records for one chosen day, loading 20 rows per request. The
 * initial load, a date pick and a throttled search click all ask crvContent to refresh. Its
 * onRefresh and onLoadMore callbacks call loadRecords, which resets page on refresh and replaces
 * or extends records on success. selectedDay and page are the request state shared by every fetch.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.commonlib.utils.DateUtils
import com.talviren.commonlib.weight.datepicker.DatePickerDialog
import com.talviren.commonlib.weight.refreshview.CustomRefreshView
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.entity.http.HttpList
import com.talviren.ttzclib.entity.usercenter.RechargeRecordResp
import com.talviren.ttzclib.module.usercenter.adapter.RechargeRecordAdapter
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import kotlinx.android.synthetic.main.activity_recharge_record.*
import java.util.concurrent.TimeUnit

class RechargeRecordActivity : BaseActivity() {

    /**
     * Backs the adapter; it is changed in place so notifyDataSetChanged shows the new rows.
     */
    private val records: MutableList<RechargeRecordResp> = mutableListOf()
    private val adapter: RechargeRecordAdapter by lazy {
        RechargeRecordAdapter(this, records)
    }
    private var selectedDay = DateUtils.formatNow("yyyy-MM-dd")
    /**
     * Next page to request; it advances only after a successful response.
     */
    private var page: Int = 1

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, RechargeRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_record)
        initViews()
    }

    private fun initViews() {
        tvSelectDay.text = selectedDay
        rootItem.setBackgroundResource(R.color.windowBg)
        crvContent.setEmptyView("暂无充值记录")
        crvContent.adapter = adapter
        crvContent.setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onRefresh() {
                loadRecords(true)
            }

            override fun onLoadMore() {
                loadRecords(false)
            }
        })
        // Starts the first load before the click handlers below are bound.
        crvContent.setRefreshing(true)
        ViewClickBinder.bindClick(tvSelectDay) {
            val current = DateUtils.formatNow("yyyy-MM-dd HH:mm")
            // The earliest date offered is a fixed constant rather than a window measured back
            // from today.
            DatePickerDialog(this@RechargeRecordActivity, object : DatePickerDialog.DatePickerCallback {
                override fun onDateSelected(date: String) {
                    // Keeps the text before the first space, so only the date part reaches
                    // selectedDay and the label.
                    selectedDay = date.split(" ")[0]
                    tvSelectDay.text = selectedDay
                    crvContent.setRefreshing(true)
                }

            }, "2017-01-01 00:00", current).setShowTime(false).setLoop(false).show(selectedDay)
        }
        // Only the first search click in each two-second window triggers a refresh.
        RxView.clicks(btnSearch).throttleFirst(2, TimeUnit.SECONDS).subscribe { crvContent.setRefreshing(true) }
    }

    /**
     * For example, a refresh requests page 1 and moves page to 2, so a following load-more
     * requests page 2.
     */
    private fun loadRecords(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        val api: UserCenterApi = ApiClient[UserCenterApi::class.java]
        // bindUntilEvent(DESTROY) stops the request from reaching these callbacks after the
        // activity is destroyed.
        api.getRechargeRecords(selectedDay, page, 20).compose(SchedulersHelper.ioMain()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(object : ApiObserver<HttpList<RechargeRecordResp>>() {
            override fun onFinish() {
                crvContent.showComplete()
            }

            override fun onSuccess(value: HttpList<RechargeRecordResp>) {
                page++
                if (isRefresh)
                    records.clear()
                records.addAll(value.list)
                // Fewer than 20 rows marks the end: 7 rows shows no-more, while a full page of 20
                // allows another load-more.
                if (value.list.size < 20) crvContent.showNoMore() else crvContent.showLoadMore()
                adapter.notifyDataSetChanged()
            }

        })
    }


}
