/*
 * Shows ApiClient.hosts as a single-choice list with the current baseUrl checked. Tapping a row
 * sets ApiClient.baseUrl to that host, shows a toast and closes the screen.
 */
package com.talviren.ttzclib.module.chessgames

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.talviren.commonlib.base.BaseActivity
import com.talviren.commonlib.ext.ToastUtils
import com.talviren.ttzclib.R
import com.talviren.ttzclib.net.ApiClient

/** 切换网络环境: the settings' API addresses; the one chosen is used from then on. */
class ChangeNetEnvActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangeNetEnvActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_net_env)
        val hosts = ApiClient.hosts
        val list = findViewById<ListView>(R.id.lvHosts)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, hosts)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        // indexOf compares with equals, so a row is checked only when baseUrl matches a host
        // string exactly.
        list.setItemChecked(hosts.indexOf(ApiClient.baseUrl), true)
        list.setOnItemClickListener { _, _, position, _ ->
            ApiClient.baseUrl = hosts[position]
            ToastUtils.show("已切换到 " + hosts[position])
            // finish() returns to the previous screen at once, so one tap both chooses a host and
            // leaves.
            finish()
        }
    }
}
