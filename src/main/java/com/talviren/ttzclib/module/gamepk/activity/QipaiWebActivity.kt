/*
 * Opens a WebView with JavaScript on and loads the play page for the "id" extra. The plain
 * WebViewClient keeps navigation inside this view.
 */
package com.talviren.ttzclib.module.gamepk.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talviren.commonlib.base.BaseActivity
import com.talviren.ttzclib.R
import com.talviren.ttzclib.net.ApiClient

/** 棋牌游戏: the card game's page for the id it is given. */
class QipaiWebActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_web)
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // The path is appended with no separator, so baseUrl must end with a slash.
        webView.loadUrl(ApiClient.baseUrl + "game/play?id=" + intent.getStringExtra("id"))
    }
}
