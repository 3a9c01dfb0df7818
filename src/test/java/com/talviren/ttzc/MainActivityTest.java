/*
 * Checks MainActivity's tab host: start shows the banner tab and requests storage permissions,
 * each tab puts its fragment into R.id.container, the category tab keeps its view across switches,
 * the web tab loads its page, and back asks for a second press.
 */
package com.talviren.ttzc;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.web.BannerFragment;
import com.talviren.ttzc.web.CategoryFragment;
import com.talviren.ttzc.web.WebFragment;
import com.talviren.ttzc.web.XianShangFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Fragment shown(MainActivity activity) {
        // Idling first lets pending fragment transactions commit before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startShowsBannerTabAndAsksForStorage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shown(activity) instanceof BannerFragment);
        // Exactly these two permissions, in this order, must be in the last request.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void tabsSwitchAndReuseTheirViews() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RadioGroup tabs = activity.findViewById(R.id.rg_main);
        tabs.check(R.id.rb_03);
        Fragment category = shown(activity);
        assertTrue(category instanceof CategoryFragment);
        android.view.View view = category.getView();
        tabs.check(R.id.rb_04);
        assertTrue(shown(activity) instanceof XianShangFragment);
        tabs.check(R.id.rb_03);
        // Getting the same View object back shows the category tab's view is reused, not inflated
        // again.
        assertSame(view, shown(activity).getView());
        tabs.check(R.id.rb_02);
        Fragment web = shown(activity);
        assertTrue(web instanceof WebFragment);
        WebView page = web.getView().findViewById(R.id.web_view);
        // The web tab's WebView must have loaded this address.
        assertEquals("http://mapp.tiankong.com/", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backNeedsTwoPresses() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a toast asking for another press.
        assertEquals("再按一次后退键退出TTZC", ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Still one toast after the second press, so the second press shows no new toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
