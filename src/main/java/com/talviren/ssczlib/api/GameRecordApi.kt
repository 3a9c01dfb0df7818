/*
 * Retrofit service for the game record list: posts a GameRecordReq as the request body and gets
 * the response wrapped in HttpRootResult.
 */
package com.talviren.ssczlib.api

import com.talviren.ssczlib.entity.GameRecordReq
import com.talviren.ssczlib.entity.GameRecordResp
import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface GameRecordApi {
    /** 游戏记录 */
    @POST("/api/lottery/user/gameRecord")
    fun getGameRecord(@Body req: GameRecordReq): Observable<HttpRootResult<GameRecordResp>>
}
