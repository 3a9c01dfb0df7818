/*
 * Shows the main screen, where a bottom radio group swaps four tab fragments in one container, and
 * requests storage permissions at startup. The fragments are built once in onCreate. Each check
 * change commits a replace with the matching array entry, so a returning tab rebuilds its view
 * through its own onCreateView. The back key needs two presses within two seconds and then moves
 * the task to the background.
 */
package com.talviren.ttzc.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talviren.ttzc.R;
import com.talviren.ttzc.base.BaseActivity;
import com.talviren.ttzc.web.BannerFragment;
import com.talviren.ttzc.web.CategoryFragment;
import com.talviren.ttzc.web.WebFragment;
import com.talviren.ttzc.web.XianShangFragment;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private FrameLayout container;
    private RadioGroup radioGroup;
    /**
     * Tab fragments by position, rb_01 to index 0 through rb_04 to index 3; built once and reused
     * on every switch.
     */
    private Fragment[] fragments;
    public Handler handler;
    /**
     * Time in ms of the last back press that showed the toast; starting at 0 makes the first press
     * always fall outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        handler = new Handler();
        // initViews must come before initFragments, which calls radioGroup.check. setupListeners
        // comes after it, so that check does not reach onCheckedChanged and fragment 0 is
        // committed only once.
        initViews();
        initFragments();
        setupListeners();
        requestStoragePermission(this);
    }


    private void setupListeners() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    private void initFragments() {
        fragments = new Fragment[4];
        fragments[0] = new BannerFragment();
        fragments[1] = new WebFragment();
        fragments[2] = new CategoryFragment();
        fragments[3] = new XianShangFragment();

        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.replace(R.id.container, fragments[0]);
        tx.commit();

        radioGroup.check(R.id.rb_01);
    }

    private void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_main);
        container = (FrameLayout) findViewById(R.id.container);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        switch (checkedId) {
            case R.id.rb_01:
                tx.replace(R.id.container, fragments[0]);
                break;
            case R.id.rb_02:
                tx.replace(R.id.container, fragments[1]);
                break;
            case R.id.rb_03:
                tx.replace(R.id.container, fragments[2]);
                break;
            case R.id.rb_04:
                tx.replace(R.id.container, fragments[3]);
                break;

        }
        tx.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // E.g. a press at t=10000 shows the toast and stores 10000; one at 11500 is 1500 ms
            // later and backgrounds the task; one at 12500 would show the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次后退键退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                moveTaskToBack(true);
            }
            // Returning false in both branches keeps super.onKeyDown from running its default back
            // handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returns true below API 23, where permissions come at install, or when write access is
     * already held. Otherwise it starts the request for both read and write with code 1 and
     * returns false before the user answers.
     */
    public static boolean requestStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }


}
