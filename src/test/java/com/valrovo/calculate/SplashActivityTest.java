/*
 * Checks the launch screen's consent flow against the default shared preferences. On first start
 * the consent panel shows with two link spans. Accepting needs the box checked, then stores
 * APP_AGREE_PRIVACY and opens the calculator. Declining finishes the screen and exits the process
 * with status 0. Once the flag is stored, a start goes straight to the calculator. The static
 * helpers are shared with the other screen tests.
 */
package com.valrovo.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.privacy.PrivacyPolicySpan;
import app.privacy.UserAgreementSpan;

import com.upcreep.bright.erase.R;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Starts the app as the launcher does: the manifest's launcher intent, with its application. */
    static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher activity is not SplashActivity.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * The consent flag is read from the app's default shared preferences.
     */
    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Compares only the target class name, not extras or flags.
     */
    static void assertOpens(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    static void assertWebPage(Intent intent, String url, String title) {
        assertOpens(intent, WebActivity.class);
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test
    public void firstStartShowsConsent() {
        SplashActivity splash = launch();
        // Launching through Robolectric creates the app's Application, whose onCreate has set the
        // static instance.
        assertSame(RuntimeEnvironment.getApplication(), XApp.instance);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.privacy_ly).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.agree_layout).getVisibility());
        assertEquals("同意《用户许可协议》和《用户隐私政策》",
                ((TextView) splash.findViewById(R.id.privacy_tv)).getText().toString());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void consentLinksOpenAgreementAndPrivacyPages() {
        SplashActivity splash = launch();
        TextView privacyTextView = splash.findViewById(R.id.privacy_tv);
        Spanned text = (Spanned) privacyTextView.getText();
        UserAgreementSpan agreement = text.getSpans(0, text.length(), UserAgreementSpan.class)[0];
        PrivacyPolicySpan privacy = text.getSpans(0, text.length(), PrivacyPolicySpan.class)[0];
        // Each span covers exactly the bracketed title in the consent text.
        assertEquals("《用户许可协议》", text.subSequence(text.getSpanStart(agreement), text.getSpanEnd(agreement)).toString());
        assertEquals("《用户隐私政策》", text.subSequence(text.getSpanStart(privacy), text.getSpanEnd(privacy)).toString());

        // onClick is called straight on each span, with no touch event, to check where each one
        // leads.
        agreement.onClick(privacyTextView);
        assertWebPage(shadowOf(splash).getNextStartedActivity(), "https://calculator.example/szsp_yhxy.html", "用户协议");
        privacy.onClick(privacyTextView);
        assertWebPage(shadowOf(splash).getNextStartedActivity(), "https://calculator.example/szsp_ysxy.html", "隐私政策");
    }

    @Test
    public void acceptNeedsTheCheckedBox() {
        SplashActivity splash = launch();
        // With the box unchecked, accept only shows a toast: no flag is stored, nothing is started
        // and the screen stays open.
        splash.findViewById(R.id.agree_btn).performClick();
        assertEquals("请阅读并接受协议", ShadowToast.getTextOfLatestToast());
        assertFalse(preferences().contains("APP_AGREE_PRIVACY"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        ((CheckBox) splash.findViewById(R.id.checkbox)).setChecked(true);
        splash.findViewById(R.id.agree_btn).performClick();
        assertTrue(preferences().getBoolean("APP_AGREE_PRIVACY", false));
        assertOpens(shadowOf(splash).getNextStartedActivity(), CalculateActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void declineFinishesAndEndsTheProcess() {
        SplashActivity splash = launch();
        int[] exitStatus = {-1};
        // The current security manager is kept so it can be put back in finally.
        SecurityManager previous = System.getSecurityManager();
        // Turns System.exit into an exception, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission lets the test restore the previous manager and keep
            // running.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            splash.findViewById(R.id.agree_not).performClick();
            // fail throws an AssertionError, not a SecurityException, so the catch below does not
            // swallow it.
            fail("System.exit was not called");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        // The status seen by checkExit must be 0, and the activity must be finishing.
        assertEquals(0, exitStatus[0]);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartGoesStraightToCalculator() {
        // commit writes synchronously, so the flag is stored before the launch reads it.
        preferences().edit().putBoolean("APP_AGREE_PRIVACY", true).commit();
        SplashActivity splash = launch();
        assertEquals(View.GONE, splash.findViewById(R.id.privacy_ly).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.agree_layout).getVisibility());
        assertOpens(shadowOf(splash).getNextStartedActivity(), CalculateActivity.class);
        assertTrue(splash.isFinishing());
    }
}
