/*
 * Backs a single-choice list of plain strings, highlighting one row and reporting taps to a
 * listener. convert paints every row from selectedPosition, so a tap only has to update that index
 * and redraw the whole list.
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.talviren.commonlib.ext.ScreenUtils
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.weight.listadapter.CommonListAdapter
import com.talviren.commonlib.weight.recycleradapter.ViewHolder
import com.talviren.ttzclib.R

class ChoiceAdapter(context: Context, list: MutableList<String>) : CommonListAdapter<String>(context, list) {

    /**
     * Starts at 0, so the first row shows as selected before any tap. It is not range-checked, and
     * when it is set from outside the rows only change after notifyDataSetChanged.
     */
    var selectedPosition:Int =0
    var listener: OnSelectListener?=null

    override fun getLayoutId(): Int {
        return R.layout.item_choice
    }

    override fun convert(holder: ViewHolder, item: String, position: Int) {
        val v=holder.getView<TextView>(R.id.item_name)
        val root=holder.getView<LinearLayout>(R.id.item_root)

        v.setText(item)
        if(position==selectedPosition){
            v.setTextColor(ScreenUtils.getColor(mContext,R.color.white))
            root.setBackgroundResource(R.drawable.radiobtn_bg_red)
        }else{
            v.setTextColor(ScreenUtils.getColor(mContext,R.color.t_colorPrimary))
            root.setBackgroundResource(R.drawable.radiobtn_bg_white)
        }
        // Tapping the row that is already selected still redraws the list and calls onSelect again
        // with the same string.
        ViewClickBinder.bindClick(root){
            selectedPosition=position
            notifyDataSetChanged()
            listener?.onSelect(item)
        }
    }

    interface OnSelectListener{
        fun onSelect(item: String)
    }

}
