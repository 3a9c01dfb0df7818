// Stand-in for the list adapter base under the names XianShangAdapter and XianShangFragment call
// it by (the library is not served): it binds each item through a(), reports a tap on a row,
// returns its data from f() and shows the empty view given to c() when there are no items.
package com.chad.library.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T, K extends b_2> extends RecyclerView.Adapter<K> {
    private static final int EMPTY_VIEW = 1;
    private final int layoutResId;
    private final List<T> data;
    private a_3 listener;
    private View emptyView;
    protected Context b;

    public a_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void a(K helper, T item);

    public List<T> f() {
        return data;
    }

    public void a(a_3 listener) {
        this.listener = listener;
    }

    public void c(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.isEmpty() && emptyView != null ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.isEmpty() ? EMPTY_VIEW : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        b = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            return (K) new b_2(emptyView);
        }
        return (K) new b_2(LayoutInflater.from(b).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        if (data.isEmpty()) {
            return;
        }
        a(holder, data.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(a_2.this, v, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface a_3 {
        void a(a_2 adapter, View view, int position);
    }
}
