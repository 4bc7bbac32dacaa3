/*
 * Handles the consent screen's decline button by finishing the splash activity and then ending the
 * whole process.
 */
package app.privacy;

import android.view.View;

import com.valrovo.calculate.SplashActivity;

public class ExitClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public ExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
        // System.exit(0) follows finish, so after a decline nothing of the app keeps running.
        System.exit(0);
    }
}
