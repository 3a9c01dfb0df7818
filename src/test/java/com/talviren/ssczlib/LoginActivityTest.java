/*
 * Drives the login and sign-up screens against the stub server: a valid login returns RESULT_OK
 * and stores the user, malformed input is refused by a toast, a failed captcha load and a wrong
 * code are each handled, and a successful sign-up makes login finish with OK too.
 */
package com.talviren.ssczlib;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talviren.TestSupport;
import com.talviren.ssczlib.module.usercenter.activity.LoginActivity;
import com.talviren.ssczlib.module.usercenter.activity.SignUpActivity;
import com.talviren.ttzclib.module.account.UserManager;
import com.talviren.ttzclib.module.gamek3.activity.ScoreChangeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset stub, so captchas from earlier tests don't carry over.
        TestSupport.startServer();
    }

    /** The captcha the login screen showed when it was last submitted. */
    private static String shown;

    /**
     * Submits the form once the screen has a captcha; a null code means the code the stub last
     * issued, so the login can succeed. The reply is not awaited here.
     */
    private static LoginActivity loginWith(String name, String pwd, String code) throws Exception {
        LoginActivity login = TestSupport.start(LoginActivity.class);
        // getVisibility() != 0 means the progress bar is no longer VISIBLE, whose value is 0, so
        // captcha loading has ended.
        TestSupport.waitFor(() -> StubServer.lastCaptcha() != null && login.findViewById(R.id.progressBar).getVisibility() != 0);
        ((EditText) login.findViewById(R.id.etUserName)).setText(name);
        ((EditText) login.findViewById(R.id.etUserPwd)).setText(pwd);
        // Kept so a later wait can tell that a fresh captcha was issued after this submit.
        shown = StubServer.lastCaptcha();
        ((EditText) login.findViewById(R.id.etCode)).setText(code == null ? shown : code);
        login.findViewById(R.id.btnDoLogin).performClick();
        return login;
    }

    @Test
    public void scoreChangeOpensLoginWhichLogsInAndReturnsOk() throws Exception {
        ScoreChangeActivity scoreChange = TestSupport.start(ScoreChangeActivity.class);
        // Opening ScoreChangeActivity here starts LoginActivity for a result.
        Intent opened = shadowOf(scoreChange).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());

        LoginActivity login = loginWith("tester", "test123", null);
        // Login replies asynchronously, so the test waits for the screen to finish before reading
        // its result.
        TestSupport.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.isLogin());
        // The last user name is filled in next time.
        assertEquals("tester", ((EditText) TestSupport.start(LoginActivity.class).findViewById(R.id.etUserName)).getText().toString());
    }

    @Test
    public void inputIsCheckedBeforeLogin() throws Exception {
        // Each call breaks one rule: a short user name, a short password, then an empty code. The
        // toast is read straight after the click, so these checks happen on the click itself and
        // no login follows.
        loginWith("abc", "test123", "1");
        assertEquals("请输入正确格式的用户名", ShadowToast.getTextOfLatestToast());
        loginWith("tester", "12345", "1");
        assertEquals("请输入正确格式的密码", ShadowToast.getTextOfLatestToast());
        loginWith("tester", "test123", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void noCaptchaMeansWrongCode() {
        String port = System.getProperty("http.proxyPort");
        // Setting http.proxyPort to 1 is how this test makes the screen's requests fail, so no
        // captcha is loaded; finally restores the old value for later tests.
        System.setProperty("http.proxyPort", "1");
        try {
            LoginActivity login = TestSupport.start(LoginActivity.class);
            // Pressed at once, with no captcha loaded, which yields the wrong-code toast.
            login.findViewById(R.id.btnDoLogin).performClick();
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void wrongCodeReloadsTheCaptcha() throws Exception {
        LoginActivity login = loginWith("tester", "test123", "abcd");
        // A code the stub rejects leads to a new captcha and a re-enabled button, and the toast
        // differs from the local no-captcha message.
        TestSupport.waitFor(() -> StubServer.lastCaptcha() != null && !shown.equals(StubServer.lastCaptcha()) && login.findViewById(R.id.btnDoLogin).isEnabled());
        assertFalse(UserManager.isLogin());
        assertNotEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signUpLogsInAndPassesOkOn() throws Exception {
        LoginActivity login = TestSupport.start(LoginActivity.class);
        login.findViewById(R.id.btnSignUp).performClick();
        Intent opened = shadowOf(login).getNextStartedActivityForResult().intent;
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, opened).setup().get();
        ((EditText) signUp.findViewById(R.id.etUserName)).setText("newuser" + System.nanoTime() % 1000);
        ((EditText) signUp.findViewById(R.id.etUserPwd)).setText("secret1");
        // The name got a suffix from nanoTime modulo 1000, 0 to 999, so repeated sign-ups rarely
        // reuse a name.
        signUp.findViewById(R.id.btnSignUp).performClick();
        TestSupport.waitFor(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertTrue(UserManager.isLogin());
        // Handing sign-up's OK back to login makes login finish with RESULT_OK as well.
        shadowOf(login).receiveResult(opened, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
