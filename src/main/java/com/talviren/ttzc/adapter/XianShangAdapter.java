/*
 * Binds each item of the response data to a grid cell: the picture from the item's URL, with a
 * placeholder while it loads, and its tag as the caption.
 */
package com.talviren.ttzc.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talviren.commonlib.utils.ImageUtils;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.ResponeXianShang;

import java.util.List;

public class XianShangAdapter extends BaseQuickAdapter<ResponeXianShang.DataBean, BaseViewHolder> {

    public XianShangAdapter(int layoutResId, List<ResponeXianShang.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponeXianShang.DataBean bean) {
        // String.valueOf turns a null URL into the text "null" rather than passing null to the
        // loader.
        ImageUtils.with(mContext)
                .load(String.valueOf(bean.getUrl()))
                .placeholder(R.mipmap.zhanwei)
                .into((ImageView) helper.getView(R.id.tv_tupian));
        helper.setText(R.id.tv_name, bean.getTag());

    }
}
