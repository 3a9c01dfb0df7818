/*
 * Shows one game record per row by copying six fields of GameRecordResp.ListBean, unchanged, into
 * six text views. Every position uses the same item_game_record layout, and convert does no
 * formatting or checks of its own.
 */
package com.talviren.ttzclib.module.usercenter.adapter

import android.content.Context
import com.talviren.commonlib.weight.adapter.CommonAdapter
import com.talviren.commonlib.weight.adapter.CommonViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.usercenter.GameRecordResp

class GameRecordAdapter(context: Context, dataList: List<GameRecordResp.ListBean>) :
        CommonAdapter<GameRecordResp.ListBean>(context, dataList) {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_game_record
    }

    override fun convert(holder: CommonViewHolder, item: GameRecordResp.ListBean, position: Int) {
        holder.setText(R.id.tvItem1, item.game)
        holder.setText(R.id.tvItem2, item.date)
        holder.setText(R.id.tvItem3, item.time)
        holder.setText(R.id.tvItem4, item.coin)
        holder.setText(R.id.tvItem5, item.type)
        holder.setText(R.id.tvItem6, item.status)
    }
}
