package com.talviren.ttzclib.api

import b.a.e_2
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
    ): e_2<HttpRootResult<HttpList<UserCenterMegResp>>>

    /**
     * 获取玩法规则
     */
    @FormUrlEncoded
    @POST("/api/user/played_rule2")
    fun getPlayedRule(
        @Field("type") type: String
    ): e_2<HttpRootResult<String>>

    /**
     * 充值记录
     */
    @FormUrlEncoded
    @POST("/Api/User/recharge")
    fun getRechargeRecords(
        @Field("recdate") recdate: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): e_2<HttpRootResult<HttpList<RechargeRecordResp>>>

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
    ): e_2<HttpRootResult<BettingRecordResp>>

    /**
     * 提现记录
     */
    @FormUrlEncoded
    @POST("/Api/User/cash")
    fun getWithdrawalRecords(
        @Field("recdate") recdate: String,
        @Field("page") page: Int,
        @Field("pagesize") pageSize: Int
    ): e_2<HttpRootResult<HttpList<WithdrawalRecordResp>>>


    /**
     * 获取彩种
     */
    @POST("/Api/Ajax/get_type")
    fun getTicketTypes(): e_2<HttpRootResult<ArrayList<TicketType>>>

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
    ): e_2<HttpRootResult<GameRecordResp>>

}
