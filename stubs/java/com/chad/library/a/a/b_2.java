// Stand-in for the list adapter base's view holder (see a_2): a(id) finds a view, a(id, text) sets
// a text.
package com.chad.library.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class b_2 extends RecyclerView.ViewHolder {
    public b_2(View view) {
        super(view);
    }

    public View a(int viewId) {
        return itemView.findViewById(viewId);
    }

    public b_2 a(int viewId, CharSequence text) {
        ((TextView) a(viewId)).setText(text);
        return this;
    }
}
