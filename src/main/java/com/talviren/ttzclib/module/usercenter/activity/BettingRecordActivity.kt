/*
 * Lists the bets for one day and one type, 20 per page, in a CustomRefreshView. The types are
 * fetched first. The first type is chosen and a refresh started only once that list is non-empty,
 * because loadRecords reads the type id from tvGameType.tag. Picking a day, picking a type and
 * pressing search each just start a refresh, which resets page to 1 and replaces the list.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.app.AlertDialog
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
import com.talviren.ttzclib.entity.usercenter.BettingRecordResp
import com.talviren.ttzclib.entity.usercenter.TicketType
import com.talviren.ttzclib.module.usercenter.adapter.BettingRecordAdapter
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.android.synthetic.main.activity_game_record.*

/** 投注记录: one day's bets of one lottery type, 20 a page; the types come from the server. */
class BettingRecordActivity : BaseActivity() {
    private val records = ArrayList<BettingRecordResp.ListBean>()
    private val types = ArrayList<TicketType>()
    private val api: UserCenterApi = ApiClient[UserCenterApi::class.java]
    private var selectedDay = DateUtils.formatNow("yyyy-MM-dd")
    // The next page to request. It is reset to 1 on refresh and advanced only after a page
    // arrives.
    private var page = 1

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BettingRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_record)
        tvGameSelectDay.text = selectedDay
        crvGameContent.setEmptyView("暂无投注记录")
        crvGameContent.adapter = BettingRecordAdapter(this, records)
        crvGameContent.setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onRefresh() = loadRecords(true)

            override fun onLoadMore() = loadRecords(false)
        })
        ViewClickBinder.bindClick(tvGameSelectDay) {
            // The callback's value carries a time after a space, which is cut off so selectedDay
            // stays in yyyy-MM-dd. The picker runs from 29 days before now up to now.
            DatePickerDialog(this, DatePickerDialog.DatePickerCallback { date ->
                selectedDay = date.split(" ")[0]
                tvGameSelectDay.text = selectedDay
                crvGameContent.setRefreshing(true)
            }, DateUtils.formatDaysFromNow(-29, "yyyy-MM-dd HH:mm"), DateUtils.formatNow("yyyy-MM-dd HH:mm")).show(selectedDay)
        }
        ViewClickBinder.bindClick(tvGameType) {
            // The dialog lists whatever types have loaded, so it is empty until the fetch returns.
            AlertDialog.Builder(this).setItems(types.map { it.title }.toTypedArray()) { _, which ->
                selectType(which)
                crvGameContent.setRefreshing(true)
            }.show()
        }
        ViewClickBinder.bindClick(btnGameSearch) { crvGameContent.setRefreshing(true) }
        api.getTicketTypes().compose(SchedulersHelper.ioMain()).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<ArrayList<TicketType>>() {
                override fun onSuccess(value: ArrayList<TicketType>) {
                    types.addAll(value)
                    // An empty type list leaves tag unset and starts no load.
                    if (types.isNotEmpty()) {
                        selectType(0)
                        crvGameContent.setRefreshing(true)
                    }
                }
            })
    }

    // Shows the title and keeps the id in the view's tag, which loadRecords sends as the type.
    private fun selectType(index: Int) {
        tvGameType.text = types[index].title
        tvGameType.tag = types[index].id
    }

    private fun loadRecords(isRefresh: Boolean) {
        if (isRefresh) page = 1
        // Needs a chosen type, because only selectType sets the tag.
        api.getBettingRecords(tvGameType.tag as String, selectedDay, page, 20)
            .compose(SchedulersHelper.ioMain())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<BettingRecordResp>() {
                override fun onFinish() = crvGameContent.showComplete()

                override fun onSuccess(value: BettingRecordResp) {
                    // For example, a refresh sets page to 1, the reply bumps it to 2, and the next
                    // load-more asks for page 2.
                    page++
                    if (isRefresh) records.clear()
                    records.addAll(value.list)
                    // A short page marks the end: 20 rows keep load-more on, while 7 rows switch
                    // to no-more. An exactly full last page costs one more, empty request.
                    if (value.list.size < 20) crvGameContent.showNoMore() else crvGameContent.showLoadMore()
                    // records is the adapter's own list, so the change is shown by notifying
                    // rather than by assigning a new list.
                    crvGameContent.adapter.notifyDataSetChanged()
                }
            })
    }
}
