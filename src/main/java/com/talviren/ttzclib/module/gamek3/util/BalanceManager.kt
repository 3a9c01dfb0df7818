/*
 * Fetches the balance through ApiService, saves it into the stored user with
 * UserManager.updateCoin, and then calls every registered listener on the main thread.
 */
package com.talviren.ttzclib.module.gamek3.util

import com.talviren.commonlib.rx.SchedulersHelper
import com.talviren.ttzclib.api.ApiService
import com.talviren.ttzclib.module.account.UserManager
import com.talviren.ttzclib.net.ApiClient

/** The account balance: refresh() fetches it, stores it and tells the listeners. */
object BalanceManager {
    val listeners: MutableSet<BalanceListener> = LinkedHashSet()

    interface BalanceListener {
        fun onBalanceChanged(balance: Double)
    }

    fun refresh() {
        ApiClient.create(ApiService::class.java).getBalance()
            .compose(SchedulersHelper.ioMain())
            .subscribe({ result ->
                result.data?.let { balance ->
                    UserManager.updateCoin(balance.coin)
                    // Iterates over a copy, so a listener may add or remove itself during the
                    // callback without a ConcurrentModificationException.
                    listeners.toList().forEach { it.onBalanceChanged(balance.coin) }
                }
            }, { })
    }
}
