/*
 * Shared helpers for the Robolectric tests: they bring up the stub server, sign the test user in
 * through the app's own API client, build activities, find the list inside a refresh view, and
 * poll the main looper until asynchronous results arrive. Tests that send requests call
 * startServer or login first.
 */
package com.talviren;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talviren.ssczlib.api.LoginApi;
import com.talviren.ttzclib.module.account.UserManager;
import com.talviren.ttzclib.net.ApiClient;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Waits for what the app's background requests deliver to the main thread. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startServer() throws Exception {
        // Reset runs after start on every call, so the stub is reset even when the server is
        // already running.
        StubServer.start();
        StubServer.reset();
    }

    /** Logs the data file's user in through the app's own login API and store. */
    public static void login() throws Exception {
        startServer();
        LoginApi api = ApiClient.INSTANCE.create(LoginApi.class);
        // The captcha is fetched first for its picToken; the matching code is read back from the
        // stub with lastCaptcha, not from the image.
        String picToken = api.getCaptcha().blockingFirst().getData().getPicToken();
        // blockingFirst waits for each reply; saving the user lets ApiClient's interceptor put its
        // token on later requests.
        UserManager.saveUser(api.login("tester", "test123", StubServer.lastCaptcha(), picToken).blockingFirst().getData());
    }

    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The list inside a CustomRefreshView. */
    public static RecyclerView list(View refreshView) {
        // The refresh view's first child is the swipe container, whose children are scanned in
        // order for the RecyclerView.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) refreshView).getChildAt(0);
        for (int i = 0; ; i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) swipe.getChildAt(i);
            }
        }
    }

    public static int count(RecyclerView list) {
        // A list with no adapter yet counts as zero, so waitFor can poll before data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds with a 25 ms sleep each, about five seconds, before the test fails.
        for (int i = 0; i < 200; i++) {
            // Idling first runs what background work has posted to the main thread, so the
            // condition sees it.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }
}
