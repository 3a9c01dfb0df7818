/*
 * Retrofit declaration of one POST with no body, answered in the HttpRootResult envelope.
 */
package com.talviren.ttzclib.module.gamepk.api

import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.POST

interface GamePkApi {
    /** 退出棋牌游戏 */
    @POST("/Api/Card/load")
    fun load(): Observable<HttpRootResult<String>>
}
