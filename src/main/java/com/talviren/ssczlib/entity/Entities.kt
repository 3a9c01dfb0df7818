/*
 * Classes for the user-center calls, filled from responses or sent as request bodies.
 * GameRecordResp nests its rows, sum and header as HeaderBean, five strings each, and only header
 * may be null. SszUser's avatar and coin can be changed after parsing.
 */
package com.talviren.ssczlib.entity

/** The logged-in user as the server returns it. */
class SszUser(val username: String, val token: String, val num: String, var avatar: String, var coin: Double)

class LoginReq(val username: String, val password: String, val imgCode: String, val picToken: String)

class VerificationCodeResp(val picToken: String)

class PageBean(var page: Int, val pageSize: Int)

class GameRecordReq(val pageBean: PageBean, val day: String)

class GameRecordResp(val pokerLog: PokerLogBean) {
    class PokerLogBean(val dataList: List<HeaderBean>, val sum: HeaderBean, val header: HeaderBean?) {
        class HeaderBean(val service: String, val type: String, val money: String, val status: String, val rt: String)
    }
}
