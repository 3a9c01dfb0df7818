/*
 * Declares the user-centre HTTP calls as a Retrofit interface whose replies come back as RxJava
 * Observables. The calls cover the inbox, play rules, several kinds of history records, lottery
 * types, avatar settings, password changes, and recharge or withdrawal requests. Every call is a
 * POST, and its payload arrives wrapped in HttpRootResult. The record queries share one paging
 * pattern: the caller passes page and pagesize and keeps track of the current page itself.
 */
package com.talviren.ttzclib.api

import io.reactivex.Observable
import com.talviren.ttzclib.entity.http.HttpList
import com.talviren.ttzclib.entity.http.HttpRootResult
import com.talviren.ttzclib.entity.usercenter.BettingRecordResp
import com.talviren.ttzclib.entity.usercenter.GameRecordResp
import com.talviren.ttzclib.entity.usercenter.RechargeRecordResp
import com.talviren.ttzclib.entity.usercenter.TicketType
import com.talviren.ttzclib.entity.usercenter.UserCenterMegResp
import com.talviren.ttzclib.entity.usercenter.WithdrawalRecordResp
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserCenterApi {

    /**
     * 站内信消息列表
     */
    @FormUrlEncoded
    @POST("/Api/User/mymessage")
    fun getMessages(
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<HttpRootResult<HttpList<UserCenterMegResp>>>

    /**
     * 获取玩法规则
     */
    @FormUrlEncoded
    @POST("/api/user/played_rule2")
    fun getPlayedRule(
        @Field("type") type: String
    ): Observable<HttpRootResult<String>>

    /**
     * 充值记录
     */
    @FormUrlEncoded
    @POST("/Api/User/recharge")
    fun getRechargeRecords(
        @Field("recdate") recdate: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<HttpRootResult<HttpList<RechargeRecordResp>>>

    /**
     * 投注记录
     */
    @FormUrlEncoded
    @POST("/Api/User/betrecord")
    fun getBettingRecords(
        @Field("lottery_type") lotteryType: String,
        @Field("recdate") recdate: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<HttpRootResult<BettingRecordResp>>

    /**
     * 提现记录
     */
    @FormUrlEncoded
    @POST("/Api/User/cash")
    fun getWithdrawalRecords(
        @Field("recdate") recdate: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<HttpRootResult<HttpList<WithdrawalRecordResp>>>


    /**
     * 获取彩种
     */
    @POST("/Api/Ajax/get_type")
    fun getTicketTypes(): Observable<HttpRootResult<ArrayList<TicketType>>>

    /**
     * 游戏记录
     */
    @FormUrlEncoded
    @POST("/Api/User/card_game")
    fun getGameRecords(
        @Field("type") type: String,
        @Field("date") date: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): Observable<HttpRootResult<GameRecordResp>>

    /**
     * 可选头像
     */
    @POST("/Api/User/thumbs")
    fun getThumbs(): Observable<HttpRootResult<ArrayList<String>>>

    /**
     * 修改头像
     */
    @FormUrlEncoded
    @POST("/Api/User/update_thumb")
    fun updateThumb(@Field("thumb") thumb: String): Observable<HttpRootResult<String>>

    /**
     * 修改登录密码
     */
    @FormUrlEncoded
    @POST("/Api/User/update_pwd")
    fun updatePwd(@Field("oldpwd") oldPwd: String, @Field("newpwd") newPwd: String): Observable<HttpRootResult<String>>

    /**
     * 修改提现密码
     */
    @FormUrlEncoded
    @POST("/Api/User/update_cash_pwd")
    fun updateWithdrawalPwd(@Field("oldpwd") oldPwd: String, @Field("newpwd") newPwd: String): Observable<HttpRootResult<String>>

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("/Api/User/do_recharge")
    fun recharge(@Field("amount") amount: String): Observable<HttpRootResult<String>>

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("/Api/User/do_cash")
    fun drawMoney(@Field("amount") amount: String, @Field("cashpwd") pwd: String): Observable<HttpRootResult<String>>

    /**
     * 推广链接
     */
    @POST("/Api/User/extension")
    fun getExtension(): Observable<HttpRootResult<String>>

}
