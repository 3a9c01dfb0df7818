package com.talviren.commonlib.weight.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

/** A list adapter that inflates getItemLayoutId(position) and binds each item in convert. */
abstract class CommonAdapter<T>(protected val mContext: Context, protected val mDatas: List<T>) :
    RecyclerView.Adapter<CommonViewHolder>() {

    abstract fun getItemLayoutId(position: Int): Int

    abstract fun convert(holder: CommonViewHolder, item: T, position: Int)

    // The layout is the view type, so rows are recycled only into rows of the same layout.
    override fun getItemViewType(position: Int) = getItemLayoutId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommonViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) = convert(holder, mDatas[position], position)

    override fun getItemCount() = mDatas.size
}
