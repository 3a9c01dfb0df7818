/*
 * Lists user messages, one per row, showing each message's title and its add time as a calendar
 * date. Every position uses the same item_user_message layout.
 */
package com.talviren.ttzclib.module.usercenter.adapter

import android.content.Context
import com.talviren.commonlib.utils.DateUtils
import com.talviren.commonlib.weight.adapter.CommonAdapter
import com.talviren.commonlib.weight.adapter.CommonViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.usercenter.UserCenterMegResp

class UserMessageAdapter(context: Context, dataList: List<UserCenterMegResp>) :
        CommonAdapter<UserCenterMegResp>(context, dataList) {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_user_message
    }

    override fun convert(holder: CommonViewHolder, item: UserCenterMegResp, position: Int) {
        holder.setText(R.id.tvTitle, item.title)
        // addTime is turned into an Int before formatting. There is no zero check here, unlike the
        // record adapters, so a time of 0 goes to DateUtils.format as it is.
        holder.setText(R.id.tvTime, DateUtils.format(item.addTime.toInt(), "yyyy-MM-dd"))
    }
}
