/*
 * Renders a grid of games as thumbnail and title tiles and passes debounced taps to
 * OnGameClickListener. The debounce uses one lastClickTime for all tiles, compared against
 * ClickDebouncer.interval().
 */
package com.talviren.ttzclib.module.gamek3.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.talviren.commonlib.weight.recycleradapter.CommonRecyclerAdapter
import com.talviren.commonlib.weight.recycleradapter.ViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.common.image.ImageLoader2
import com.talviren.ttzclib.entity.gamek3.DataBean
import com.talviren.ttzclib.module.gamek3.utils.ClickDebouncer

/**
 * Every row reports its own DataBean's id, so onGameClick receives the game of the tapped tile.
 */
class LotteryGameAdapter(private val context: Context, datas: ArrayList<DataBean>)
    : CommonRecyclerAdapter<DataBean>(context, datas) {

    var listener:OnGameClickListener?=null
    /**
     * Shared by every tile and updated even when a tap is dropped, so a burst of taps across
     * different tiles passes only its first tap.
     */
    var lastClickTime = 0L

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_lottery_game
    }

    override fun convert(holder: ViewHolder, t: DataBean, position: Int) {
        val pic = t.thumb
        val iv = holder.getView<ImageView>(R.id.item_iv)
        loadImage(pic, iv)
        holder.setText(R.id.item_tv, t.title)

        holder.getView<View>(R.id.item_root).setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // A tap counts only when at least interval() milliseconds have passed since the
            // previous tap. With no listener set, the tap still resets the timer.
            if (currentTime - lastClickTime >= ClickDebouncer.interval()) {
                if(listener!=null){
                    listener?.onGameClick(t.id)
                }
            }
            lastClickTime = currentTime
        }
    }

    private fun loadImage(url: String, iv: ImageView){
        ImageLoader2.load(context, url, iv, R.drawable.ic_home_icon_default, R.drawable.ic_home_icon_default);
    }


    /**
     * The id is passed as a nullable String, so receivers must handle a null id.
     */
    fun interface OnGameClickListener{
        fun onGameClick(id: String?)
    }
}
