/*
 * Presents the activity_jinghua03 layout as a read-only page. A tap on rel_one calls finish, which
 * closes the page without setting any result for the caller.
 */
package com.talviren.ttzc.one;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.talviren.ttzc.R;
import com.talviren.ttzc.base.BaseActivity;

public class JingHua03Activity extends BaseActivity {
    private RelativeLayout clickLayout;

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jinghua03);
        // The cast assumes rel_one is declared as a RelativeLayout in activity_jinghua03; any
        // other view type throws ClassCastException here.
        clickLayout = (RelativeLayout) findViewById(R.id.rel_one);
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
