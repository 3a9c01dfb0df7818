/*
 * A row holder that finds child views by id in its item view; setText casts the found view to
 * TextView, so the id must name one.
 */
package com.talviren.commonlib.weight.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class CommonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun getView(id: Int): View = itemView.findViewById(id)

    fun setText(id: Int, text: String?) {
        (getView(id) as TextView).text = text
    }
}
