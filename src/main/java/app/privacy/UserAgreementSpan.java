/*
 * Clickable span over the user agreement title in the splash consent text; a tap opens the
 * agreement page with its page title in WebActivity.
 */
package app.privacy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valrovo.calculate.SplashActivity;
import com.valrovo.calculate.WebActivity;

public class UserAgreementSpan extends ClickableSpan {

    public final SplashActivity activity;

    public UserAgreementSpan(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Super is not called, so neither the default underline nor the link colour is applied, and
     * the title looks like the surrounding text.
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        String url = "https://calculator.example/szsp_yhxy.html";
        WebActivity.start(this.activity, url, "用户协议");
    }
}
