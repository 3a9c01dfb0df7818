/*
 * Lists lottery games and adds one fixed score-conversion tile, sending taps to the matching
 * screen. convert and the click handler both test position against datas.size - 1, so the last
 * element of datas is drawn and routed as that tile. One lastClickTime, shared by all rows, drops
 * taps that come sooner than ClickDebouncer.interval() after the previous one.
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talviren.commonlib.weight.recycleradapter.CommonRecyclerAdapter
import com.talviren.commonlib.weight.recycleradapter.ViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.common.image.ImageLoader2
import com.talviren.ttzclib.entity.gamek3.LotteryGameBean
import com.talviren.ttzclib.module.gamek3.activity.LotteryGameListActivity
import com.talviren.ttzclib.module.gamek3.activity.ScoreChangeActivity
import com.talviren.ttzclib.module.gamek3.utils.ClickDebouncer

class K3LotteryGameAdapter : CommonRecyclerAdapter<LotteryGameBean> {
    private val context: Context
    val datas: ArrayList<LotteryGameBean>
    /**
     * Shared by every row and updated on every tap, including ignored ones, so rapid tapping keeps
     * pushing the next accepted tap further away.
     */
    var lastClickTime = 0L


    constructor(context: Context, datas: ArrayList<LotteryGameBean>) : super(context, datas) {
        this.context = context
        this.datas = datas
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_k3_lottery_type
    }

    override fun convert(holder: ViewHolder, item: LotteryGameBean, position: Int) {
        // the last item is the fixed score conversion entry
        if(position<datas.size-1)
        {
            // Only positions before the last bind from the item. With four elements, positions 0
            // to 2 show their titlepic, title and desc, while position 3 shows the fixed tile and
            // none of its own fields. A single-element list shows only the fixed tile.
            val pic = item.titlepic
            val iv = holder.getView<ImageView>(R.id.item_iv)
            loadImage(pic, iv)
            holder.setText(R.id.item_name, item.title)
            val tv = holder.getView<TextView>(R.id.item_info)
            if (TextUtils.isEmpty(item.desc)) {
                tv.visibility = View.GONE
            } else {
                tv.visibility = View.VISIBLE
                holder.setText(R.id.item_info, item.desc)
            }
        }else{
            // The fixed tile uses a local drawable and hard-coded Chinese labels, so it needs no
            // network image.
            holder.getView<ImageView>(R.id.item_iv).setImageResource(R.drawable.k3_score_change)
            holder.setText(R.id.item_name,"额度转换")
            // VISIBLE is set explicitly because a recycled view may still be GONE from a data row
            // with an empty desc.
            holder.getView<TextView>(R.id.item_info).visibility = View.VISIBLE
            holder.setText(R.id.item_info,"棋牌上分/下分")
        }
        holder.getView<View>(R.id.item_root).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= ClickDebouncer.interval()){
                // datas.size is read when the tap happens, not when the row was bound. The last
                // position opens ScoreChangeActivity with a plain Intent, and any other position
                // opens LotteryGameListActivity for that item.
                if(position==datas.size-1)
                {
                    mContext.startActivity(Intent(mContext,ScoreChangeActivity::class.java))
                }else{
                    LotteryGameListActivity.start(mContext,item)
                }
            }
            lastClickTime = currentTime
        }
    }

    private fun loadImage(url: String, iv: ImageView){
        ImageLoader2.load(context, url, iv, R.drawable.ic_home_icon_default, R.drawable.ic_home_icon_default);
    }

}
