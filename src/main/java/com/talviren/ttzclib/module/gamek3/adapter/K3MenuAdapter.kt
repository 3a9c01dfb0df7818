/*
 * Drives a left-hand category menu with one highlighted row and a status dot on each row. convert
 * draws both the highlight and the dot from adapter state, so callers change that state and
 * refresh the list rather than touching views.
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.talviren.commonlib.weight.recycleradapter.CommonRecyclerAdapter
import com.talviren.commonlib.weight.recycleradapter.ViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.gamek3.K3GameResponce
import java.util.ArrayList
import java.util.HashSet

class K3MenuAdapter(private val context: Context, arrayList: ArrayList<K3GameResponce.Menu>) : CommonRecyclerAdapter<K3GameResponce.Menu>(context, arrayList) {

    /**
     * convert tests the row position against this set, giving a yellow dot when the position is in
     * it and gray otherwise. The adapter never adds to the set itself, so whoever fills it must
     * call notifyDataSetChanged to see the change.
     */
    val checkedIds= HashSet<Int>()
    /**
     * Defaults to 0, so the first menu row starts highlighted.
     */
    var selectedPosition=0
    var listener: OnMenuClickListener?=null

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_k3_left_menu
    }

    override fun convert(holder: ViewHolder, item: K3GameResponce.Menu, position: Int) {
        val circle=holder.getView<View>(R.id.tvCircle)
        val name=holder.getView<TextView>(R.id.item_name)
        name.text=item.name
        val root=holder.getView<View>(R.id.item_root)
        if(position==selectedPosition){
            root.setBackgroundResource(R.drawable.k3_bg_left_menu_check)
            name.setTextColor(context.resources.getColor(R.color.white))
        }else{
            root.setBackgroundResource(R.drawable.k3_bg_left_menu_default)
            name.setTextColor(context.resources.getColor(R.color.textPrimary))
        }

        root.setOnClickListener {
            // A tap on the row that is already selected does nothing and fires no callback. A
            // different row moves the highlight, redraws the list, and then notifies the listener.
            if(selectedPosition!=position){
                selectedPosition=position
                notifyDataSetChanged()
                listener?.onMenuClick(position,item)
            }
        }

        if(checkedIds.contains(position)){
            circle.setBackgroundResource(R.drawable.k3_bg_circle_yellow)
        }else{
            circle.setBackgroundResource(R.drawable.k3_bg_circle_gray)
        }
    }


    /**
     * As a fun interface it can be set with a lambda, for example OnMenuClickListener { pos, item
     * -> }.
     */
    fun interface OnMenuClickListener{
        fun onMenuClick(position:Int, item: K3GameResponce.Menu?)
    }

}
