/*
 * Shows lottery entries as image, title and optional info rows, and passes debounced taps to an
 * OnItemClickListener. Images load through ImageLoader2, with the default home icon as fallback. A
 * single lastClickTime is shared by all rows, so a tap on any row delays taps on every other row.
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.talviren.commonlib.weight.recycleradapter.CommonRecyclerAdapter
import com.talviren.commonlib.weight.recycleradapter.ViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.common.image.ImageLoader2
import com.talviren.ttzclib.entity.gamek3.K3HomeResponce
import com.talviren.ttzclib.module.gamek3.utils.ClickDebouncer

class K3HomeLotteryAdapter : CommonRecyclerAdapter<K3HomeResponce.LotteryBean> {
    private val context: Context
    val datas: ArrayList<K3HomeResponce.LotteryBean>
    var listener: OnItemClickListener? = null
    /**
     * Holds the time of the latest tap, recorded even when the tap was ignored. It starts at 0, so
     * currentTime minus 0 is the full epoch time and the first tap passes.
     */
    var lastClickTime = 0L
    private var enabled = false

    interface OnItemClickListener {
        fun onItemClick(item: K3HomeResponce.LotteryBean?, position: Int)
    }

    constructor(context: Context, datas: ArrayList<K3HomeResponce.LotteryBean>, enabled: Boolean) : super(context, datas) {
        this.context = context
        this.datas = datas
        this.enabled = enabled
    }

    /**
     * Leaves enabled at its default false.
     */
    constructor(context: Context, datas: ArrayList<K3HomeResponce.LotteryBean>) : super(context, datas) {
        this.context = context
        this.datas = datas
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_k3_lottery_type
    }

    override fun convert(viewHolder: ViewHolder, t: K3HomeResponce.LotteryBean, position: Int) {
        val pic = t.thumb
        val iv = viewHolder.getView<ImageView>(R.id.item_iv)
        loadImage(pic, iv)
        viewHolder.setText(R.id.item_name, t.title)
        val tv = viewHolder.getView<TextView>(R.id.item_info)
        // Visibility is set in both branches because recycled views keep their last state. A row
        // with null or empty info hides the view; otherwise it shows it.
        if (TextUtils.isEmpty(t.info)) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            viewHolder.setText(R.id.item_info, t.info)
        }
        // The item and position are captured when the row is bound. For example, if interval()
        // returned 500, taps at 1000 and 1300 ms would drop the second. lastClickTime would still
        // become 1300, so a third tap at 1700 is also dropped, because 400 is less than 500.
        viewHolder.getView<View>(R.id.item_root).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime >= ClickDebouncer.interval()){
                listener?.onItemClick(t, position)
            }
            lastClickTime = currentTime
        }
    }

    private fun loadImage(url: String, iv: ImageView){
        ImageLoader2.load(context, url, iv, R.drawable.ic_home_icon_default, R.drawable.ic_home_icon_default);
    }


}
