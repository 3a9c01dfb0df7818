/*
 * Response shapes for the user-center record and message screens, read as the server sends them.
 * BettingRecordResp and GameRecordResp each nest their own ListBean, so code names those through
 * the outer class.
 */
package com.talviren.ttzclib.entity.usercenter

class BettingRecordResp(val list: List<ListBean>) {
    class ListBean(
        val actionNo: String, val groupname: String, val actionData: String, val bonus: Double,
        val status: String, val money: String, val odds: String, val kjTime: Int
    )
}

class GameRecordResp(val list: List<ListBean>, val type: List<TypeBean>) {
    class ListBean(val game: String, val date: String, val time: String, val coin: String, val type: String, val status: String)

    class TypeBean(val id: String, val title: String)
}

class RechargeRecordResp(val rechargeId: String, val amount: String, val status: String, val rechargeTime: Int, val info: String?)

/**
 * amount is a Double here, while RechargeRecordResp keeps its amount as a String.
 */
class WithdrawalRecordResp(val account: String, val amount: Double, val status: String, val info: String, val actionTime: Int)

class UserCenterMegResp(val title: String, val addTime: String)

class TicketType(val id: String, val title: String)
