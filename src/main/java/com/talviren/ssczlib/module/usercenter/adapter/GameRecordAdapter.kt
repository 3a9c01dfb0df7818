/*
 * Binds each HeaderBean to one row of s_item_game_record, writing service, type, money, status and
 * rt into tvItem1 to tvItem5 in that order. Every position returns the same layout, so
 * CommonAdapter sees one view type and any row can be recycled for any other.
 */
package com.talviren.ssczlib.module.usercenter.adapter

import android.content.Context
import com.talviren.commonlib.weight.adapter.CommonAdapter
import com.talviren.commonlib.weight.adapter.CommonViewHolder
import com.talviren.ssczlib.R
import com.talviren.ssczlib.entity.GameRecordResp

/** One record a row, in the header's five columns. */
class GameRecordAdapter(context: Context, dataList: List<GameRecordResp.PokerLogBean.HeaderBean>) :
    CommonAdapter<GameRecordResp.PokerLogBean.HeaderBean>(context, dataList) {

    override fun getItemLayoutId(position: Int) = R.layout.s_item_game_record

    override fun convert(holder: CommonViewHolder, item: GameRecordResp.PokerLogBean.HeaderBean, position: Int) {
        holder.setText(R.id.tvItem1, item.service)
        holder.setText(R.id.tvItem2, item.type)
        holder.setText(R.id.tvItem3, item.money)
        holder.setText(R.id.tvItem4, item.status)
        holder.setText(R.id.tvItem5, item.rt)
    }
}
