/*
 * Callback for a tapped row, given the list, the row's view and its adapter position.
 */
package com.talviren.commonlib.weight.itemclick

import android.support.v7.widget.RecyclerView
import android.view.View

interface OnRecyclerItemClickListener {
    fun onItemClick(parent: RecyclerView, child: View, position: Int)
}
