/*
 * Forwards every click on its view to the WebActivity's onBackPressed, so the view acts like the
 * system back key.
 */
package app.privacy;

import android.view.View;

import com.valrovo.calculate.WebActivity;

public class BackClickListener implements View.OnClickListener {

    public final WebActivity activity;

    public BackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
