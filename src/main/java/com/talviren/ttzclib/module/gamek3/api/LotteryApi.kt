/*
 * Retrofit declarations for the card-game balance endpoints. A property-style POST returns all
 * balances, and two form-encoded POSTs move an amount by card_id between the account and a game.
 * Each wraps the HttpRootResult envelope in an RxJava Observable.
 */
package com.talviren.ttzclib.module.gamek3.api

import com.talviren.ttzclib.entity.gamek3.LotteryGameBalance
import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LotteryApi {
    /** 各棋牌余额 */
    @get:POST("/Api/Card/balances")
    val balances: Observable<HttpRootResult<ArrayList<LotteryGameBalance>>>

    /** 上分：账户转入棋牌 */
    @FormUrlEncoded
    @POST("/Api/Card/transfer")
    fun transfer(@Field("card_id") card_id: String, @Field("money") money: String): Observable<HttpRootResult<String>>

    /** 下分：棋牌转回账户 */
    @FormUrlEncoded
    @POST("/Api/Card/withdraw")
    fun withdraw(@Field("card_id") card_id: String, @Field("money") money: String): Observable<HttpRootResult<String>>
}
