/*
 * Data holders for the game screens and balances. The two @Parcelize classes can travel in an
 * Intent or Bundle, and a LotteryGameBean carries a list of DataBean, which is parcelable too.
 */
package com.talviren.ttzclib.entity.gamek3

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class DataBean(val id: String, val thumb: String, val title: String) : Parcelable

@Parcelize
class LotteryGameBean(
    val game_id: String, val title: String, val titlepic: String, val desc: String?, val data: List<DataBean>
) : Parcelable

class LotteryGameBalance(val id: String, val title: String, val coin: Double, val pic: String)

class K3HomeResponce {
    class LotteryBean(val thumb: String, val title: String, val info: String?)
}

class K3GameResponce {
    class Menu(val name: String)
}
