/*
 * Settings screen with a back control, a fixed version label and two rows. The rows open the same
 * user agreement and privacy policy pages in WebActivity that the splash consent spans open.
 */
package com.valrovo.calculate;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.upcreep.bright.erase.R;

public class SettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back control behaves exactly like the system back key.
                SettingActivity.this.onBackPressed();
            }
        });
        ((TextView)findViewById(R.id.tv_version)).setText(String.format("v%s", "1.0.0"));
        findViewById(R.id.xy_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://calculator.example/szsp_yhxy.html";
                WebActivity.start(SettingActivity.this, url, "用户协议");
            }
        });
        findViewById(R.id.zc_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://calculator.example/szsp_ysxy.html";
                WebActivity.start(SettingActivity.this, url, "隐私政策");
            }
        });
    }
}
