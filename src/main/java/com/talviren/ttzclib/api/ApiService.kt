/*
 * Retrofit service for the account and home calls: balance, latest version and the game list. Each
 * is a body-less POST whose payload comes back wrapped in HttpRootResult.
 */
package com.talviren.ttzclib.api

import com.talviren.ttzclib.entity.account.Balance
import com.talviren.ttzclib.entity.account.UpdateInfo
import com.talviren.ttzclib.entity.gamek3.LotteryGameBean
import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.POST

interface ApiService {
    /** 账户余额 */
    @POST("/Api/User/balance")
    fun getBalance(): Observable<HttpRootResult<Balance>>

    /** 最新版本 */
    @POST("/Api/Index/version")
    fun checkUpdate(): Observable<HttpRootResult<UpdateInfo>>

    /** 首页游戏列表 */
    @POST("/Api/Index/games")
    fun getGames(): Observable<HttpRootResult<ArrayList<LotteryGameBean>>>
}
