/*
 * Fills withdrawal-record rows: account, formatted amount, state, result text and time. When the
 * result text does not fit, a click on it opens a dialog with the full text. The check is posted
 * to the view so that it runs once the view has a text layout, and it attaches the click handler
 * only after a truncated line is found.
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
import com.talviren.ttzclib.entity.usercenter.WithdrawalRecordResp
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class WithdrawalRecordAdapter(context: Context, dataList: List<WithdrawalRecordResp>) :
        CommonAdapter<WithdrawalRecordResp>(context, dataList) {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_withdrawal_record
    }

    override fun convert(holder: CommonViewHolder, item: WithdrawalRecordResp, position: Int) {
        holder.setText(R.id.tvNum, item.account)
        // The amount goes through StringUtils.formatNumber, while the state and the result are
        // shown as they come.
        holder.setText(R.id.tvPrice, StringUtils.formatNumber(item.amount))
        holder.setText(R.id.tvState, item.status)
        holder.setText(R.id.tvResult, item.info)
        val tvResult = holder.getView(R.id.tvResult) as TextView
        tvResult.text=item.info
        // When the text is cut off, a click shows the full text in a dialog
        // A recycled row drops the listener of the record it showed before.
        tvResult.setOnClickListener(null)
        tvResult.post(object : Runnable{
            override fun run() {
                // If the view has not been laid out yet, the layout is null, and this row gets no
                // click handler.
                val layout =tvResult.layout
                // Only the last visible line is checked; an ellipsis count above zero there means
                // the text was cut short.
                if (layout == null || layout.lineCount <= 0 || layout.getEllipsisCount(layout.lineCount - 1) <= 0) {
                    return
                }
                // throttleFirst keeps only the first click in each one-second window, so repeated
                // taps do not stack dialogs.
                RxView.clicks(tvResult).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(object : Consumer<Any>{
                            override fun accept(o: Any) {
                                MessageDialog.Builder(mContext).setMessage(item.info).create().show()
                            }
                        })
            }
        })
        // An actionTime of 0 shows "-"; any other value shows only the hour and minute.
        holder.setText(R.id.tvTime, if (item.actionTime == 0) "-" else DateUtils.format(item.actionTime, "HH:mm"))
    }
}
