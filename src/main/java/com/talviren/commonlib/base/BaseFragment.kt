package com.talviren.commonlib.base

import android.view.View
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Fragments' base: RxLifecycle's bindUntilEvent, and requireView, which support-fragment 28 lacks.
 */
open class BaseFragment : RxFragment() {
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")
}
