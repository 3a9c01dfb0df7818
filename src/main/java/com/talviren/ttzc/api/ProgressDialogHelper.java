package com.talviren.ttzc.api;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog a ResponseObserver shows while its request runs.
 */
public class ProgressDialogHelper {
    public static ProgressDialog create(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        return dialog;
    }
}
