/*
 * Shows a three-column game grid and a user-center fragment in one screen, and two tab views
 * switch between them. The game list is one ArrayList shared by reference with
 * K3LotteryGameAdapter, so onSuccess refills it in place and then notifies the adapter. Tab state
 * lives only in the two panes' visibility and the tabs' selected flags, which selectTab() sets
 * together.
 */
package com.talviren.ttzclib.module.gamek3.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.ApiService
import com.talviren.ttzclib.entity.gamek3.LotteryGameBean
import com.talviren.ttzclib.module.gamek3.adapter.K3LotteryGameAdapter
import com.talviren.ttzclib.module.gamek3.usercenter.UserCenterFragment
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import com.trello.rxlifecycle2.android.ActivityEvent
import kotlinx.android.synthetic.main.activity_k3_home.*

/**
 * The module's home: tab 0 the game list, whose last row opens the score conversion; tab 1 the
 * user center.
 */
class HomeActivity : BaseActivity() {
    // This is the same instance the adapter holds. Assigning a new list instead of changing this
    // one would leave the adapter showing the old rows.
    private val games = ArrayList<LotteryGameBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_k3_home)
        gameRecyclerView.layoutManager = GridLayoutManager(this, 3)
        gameRecyclerView.adapter = K3LotteryGameAdapter(this, games)
        // A re-created screen gets its user center back from the fragment manager.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.userCenterContainer, UserCenterFragment()).commit()
        // Starts on the game list every time onCreate runs, including after re-creation.
        selectTab(0)
        ViewClickBinder.bindClick(tabGames) { selectTab(0) }
        ViewClickBinder.bindClick(tabUser) { selectTab(1) }
        ApiClient.create(ApiService::class.java).getGames()
            .compose(SchedulersHelper.ioMain())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<ArrayList<LotteryGameBean>>() {
                override fun onSuccess(value: ArrayList<LotteryGameBean>) {
                    // Clearing first keeps a repeated fetch from duplicating rows.
                    games.clear()
                    games.addAll(value)
                    // The adapter shows the score conversion entry in place of the last element.
                    games.add(LotteryGameBean("", "", "", null, emptyList()))
                    gameRecyclerView.adapter?.notifyDataSetChanged()
                }
            })
    }

    // Takes index 0 or 1; any other value hides both panes and deselects both tabs.
    fun selectTab(index: Int) {
        gameRecyclerView.visibility = if (index == 0) View.VISIBLE else View.GONE
        userCenterContainer.visibility = if (index == 1) View.VISIBLE else View.GONE
        tabGames.isSelected = index == 0
        tabUser.isSelected = index == 1
    }
}
