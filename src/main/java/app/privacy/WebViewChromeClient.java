/*
 * Chrome client for WebActivity's web view whose two overrides only call super, so progress and
 * title events get the default WebChromeClient handling.
 */
package app.privacy;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.valrovo.calculate.WebActivity;

public class WebViewChromeClient extends WebChromeClient {

    /**
     * The activity argument is accepted but not kept.
     */
    public WebViewChromeClient(WebActivity activity) {
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }
}
