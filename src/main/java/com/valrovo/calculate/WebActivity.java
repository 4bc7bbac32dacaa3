/*
 * Shows a web page inside the app. start packs the address and title into an Intent as extras, and
 * onCreate reads them back under the same keys, putting the title above the page and loading the
 * address in the WebView.
 */
package com.valrovo.calculate;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import app.privacy.BackClickListener;
import app.privacy.WebViewChromeClient;

import com.upcreep.bright.erase.R;

/**
 * Web page screen: a title row with an on-screen back control, and the page's address loaded in a
 * WebView.
 */
public class WebActivity extends AppCompatActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        findViewById(R.id.view_back).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // The chrome client is set before loadUrl, so it is in place from the first moment of the
        // load.
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
