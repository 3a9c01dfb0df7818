/*
 * Shows a paged list of game records for one chosen day, with a header row and a trailing sum row.
 * The list view's refresh and load-more callbacks both go through loadRecords, which shares
 * pageBean, selectedDay and dataList with them. The date picker, the search button and onCreate
 * start loading by setting isRefreshing on the list view, not by calling loadRecords directly.
 * Each successful page appends its rows and then its sum row, and the next load-more first removes
 * that sum row.
 */
package com.talviren.ssczlib.module.usercenter.activity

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
import com.talviren.ssczlib.R
import com.talviren.ssczlib.api.GameRecordApi
import com.talviren.ssczlib.entity.GameRecordReq
import com.talviren.ssczlib.entity.GameRecordResp
import com.talviren.ssczlib.entity.PageBean
import com.talviren.ssczlib.module.usercenter.adapter.GameRecordAdapter
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.s_activity_game_record.*
import java.util.concurrent.TimeUnit

/**
 * 游戏记录
 */
class GameRecordActivity : BaseActivity() {
    /**
     * Passed by reference to the adapter, so changes here show after notifyDataSetChanged. After a
     * successful load, its last element is the sum row of the latest page.
     */
    private val dataList: ArrayList<GameRecordResp.PokerLogBean.HeaderBean> = ArrayList()
    /**
     * Sent with every request. It starts as today and is replaced only by a date picked in the
     * dialog.
     */
    private var selectedDay = DateUtils.formatNow("yyyy-MM-dd")

    private lateinit var adapter: GameRecordAdapter
    /**
     * Starts at page 1 with 20 rows per page. The last-page check in onSuccess compares with this
     * page size.
     */
    private val pageBean = PageBean(1, 20)

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, GameRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.s_activity_game_record)
        initViews()
    }

    private fun initViews() {
        rootGameItem.setBackgroundResource(R.color.windowBg)
        tvGameSelectDay.text = selectedDay
        crvGameContent.setEmptyView("暂无记录")

        // The adapter wraps dataList itself, not a copy, so onSuccess edits the list in place.
        adapter = GameRecordAdapter(this, dataList)
        crvGameContent.setAdapter(adapter)
        crvGameContent.setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onRefresh() {
                loadRecords(true)
            }

            override fun onLoadMore() {
                loadRecords(false)
            }
        })
        // The first load is started through the refresh state, the same way as a date change or a
        // search.
        crvGameContent.isRefreshing = true
        ViewClickBinder.bindClick(tvGameSelectDay) {
            // Today's date and time is the picker's upper bound, and a fixed start date is its
            // lower bound.
            val current = DateUtils.formatNow("yyyy-MM-dd HH:mm")
            DatePickerDialog(this,
                    DatePickerDialog.DatePickerCallback { date ->
                        selectedDay = date.split(" ")[0]
                        tvGameSelectDay.text = selectedDay
                        crvGameContent.isRefreshing = true
                    },
                    "2017-01-01 00:00", current)
                    .setLoop(false)
                    .setShowTime(false)
                    .show(selectedDay)
        }
        // throttleFirst lets the first click in each 2-second window through and drops the rest,
        // so fast taps start at most one refresh.
        RxView.clicks(btnGameSearch).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        crvGameContent.isRefreshing = true
                    }
                })
                .addToDisposable()
    }

    private fun loadRecords(refresh: Boolean) {
        // A refresh restarts at page 1. A load-more reuses the page number already advanced by the
        // last success.
        if (refresh) {
            pageBean.page = 1
        }
        ApiClient.create(GameRecordApi::class.java)
                .getGameRecord(GameRecordReq(pageBean, selectedDay))
                .compose(SchedulersHelper.ioMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(object : ApiObserver<GameRecordResp>() {

                    override fun onSuccess(value: GameRecordResp) {
                        // The page advances only on success, so a failed load-more asks for the
                        // same page again.
                        pageBean.page += 1

                        if (refresh) {
                            dataList.clear()
                        } else {
                            // 去掉上一页末尾的合计行
                            dataList.removeAt(dataList.size - 1)
                        }
                        dataList.addAll(value.pokerLog.dataList)
                        // The sum goes after the rows so that it stays last, which the removal on
                        // the next load-more relies on.
                        dataList.add(value.pokerLog.sum)
                        // A page shorter than pageSize rows is treated as the last one. A final
                        // page of exactly pageSize leads to one more request.
                        if (value.pokerLog.dataList.size < pageBean.pageSize) {
                            crvGameContent.showNoMore()
                        } else {
                            crvGameContent.showLoadMore()
                        }
                        // When a response has no header, the five header views keep their previous
                        // texts.
                        if (value.pokerLog.header != null) {
                            showHeader(value.pokerLog.header)
                        }
                        adapter.notifyDataSetChanged()
                    }

                    // Ends the refresh or load-more in progress, after success or failure. Whether
                    // more pages load is set only in onSuccess.
                    override fun onFinish() {
                        crvGameContent.showComplete()
                    }
                })
    }

    private fun showHeader(header: GameRecordResp.PokerLogBean.HeaderBean) {
        tvItem1.text = header.service
        tvItem2.text = header.type
        tvItem3.text = header.money
        tvItem4.text = header.status
        tvItem5.text = header.rt
    }
}
