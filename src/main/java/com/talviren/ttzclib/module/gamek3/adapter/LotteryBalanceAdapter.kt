/*
 * Shows game balance entries as an icon and title, highlighting the chosen one. Row colours come
 * from selectedPosition, and a tap on a new row updates it, redraws the list and reports that
 * entry to the listener.
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talviren.commonlib.ext.ScreenUtils
import com.talviren.commonlib.ext.ViewClickBinder
import com.talviren.commonlib.weight.listadapter.CommonListAdapter
import com.talviren.commonlib.weight.recycleradapter.ViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.common.image.ImageLoader2
import com.talviren.ttzclib.entity.gamek3.LotteryGameBalance

class LotteryBalanceAdapter(context: Context, list: List<LotteryGameBalance>) : CommonListAdapter<LotteryGameBalance>(context, list) {

    /**
     * Starts at 0, so the first entry is highlighted before any tap. It is not checked against the
     * list size.
     */
    var selectedPosition:Int =0
    var listener: OnBalanceClickListener?=null

    override fun getLayoutId(): Int {
        return R.layout.item_score_change
    }

    override fun convert(holder: ViewHolder, item: LotteryGameBalance, position: Int) {
        val pic = item.pic
        val iv=holder.getView<ImageView>(R.id.item_iv)
        loadImage(pic,iv)
        val v=holder.getView<TextView>(R.id.item_name)
        val root=holder.getView<LinearLayout>(R.id.item_root)
        v.setText(item.title)
        // The selected row gets a white background with primary-colour text, and the other rows
        // get a grey background with regular text.
        if(position==selectedPosition){
            v.setTextColor(ScreenUtils.getColor(mContext,R.color.t_colorPrimary))
            root.setBackgroundColor(ScreenUtils.getColor(mContext,R.color.white))
        }else{
            v.setTextColor(ScreenUtils.getColor(mContext,R.color.textPrimary))
            root.setBackgroundColor(ScreenUtils.getColor(mContext,R.color.ui_grey))
        }
        ViewClickBinder.bindClick(root){
            // Re-tapping the current row is ignored, so onBalanceClick fires only when the
            // selection actually changes.
            if(selectedPosition!=position){
                selectedPosition=position
                notifyDataSetChanged()
                listener?.onBalanceClick(item)
            }
        }
    }

    /**
     * Uses mContext from the base adapter and passes the default home icon for both drawable
     * arguments.
     */
    private fun loadImage(url: String, iv: ImageView){
        ImageLoader2.load(mContext, url, iv, R.drawable.ic_home_icon_default, R.drawable.ic_home_icon_default);
    }


    fun interface OnBalanceClickListener{
        fun onBalanceClick(item: LotteryGameBalance)
    }

}
