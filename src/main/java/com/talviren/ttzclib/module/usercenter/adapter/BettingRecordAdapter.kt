/*
 * Fills each betting-record row from one BettingRecordResp.ListBean, in the layout that
 * getItemLayoutId returns for every position. convert writes the number, the name, the amount, the
 * odds and the time. It builds the status cell from two parts: the status text, shown in the
 * primary colour only when there is a bonus, and then the bonus amount on its own line.
 */
package com.talviren.ttzclib.module.usercenter.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.talviren.commonlib.utils.DateUtils
import com.talviren.commonlib.utils.StringUtils
import com.talviren.commonlib.weight.adapter.CommonAdapter
import com.talviren.commonlib.weight.adapter.CommonViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.entity.usercenter.BettingRecordResp

class BettingRecordAdapter(context: Context, dataList: List<BettingRecordResp.ListBean>) :
        CommonAdapter<BettingRecordResp.ListBean>(context, dataList) {

    /**
     * The colour is looked up once, when the adapter is built, and then reused for every row that
     * convert fills.
     */
    private val primaryColor = ContextCompat.getColor(context, R.color.t_colorPrimary)

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_betting_record
    }

    override fun convert(holder: CommonViewHolder, item: BettingRecordResp.ListBean, position: Int) {
        holder.setText(R.id.tvNum, item.actionNo)
        // Group name and action data are joined with no separator between them.
        holder.setText(R.id.tvName, "${item.groupname}${item.actionData}")
        // A bonus of exactly 0.0 gives an empty string, so the cell shows no second line; any
        // other value becomes a newline followed by the formatted number.
        val bonusStr= if (item.bonus==0.0)"" else "\n${StringUtils.formatNumber(item.bonus)}"

        val tvIsGold = holder.getView(R.id.tvIsGold) as TextView
        // The text is cleared first because the code below only appends, and a recycled row would
        // otherwise keep the text of the record it showed before.
        tvIsGold.text=""
        if (item.bonus!=0.0) {
            val span = SpannableString(item.status)
            span.setSpan(ForegroundColorSpan(primaryColor), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvIsGold.append(span)
        }else{
            tvIsGold.append(item.status)
        }
        tvIsGold.append(bonusStr)
        holder.setText(R.id.tvPrice, item.money)
        holder.setText(R.id.tvOdds, StringUtils.formatNumber(item.odds.toDouble()))
        // A kjTime of 0 shows "-"; any other value shows only the hour and minute.
        holder.setText(R.id.tvTime, if (item.kjTime == 0) "-" else DateUtils.format(item.kjTime, "HH:mm"))
    }
}
