/*
 * Fetches the types and shows the first one's rule; a dialog of titles lets the user pick another.
 * Each pick sets the tvType label at once and then requests that type's rule text into tvRule.
 */
package com.talviren.ttzclib.module.usercenter.activity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.ttzclib.R
import com.talviren.ttzclib.api.UserCenterApi
import com.talviren.ttzclib.entity.usercenter.TicketType
import com.talviren.ttzclib.net.ApiClient
import com.talviren.ttzclib.net.ApiObserver
import com.trello.rxlifecycle2.android.ActivityEvent

/** 游戏规则: the rule text of the lottery type chosen, the first one at the start. */
class GameRulesActivity : BaseActivity() {
    private val api: UserCenterApi = ApiClient[UserCenterApi::class.java]
    /**
     * Filled once by the fetch. The picker dialog reads it and is empty until then.
     */
    private val types = ArrayList<TicketType>()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GameRulesActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_rules)
        ViewClickBinder.bindClick(findViewById(R.id.tvType)) {
            // which indexes types, because the titles array is built from it in the same order.
            AlertDialog.Builder(this).setItems(types.map { it.title }.toTypedArray()) { _, which -> showRule(types[which]) }.show()
        }
        api.getTicketTypes().compose(SchedulersHelper.ioMain()).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<ArrayList<TicketType>>() {
                override fun onSuccess(value: ArrayList<TicketType>) {
                    types.addAll(value)
                    if (types.isNotEmpty()) showRule(types[0])
                }
            })
    }

    private fun showRule(type: TicketType) {
        // The title changes before the rule arrives, so a failed request leaves the new title
        // above the previous rule.
        findViewById<TextView>(R.id.tvType).text = type.title
        // Quick picks each start their own request, and the reply that arrives last fills tvRule
        // whatever order they were sent in.
        api.getPlayedRule(type.id).compose(SchedulersHelper.ioMain()).compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : ApiObserver<String>() {
                override fun onSuccess(value: String) {
                    findViewById<TextView>(R.id.tvRule).text = value
                }
            })
    }
}
