/*
 * Shows a list of strings as images: each row hands its string and the row's ImageView to
 * ImageLoader2.load. Every position uses the same item_user_thumb layout.
 */
package com.talviren.ttzclib.module.usercenter.adapter

import android.content.Context
import android.widget.ImageView
import com.talviren.commonlib.weight.adapter.CommonAdapter
import com.talviren.commonlib.weight.adapter.CommonViewHolder
import com.talviren.ttzclib.R
import com.talviren.ttzclib.common.image.ImageLoader2

class UserThumbAdapter(context: Context, dataList: List<String>) :
        CommonAdapter<String>(context, dataList) {

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.item_user_thumb
    }

    override fun convert(holder: CommonViewHolder, item: String, position: Int) {
        ImageLoader2.load(mContext, item, holder.getView(R.id.ivThumb) as ImageView)
    }
}
