/*
 * Listens for rows attaching to the list: each row entering the window gets a click listener
 * reporting to the current listener, cleared when the row leaves. attach() is the only way to
 * build one and registers it at once.
 */
package com.talviren.commonlib.weight.itemclick

import android.support.v7.widget.RecyclerView
import android.view.View

/** Reports a tap on any row of the list it is attached to, with the row's position. */
class RecyclerItemClickHelper private constructor(private val recyclerView: RecyclerView) :
    RecyclerView.OnChildAttachStateChangeListener {
    private var listener: OnRecyclerItemClickListener? = null

    fun setOnItemClickListener(listener: OnRecyclerItemClickListener) {
        this.listener = listener
    }

    override fun onChildViewAttachedToWindow(view: View) {
        // The position is read at tap time, so it follows inserts and removals; a tap before
        // setOnItemClickListener is ignored. This replaces any click listener set on the row's
        // root view.
        view.setOnClickListener { listener?.onItemClick(recyclerView, view, recyclerView.getChildAdapterPosition(view)) }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        view.setOnClickListener(null)
    }

    companion object {
        fun attach(recyclerView: RecyclerView) =
            RecyclerItemClickHelper(recyclerView).also { recyclerView.addOnChildAttachStateChangeListener(it) }
    }
}
