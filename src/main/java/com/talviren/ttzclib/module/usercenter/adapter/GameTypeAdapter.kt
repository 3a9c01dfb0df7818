/*
 * Lists the titles of the GameRecordResp.TypeBean entries, one per row, in the same layout for
 * every position. convert only sets the title text.
 */
package com.talviren.ttzclib.module.usercenter.adapter

import android.content.Context
import com.talviren.commonlib.weight.adapter.CommonAdapter
import com.talviren.commonlib.weight.adapter.CommonViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.usercenter.GameRecordResp

class GameTypeAdapter(context: Context, dataList: List<GameRecordResp.TypeBean>) :
        CommonAdapter<GameRecordResp.TypeBean>(context, dataList) {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_betting_record_ticket_type
    }

    override fun convert(holder: CommonViewHolder, item: GameRecordResp.TypeBean, position: Int) {
        holder.setText(R.id.tvTitle, item.title)
    }
}
