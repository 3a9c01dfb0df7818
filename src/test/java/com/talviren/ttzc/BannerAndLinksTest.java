/*
 * Checks MainActivity's banner, which advances every three seconds, logs taps and stops after the
 * activity is paused and stopped, and the banner and category tabs, whose links each open a screen
 * that closes from its rel_one view.
 */
package com.talviren.ttzc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.one.JingHua01Activity;
import com.talviren.ttzc.one.JingHua02Activity;
import com.talviren.ttzc.one.JingHua03Activity;
import com.talviren.ttzc.one.JingHua04Activity;
import com.talviren.ttzc.one.JingHua05Activity;
import com.talviren.ttzc.one.JingHua06Activity;
import com.talviren.ttzc.one.JingHua07Activity;
import com.talviren.ttzc.one.JingHua08Activity;
import com.talviren.ttzc.one.JingHuaActivity;
import com.talviren.ttzc.third.FenLei01Activity;
import com.talviren.ttzc.third.FenLei02Activity;
import com.talviren.ttzc.third.FenLei03Activity;
import com.talviren.ttzc.third.FenLei04Activity;
import com.talviren.ttzc.third.FenLei05Activity;
import com.talviren.ttzc.third.FenLei06Activity;
import com.talviren.ttzc.third.FenLei07Activity;
import com.talviren.ttzc.third.FenLei08Activity;
import com.talviren.ttzc.third.FenLeiActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerAndLinksTest {

    private static String title(Banner banner) {
        // The banner's second child is the TextView showing the current slide's title.
        return ((TextView) banner.getChildAt(1)).getText().toString();
    }

    @Test
    public void bannerPlaysEveryThreeSecondsUntilStoppedAndLogsTaps() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Banner banner = controller.get().findViewById(R.id.banner);
        assertEquals("立金花的花语", title(banner));
        // Advancing the looper clock by one three-second interval moves the banner to the next
        // slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("洋金花的功效", title(banner));
        banner.performClick();
        // The tap is checked through the first log entry under the tag "tag".
        assertTrue(ShadowLog.getLogsForTag("tag").get(0).msg.contains("你点了第1张轮播图"));
        controller.pause().stop();
        // Nine seconds would be three more slides, yet the title is unchanged once the activity is
        // paused and stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("洋金花的功效", title(banner));
    }

    /**
     * The two arrays are read in parallel: clicking links[i] must start screens[i], so both need
     * the same length.
     */
    private static void linksOpenScreensThatCloseOnBack(int tab, int[] links, Class<?>[] screens) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((android.widget.RadioGroup) main.findViewById(R.id.rg_main)).check(tab);
        // Idling lets the chosen tab's fragment attach before its link views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < links.length; i++) {
            main.findViewById(links[i]).performClick();
            // Each started intent is taken off the queue, so every iteration sees only the one its
            // own click started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // buildActivity needs a Class of an Activity type, hence the unchecked cast from
            // Class<?>.
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get();
            // Tapping rel_one must finish the opened screen.
            screen.findViewById(R.id.rel_one).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void bannerTabLinksOpenTheJingHuaScreens() {
        // Banner tab: nine links map to JingHuaActivity and JingHua01 to 08 in the same order.
        linksOpenScreensThatCloseOnBack(R.id.rb_01,
                new int[]{R.id.tv_one, R.id.tv_two, R.id.tv_third, R.id.tv_fourth, R.id.tv_fifth, R.id.tv_sex, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine},
                new Class<?>[]{JingHuaActivity.class, JingHua01Activity.class, JingHua02Activity.class, JingHua03Activity.class, JingHua04Activity.class,
                        JingHua05Activity.class, JingHua06Activity.class, JingHua07Activity.class, JingHua08Activity.class});
    }

    @Test
    public void categoryTabLinksOpenTheFenLeiScreens() {
        // Category tab: nine links map to FenLeiActivity and FenLei01 to 08 in the same order.
        linksOpenScreensThatCloseOnBack(R.id.rb_03,
                new int[]{R.id.lin_one, R.id.lin_two, R.id.lin_third, R.id.lin_fourth, R.id.lin_fifth, R.id.lin_sex, R.id.lin_seven, R.id.lin_eight, R.id.lin_nine},
                new Class<?>[]{FenLeiActivity.class, FenLei01Activity.class, FenLei02Activity.class, FenLei03Activity.class, FenLei04Activity.class,
                        FenLei05Activity.class, FenLei06Activity.class, FenLei07Activity.class, FenLei08Activity.class});
    }
}
