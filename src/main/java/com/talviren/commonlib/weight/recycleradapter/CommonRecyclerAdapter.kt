/*
 * A RecyclerView adapter over a list: subclasses give the layout for each view type and bind items
 * in convert. Unless a subclass overrides getItemViewType, viewType is 0 for every row. The list
 * is read live, so callers must notify after changing it.
 */
package com.talviren.commonlib.weight.recycleradapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

/** A list adapter that inflates getLayoutId(viewType) and binds each item in convert. */
abstract class CommonRecyclerAdapter<T>(protected val mContext: Context, protected val mDatas: List<T>) :
    RecyclerView.Adapter<ViewHolder>() {

    abstract fun getLayoutId(viewType: Int): Int

    abstract fun convert(holder: ViewHolder, t: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = convert(holder, mDatas[position], position)

    override fun getItemCount() = mDatas.size
}
