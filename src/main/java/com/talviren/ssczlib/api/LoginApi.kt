/*
 * Retrofit service for the account calls, each returning its payload wrapped in HttpRootResult.
 * getCaptcha returns a VerificationCodeResp carrying a picToken, and login takes a field of that
 * same name together with imgCode. login and signUp post their fields form-encoded, while
 * getCaptcha posts with no body.
 */
package com.talviren.ssczlib.api

import com.talviren.ssczlib.entity.SszUser
import com.talviren.ssczlib.entity.VerificationCodeResp
import com.talviren.ttzclib.entity.http.HttpRootResult
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApi {
    /** 获取验证码 */
    @POST("/api/lottery/user/captcha")
    fun getCaptcha(): Observable<HttpRootResult<VerificationCodeResp>>

    /** 登录 */
    @FormUrlEncoded
    @POST("/api/lottery/user/login")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("imgCode") imgCode: String,
        @Field("picToken") picToken: String
    ): Observable<HttpRootResult<SszUser>>

    /** 注册 */
    @FormUrlEncoded
    @POST("/api/lottery/user/signup")
    fun signUp(@Field("username") username: String, @Field("password") password: String): Observable<HttpRootResult<SszUser>>
}
