package com.talviren.ttzc.base;

/**
 * Base of the app's screens: the shared library's activity base.
 */
public class BaseActivity extends com.talviren.commonlib.base.BaseActivity {
}
