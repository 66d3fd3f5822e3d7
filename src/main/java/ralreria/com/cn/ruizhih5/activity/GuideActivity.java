package ralreria.com.cn.ruizhih5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ralreria.com.cn.ruizhih5.R;

/**
 * Shown on the first start and after an update; hands on to the login screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        findViewById(R.id.guide_start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
