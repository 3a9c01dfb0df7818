/*
 * Covers the online tab: its grid fills from a search against the stub, a tile opens the detail
 * screen with that item's id, a failed search shows a toast, and the detail screen's share copies
 * the installed APK to external storage and sends it.
 */
package com.talviren.ttzc;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talviren.TestSupport;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.one.XiangQingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XianShangTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with a reset stub server.
        TestSupport.startServer();
    }

    private MainActivity openOnlineTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_04);
        // Idling lets the online fragment attach and start its search before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void onlineTabShowsTheSearchPageAndOpensTheDetail() throws Exception {
        MainActivity main = openOnlineTab();
        final RecyclerView grid = main.findViewById(R.id.recy_xianshang);
        // The test waits for both an adapter and a laid-out child, since the first tile is read
        // next.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        // Page 4 of 50 among the 156 items whose tag holds the key.
        assertEquals(6, grid.getAdapter().getItemCount());
        // Pages 1 to 3 hold 3 × 50 = 150 items, so page 4 holds 156 − 150 = 6 and its first item
        // is the 151st, whose tag ends in 151.
        TextView firstTag = grid.getChildAt(0).findViewById(R.id.tv_name);
        assertTrue(firstTag.getText().toString().endsWith(" 151"));

        grid.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The tapped tile's id travels as the "id" extra.
        assertEquals("151", detail.getStringExtra("id"));
        XiangQingActivity screen = Robolectric.buildActivity(XiangQingActivity.class, detail).setup().get();
        // The detail screen shows the same tag text as the tapped tile.
        assertEquals(firstTag.getText().toString(), ((TextView) screen.findViewById(R.id.tv_one)).getText().toString());
        screen.findViewById(R.id.rel_one).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedSearchToasts() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes the search fail; finally restores the old value for later tests.
        System.setProperty("http.proxyPort", "1");
        try {
            openOnlineTab();
            // Any toast ends the wait, then its text is checked.
            TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("服务器走丢了，请稍等一下,正在加紧修复中!", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void shareSendsTheInstalledPackage() throws Exception {
        File apk = File.createTempFile("installed", ".apk");
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        XiangQingActivity screen = Robolectric.setupActivity(XiangQingActivity.class);
        // Pointing sourceDir at a three-byte temp file gives share a known installed package to
        // copy.
        screen.getApplicationInfo().sourceDir = apk.getPath();
        screen.findViewById(R.id.tv_two).performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "base.apk");
        // The copy must be byte for byte the same as the source.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI under the app's own provider authority.
        assertEquals("com.talviren.ttzc.provider", uri.getAuthority());
    }
}
