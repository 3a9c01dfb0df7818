/*
 * Shows a three-column grid of games taken from the LotteryGameBean passed in the launching
 * intent, with the bean's title as the screen title. Tapping a game opens QipaiWebActivity with
 * that game's id and waits for a result. When that screen returns with the same request code,
 * GamePkApi.load is called once with its outcome ignored. The companion start method is the entry
 * point and must use the same "gameBean" extra key that onCreate reads.
 */
package com.talviren.ttzclib.module.gamek3.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.trello.rxlifecycle2.android.ActivityEvent
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.base.BaseActivity
import com.talviren.ttzclib.R
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.entity.gamek3.DataBean
import com.talviren.ttzclib.entity.gamek3.LotteryGameBean
import com.talviren.ttzclib.module.gamek3.adapter.LotteryGameAdapter
import com.talviren.ttzclib.module.gamek3.utils.ClickDebouncer
import com.talviren.ttzclib.module.gamepk.activity.QipaiWebActivity
import com.talviren.ttzclib.module.gamepk.api.GamePkApi
import kotlinx.android.synthetic.main.activity_k3_game_list.*

/**
 * 游戏列表
 */
class LotteryGameListActivity : BaseActivity() {
    // Request code for the web game screen; onActivityResult needs this.requestCode because its
    // parameter of the same name shadows this field.
    private val requestCode = 10000
    private var gameBean: LotteryGameBean? = null
    private val dataList = ArrayList<DataBean>()
    lateinit var adapter: LotteryGameAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_k3_game_list)

        ViewClickBinder.bindClick(btnBack) {
            finish()
        }

        //获取参数数据
        gameBean = intent.getParcelableExtra("gameBean") as LotteryGameBean

        gameBean?.let {
            // dataList is handed to the adapter by reference, so it is cleared and refilled from
            // the bean rather than replaced.
            dataList.clear()
            dataList.addAll(it.data)

            tvTitle.text = it.title
            gameRecyclerView.layoutManager = GridLayoutManager(this, 3)
            adapter = LotteryGameAdapter(this, dataList)
            adapter.listener = object : LotteryGameAdapter.OnGameClickListener {
                override fun onGameClick(id: String?) {
                    // Starting for a result is what makes onActivityResult fire the GamePkApi.load
                    // call when the web screen closes.
                    startActivityForResult(
                        Intent(this@LotteryGameListActivity, QipaiWebActivity::class.java)
                            .putExtra("id", id), requestCode
                    )
                }
            }
            gameRecyclerView.adapter = adapter
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (this.requestCode == requestCode) {
            ClickDebouncer.log("===执行登出====onActivityResult == $requestCode")
            // This runs for any result code, including a cancelled one; both success and error are
            // ignored, and the request is dropped if the activity is destroyed before it finishes.
            ApiClient.create(GamePkApi::class.java)
                .load()
                .compose(SchedulersHelper.ioMain())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ }, { })
        }
    }

    companion object {
        /**
         * The bean travels as a Parcelable extra under "gameBean", the key onCreate reads back, so
         * the two strings must stay equal.
         */
        fun start(context: Context, gameBean: LotteryGameBean) {
            context.startActivity(
                Intent(context, LotteryGameListActivity::class.java)
                    .putExtra("gameBean", gameBean)
            )
        }
    }
}
