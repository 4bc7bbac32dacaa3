/*
 * Checks the settings screen and the web page screen it opens. The tests cover the version line,
 * the agreement and privacy links that start WebActivity with an address and title, and the back
 * controls that finish each screen.
 */
package com.valrovo.calculate;

import static com.valrovo.calculate.SplashActivityTest.assertWebPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import app.privacy.WebViewChromeClient;

import com.upcreep.bright.erase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsShowVersionLinksAndBack() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v1.0.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        // Each link click starts WebActivity; the next started intent is checked for its address
        // and title extras.
        setting.findViewById(R.id.xy_view).performClick();
        assertWebPage(shadowOf(setting).getNextStartedActivity(), "https://calculator.example/szsp_yhxy.html", "用户协议");
        setting.findViewById(R.id.zc_view).performClick();
        assertWebPage(shadowOf(setting).getNextStartedActivity(), "https://calculator.example/szsp_ysxy.html", "隐私政策");
        setting.findViewById(R.id.view_back).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void webActivityShowsTitleLoadsAddressAndGoesBack() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The intent that start records is fed to the built WebActivity, so the screen reads
        // exactly the extras start wrote.
        WebActivity.start(setting, "https://calculator.example/page.html", "标题");
        Intent intent = shadowOf(setting).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        assertEquals("标题", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = web.findViewById(R.id.web_view);
        // The shadow WebView records the last loaded address and the chrome client set on it.
        assertEquals("https://calculator.example/page.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shadowOf(webView).getWebChromeClient() instanceof WebViewChromeClient);
        // Its back control finishes the activity too.
        web.findViewById(R.id.view_back).performClick();
        assertTrue(web.isFinishing());
    }
}
