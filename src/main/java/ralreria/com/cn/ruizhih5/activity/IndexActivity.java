/*
 * Splash screen that waits one second, then picks the next screen by comparing the version name
 * stored in KvPreference with the installed one. On first run, when no name is stored, or after
 * the version name changes, it saves the current name and code and opens GuideActivity. Otherwise
 * it goes to LoginActivity. In each branch the splash finishes itself, so back does not return to
 * it.
 */
package ralreria.com.cn.ruizhih5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.utils.AppUtils;
import ralreria.com.cn.ruizhih5.utils.KvPreference;

public class IndexActivity extends BaseActivity {
    private KvPreference kvPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_index);
        kvPreference = KvPreference.getInstance(this);

        // The Handler binds to the main looper because onCreate runs there, so the delayed
        // launches happen on the UI thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // An empty stored name means no version has been recorded yet, which is the
                // first-launch case.
                if (kvPreference.getonVersionName().equals("")
                        || kvPreference.getonVersionName().isEmpty()) {
                    kvPreference
                            .setonVersionName(AppUtils.getVersionName(IndexActivity.this));
                    kvPreference.setonVersionCode(AppUtils.getVersionCode(IndexActivity.this));
                    Intent intent = new Intent(IndexActivity.this,
                            GuideActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Example: stored 1.0 against installed 1.1 stores 1.1 and shows the guide, so
                    // the guide appears once for each change of version name.
                    if (!kvPreference.getonVersionName().equals(
                            AppUtils.getVersionName(IndexActivity.this))) {
                        kvPreference
                                .setonVersionName(AppUtils.getVersionName(IndexActivity.this));
                        kvPreference
                                .setonVersionCode(AppUtils.getVersionCode(IndexActivity.this));
                        Intent intent = new Intent(IndexActivity.this,
                                GuideActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent it = new Intent();
                        startActivity(it.setClass(IndexActivity.this,
                                LoginActivity.class));
                        finish();
                    }
                }
            }
        }, 1000);
    }

}
