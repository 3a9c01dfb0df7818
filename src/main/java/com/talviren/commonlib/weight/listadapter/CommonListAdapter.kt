package com.talviren.commonlib.weight.listadapter

import android.content.Context
import com.talviren.commonlib.weight.recycleradapter.CommonRecyclerAdapter

/** A list adapter whose rows all share one layout. */
abstract class CommonListAdapter<T>(context: Context, list: List<T>) : CommonRecyclerAdapter<T>(context, list) {
    abstract fun getLayoutId(): Int

    override fun getLayoutId(viewType: Int) = getLayoutId()
}
