/*
 * A row holder whose getView casts the found child to the caller's type, as in
 * getView<TextView>(id); setText relies on that cast.
 */
package com.talviren.commonlib.weight.recycleradapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun <T : View> getView(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: String?) {
        getView<TextView>(id).text = text
    }
}
