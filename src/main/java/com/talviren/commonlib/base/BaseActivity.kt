package com.talviren.commonlib.base

import com.trello.rxlifecycle2.components.support.RxFragmentActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Screens' base: RxLifecycle's bindUntilEvent, and subscriptions kept until the screen is
 * destroyed.
 */
open class BaseActivity : RxFragmentActivity() {
    private val disposables = CompositeDisposable()

    fun addDispose(d: Disposable) {
        disposables.add(d)
    }

    fun Disposable.addToDisposable() {
        addDispose(this)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
