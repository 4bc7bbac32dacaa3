/*
 * Handles the consent screen's agree button. While the checkbox is unticked, it only shows a toast
 * and stays on the screen. Once the box is ticked, it stores consent in the default shared
 * preferences, opens the calculator and closes the splash screen.
 */
package app.privacy;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.valrovo.calculate.CalculateActivity;
import com.valrovo.calculate.SplashActivity;

public class AgreeClickListener implements View.OnClickListener {

    public final SplashActivity activity;

    public final CheckBox agreeCheckBox;

    public AgreeClickListener(SplashActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.agreeCheckBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        if (!this.agreeCheckBox.isChecked()) {
            Toast.makeText(activity, "请阅读并接受协议", Toast.LENGTH_LONG).show();
        } else {
            // SplashActivity reads this same key at startup and, when it is true, skips the
            // consent screen, so both places must use the same key.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("APP_AGREE_PRIVACY", true).apply();
            activity.startActivity(new Intent(activity, CalculateActivity.class));
            activity.finish();
        }
    }
}
