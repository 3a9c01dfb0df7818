package com.talviren.ttzclib.net

import android.content.Context
import com.talviren.commonlib.base.AppContext
import com.talviren.ttzclib.R
import com.talviren.ttzclib.module.account.UserManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The lottery API's services, at the address in use. Every request carries the logged-in
 * user's token.
 */
object ApiClient {
    private val retrofits = HashMap<String, Retrofit>()
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("token", UserManager.getToken() ?: "").build())
    }.build()

    /** The settings' API addresses (res/values/config.xml). */
    val hosts: Array<String> get() = AppContext.instance.resources.getStringArray(R.array.api_hosts)

    /** The address chosen in ChangeNetEnvActivity, else the settings' first. */
    var baseUrl: String
        get() = prefs().getString("api_host", null) ?: hosts[0]
        set(value) = prefs().edit().putString("api_host", value).apply()

    operator fun <T> get(service: Class<T>): T = create(service)

    fun <T> create(service: Class<T>): T = retrofits.getOrPut(baseUrl) {
        Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }.create(service)

    private fun prefs() = AppContext.instance.getSharedPreferences("net_env", Context.MODE_PRIVATE)
}
