/*
 * Entry screen that asks for consent once. It reads a stored flag from the default shared
 * preferences. If consent is missing, it shows the agreement text with two tappable titles, a
 * checkbox, and agree and decline buttons; their listeners store the flag or end the app. When the
 * flag is already set, it opens the calculator at once and finishes itself.
 */
package com.valrovo.calculate;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import app.privacy.AgreeClickListener;
import app.privacy.ExitClickListener;
import app.privacy.PrivacyPolicySpan;
import app.privacy.UserAgreementSpan;

import com.upcreep.bright.erase.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set from the stored flag in onCreate; true skips the whole consent layout.
     */
    public boolean agreed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Transparent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These layout flags let content extend under the status bar. Drawing system bar
        // backgrounds, with the translucent flag cleared, is what lets setStatusBarColor take
        // effect.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_splash);

        agreed = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("APP_AGREE_PRIVACY", false);
        if (!agreed) {
            SpannableString spannableString =
                    new SpannableString("同意《用户许可协议》和《用户隐私政策》");
            // The offsets count characters of the text: 2 to 10 covers the first bracketed title
            // with its brackets, and 11 to 19 the second, ending at the text's length of 19.
            // Editing the text means recounting them.
            spannableString.setSpan(new UserAgreementSpan(this), 2, 10
                    , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new PrivacyPolicySpan(this), 11, 19
                    , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            TextView privacyTextView = findViewById(R.id.privacy_tv);
            // LinkMovementMethod is needed for taps on the spans to reach their onClick.
            privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());
            privacyTextView.setText(spannableString);
            findViewById(R.id.agree_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.privacy_ly).setVisibility(View.VISIBLE);
            CheckBox checkBox = findViewById(R.id.checkbox);
            findViewById(R.id.agree_not)
                    .setOnClickListener(new ExitClickListener(this));
            findViewById(R.id.agree_btn)
                    .setOnClickListener(new AgreeClickListener(this, checkBox));
        } else {
            findViewById(R.id.privacy_ly).setVisibility(View.GONE);
            findViewById(R.id.agree_layout).setVisibility(View.GONE);
            // Finishing the splash screen means back from the calculator does not return to it.
            startActivity(new Intent(this, CalculateActivity.class));
            finish();
        }
    }
}
