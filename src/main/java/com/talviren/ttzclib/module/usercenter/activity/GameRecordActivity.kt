/*
 * Shows a paged list of game records filtered by one chosen day and one game type. Every reload
 * goes through crvGameContent.setRefreshing(true), which is called on start, after a date pick, on
 * a throttled search click and after a type choice. The refresh view's onRefresh and onLoadMore
 * callbacks call loadRecords, which reads the shared selectedDay, gameTypeId and page state and
 * then replaces or extends gameRecords. The game type list arrives inside the record response, so
 * the type popup is built on the first successful load, and tapping tvGameType does nothing until
 * then.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.PopupWindow
import com.jakewharton.rxbinding2.view.RxView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.ext.getScreenHeight
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.commonlib.utils.DateUtils
import com.talviren.commonlib.weight.datepicker.DatePickerDialog
import com.talviren.commonlib.weight.itemclick.OnRecyclerItemClickListener
import com.talviren.commonlib.weight.itemclick.RecyclerItemClickHelper
import com.talviren.commonlib.weight.refreshview.CustomRefreshView
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.entity.usercenter.GameRecordResp
import com.talviren.ttzclib.module.usercenter.adapter.GameRecordAdapter
import com.talviren.ttzclib.module.usercenter.adapter.GameTypeAdapter
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import kotlinx.android.synthetic.main.activity_game_record.*
import java.util.concurrent.TimeUnit

class GameRecordActivity : BaseActivity() {
    /**
     * Backs the record adapter; the same list instance is changed in place, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private val gameRecords: MutableList<GameRecordResp.ListBean> = mutableListOf()
    /**
     * Filled only when the popup is first built; its indices are the row positions the popup's
     * item clicks report.
     */
    private val gameTypes: MutableList<GameRecordResp.TypeBean> = mutableListOf()
    private val adapter: GameRecordAdapter by lazy {
        GameRecordAdapter(this, gameRecords)
    }
    private val typeAdapter: GameTypeAdapter by lazy {
        GameTypeAdapter(this, gameTypes)
    }
    /**
     * Date-only filter sent with every request; it starts as today and is replaced by the picker.
     */
    private var selectedDay = DateUtils.formatNow("yyyy-MM-dd")
    private var popupWindow: PopupWindow? = null
    /**
     * Type filter sent with every request; it is replaced by the id of the type tapped in the
     * popup.
     */
    private var gameTypeId: String = "0"
    private val api: UserCenterApi = ApiClient[UserCenterApi::class.java]
    /**
     * Next page to request; it only advances after a successful response, so a failed load-more
     * asks for the same page again.
     */
    private var page: Int = 1

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GameRecordActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_record)
        initViews()
    }


    private fun initViews() {
        tvGameSelectDay.text = selectedDay
        rootItem.setBackgroundResource(R.color.windowBg)
        crvGameContent.setEmptyView("暂无游戏记录")
        crvGameContent.adapter = adapter
        crvGameContent.setOnLoadListener(object : CustomRefreshView.OnLoadListener {
            override fun onRefresh() {
                loadRecords(true)
            }

            override fun onLoadMore() {
                loadRecords(false)
            }
        })
        ViewClickBinder.bindClick(tvGameSelectDay) {
            val current = DateUtils.formatNow("yyyy-MM-dd HH:mm")
            val startDate = DateUtils.formatDaysFromNow(-29, "yyyy-MM-dd HH:mm")//只能选择近30天
            DatePickerDialog(this@GameRecordActivity, object : DatePickerDialog.DatePickerCallback {
                override fun onDateSelected(date: String) {
                    // Keeps only the text before the first space, dropping any time part, so
                    // selectedDay stays in the yyyy-MM-dd form shown and sent.
                    selectedDay = date.split(" ")[0]
                    tvGameSelectDay.text = selectedDay
                    crvGameContent.setRefreshing(true)
                }

            }, startDate, current).setShowTime(false).setLoop(false).show(selectedDay)
        }
        // Only the first click in any two-second window triggers a refresh; later taps in that
        // window are dropped, and the subscription is handed to addDispose.
        val disposable = RxView.clicks(btnGameSearch).throttleFirst(2, TimeUnit.SECONDS).subscribe {
            crvGameContent.setRefreshing(true)
        }
        addDispose(disposable)
        ViewClickBinder.bindClick(tvGameType) {
            if (gameTypes.isNotEmpty()) {
                showTypePopup()//加载了数据才弹出
            }
        }
        // Starts the first load as soon as the views are wired.
        crvGameContent.setRefreshing(true)
    }

    /**
     * For example, a refresh sets page to 1 and requests page 1; on success page becomes 2, so the
     * next load-more requests page 2 and then leaves page at 3.
     */
    private fun loadRecords(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        }
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // callbacks below do not touch views that are gone; 20 here must match the size check in
        // onSuccess.
        api.getGameRecords(gameTypeId, selectedDay, page, 20).compose(SchedulersHelper.ioMain()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(object : ApiObserver<GameRecordResp>() {
            override fun onFinish() {
                crvGameContent.showComplete()
            }

            override fun onSuccess(value: GameRecordResp) {
                page++
                if (isRefresh)
                    gameRecords.clear()
                // Types come with every response, but setupTypePopup uses them only while no popup
                // exists yet.
                setupTypePopup(value.type)
                gameRecords.addAll(value.list)
                // A short page ends paging: 13 rows shows no-more, while exactly 20 rows allows
                // another load-more even if the server has nothing left.
                if (value.list.size < 20) crvGameContent.showNoMore() else crvGameContent.showLoadMore()
                adapter.notifyDataSetChanged()
            }
        })
    }


    /**
     * Builds the type popup once; later calls do nothing because popupWindow is no longer null.
     */
    private fun setupTypePopup(types: List<GameRecordResp.TypeBean>) {
        if (popupWindow == null) {
            gameTypes.addAll(types)
            val view = RecyclerView(this@GameRecordActivity)
            view.adapter = typeAdapter
            view.layoutManager = LinearLayoutManager(this@GameRecordActivity)
            // Width is tvGameType's width at build time and height is half the screen; the final
            // true makes the popup focusable.
            popupWindow = PopupWindow(view, tvGameType.width, getScreenHeight(this@GameRecordActivity) / 2, true)
            popupWindow!!.setBackgroundDrawable(ContextCompat.getDrawable(this@GameRecordActivity, R.drawable.shape_rec_r3_gray_white))
            popupWindow!!.isFocusable = true
            popupWindow!!.isOutsideTouchable = true
            RecyclerItemClickHelper.attach(view).setOnItemClickListener(
                    object : OnRecyclerItemClickListener {
                        override fun onItemClick(parent: RecyclerView, child: View, position: Int) {
                            // The tapped position indexes gameTypes, the same list typeAdapter
                            // shows.
                            gameTypeId = gameTypes[position].id
                            tvGameType.text = gameTypes[position].title
                            popupWindow!!.dismiss()
                            crvGameContent.setRefreshing(true)
                        }

                    })
        }
    }

    private fun showTypePopup() {
        // Shows the popup only after it has been built and only when it is not already on screen,
        // 5 px below tvGameType.
        if (popupWindow != null && !popupWindow!!.isShowing) {
            popupWindow!!.showAsDropDown(tvGameType, 0, 5)
        }
    }


}
