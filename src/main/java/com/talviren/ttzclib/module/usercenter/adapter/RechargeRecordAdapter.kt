/*
 * Fills recharge-record rows: number, amount, state, time and a description. When the description
 * does not fit, a click on it opens a dialog with the full text. That check runs in a Runnable
 * posted to the view, because the view has no text layout until it has been laid out.
 */
package com.talviren.ttzclib.module.usercenter.adapter

import android.content.Context
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.talviren.commonlib.utils.DateUtils
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.weight.adapter.CommonAdapter
import com.talviren.commonlib.weight.adapter.CommonViewHolder
import com.talviren.commonlib.weight.dialog.MessageDialog
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.usercenter.RechargeRecordResp
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class RechargeRecordAdapter(context: Context, dataList: List<RechargeRecordResp>) :
        CommonAdapter<RechargeRecordResp>(context, dataList) {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_recharge_record
    }

    override fun convert(holder: CommonViewHolder, item: RechargeRecordResp, position: Int) {
        holder.setText(R.id.tvNum, item.rechargeId)
        holder.setText(R.id.tvPrice, item.amount)
        holder.setText(R.id.tvState, item.status)
        // A rechargeTime of 0 shows "-"; any other value shows only the hour and minute.
        holder.setText(R.id.tvTime, if (item.rechargeTime == 0) "-" else DateUtils.format(item.rechargeTime, "HH:mm"))
        val tvDesc = holder.getView(R.id.tvDesc) as TextView
        // An empty info shows a fixed placeholder instead.
        tvDesc.text=if (StringUtils.isEmpty(item.info)) "无" else item.info
        // When the text is cut off, a click shows the full text in a dialog
        // A recycled row drops the listener of the record it showed before.
        tvDesc.setOnClickListener(null)
        tvDesc.post(object : Runnable{
            override fun run() {
               // The layout can still be null here if the view has not been measured, and then the
               // row gets no click handler.
               val layout =tvDesc.layout
                // Only the last line is checked: a positive ellipsis count there means the text
                // was cut off. If nothing was cut off, the row keeps the cleared listener.
                if (layout == null || layout.lineCount <= 0 || layout.getEllipsisCount(layout.lineCount - 1) <= 0) {
                        return
                }
                // Clicks within one second of the first one are dropped, so a fast double tap
                // opens only one dialog.
                RxView.clicks(tvDesc).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(object : Consumer<Any>{
                            override fun accept(o: Any) {
                                // The dialog shows item.info itself, not the placeholder text.
                                MessageDialog.Builder(mContext).setMessage(item.info).create().show()
                            }
                        })
            }
        })
    }
}
