package com.talviren.ttzc.adapter;

import android.widget.ImageView;

import com.chad.library.a.a.a_2;
import com.chad.library.a.a.b_2;
import com.talviren.commonlib.utils.ImageUtils;
import com.talviren.ttzc.R;
import com.talviren.ttzc.bean.ResponeXianShang;

import java.util.List;

/**
 * Binds one DataBean per grid cell: its url is loaded into the tv_tupian image and its tag is
 * shown in tv_name.
 */
public class XianShangAdapter extends a_2<ResponeXianShang.DataBean, b_2> {

    public XianShangAdapter(int layoutResId, List<ResponeXianShang.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(b_2 helper, ResponeXianShang.DataBean bean) {
        ImageUtils.with(b)
                .load(String.valueOf(bean.getUrl()))
                .placeholder(R.mipmap.zhanwei)
                .into(((ImageView) helper.a(R.id.tv_tupian)));
        helper.a(R.id.tv_name, bean.getTag());

    }
}
