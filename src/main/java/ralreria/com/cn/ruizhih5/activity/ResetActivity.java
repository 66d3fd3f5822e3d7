/*
 * Lets the user enter a server IP and port, stores both in KvPreference, and closes the screen on
 * success. The title bar shows a back arrow that finishes the activity, and the submit button runs
 * setIp.
 */
package ralreria.com.cn.ruizhih5.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.utils.KvPreference;

public class ResetActivity extends BaseActivity {

    private EditText ipEt;

    private EditText portEt;

    private Button subBtn;

    private Button backBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reset);
        iniTitleView();
        initView();
    }

    private void initView() {
        setTitleLayoutIsShow(true);
        setTitleTv(getString(R.string.set_ip_title));
        RadioButton leftRb = (RadioButton)findViewById(R.id.rbt_main_title_back);
        // The arrow drawable is given 14dp square bounds through dip2px before it becomes the
        // button drawable.
        Drawable drawableConfer = ContextCompat.getDrawable(this, R.drawable.arrow_icon);
        int dip = dip2px(this, 14);
        drawableConfer.setBounds(0, 0, dip, dip);
        leftRb.setButtonDrawable(drawableConfer);
        leftRb.setVisibility(View.VISIBLE);
        leftRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ipEt = (EditText)findViewById(R.id.set_ip);


        portEt = (EditText)findViewById(R.id.set_port);

        subBtn = (Button)findViewById(R.id.reset_submit);
        subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIp();
            }
        });
    }

    private void setIp() {
        String ipStr = ipEt.getText().toString().trim();
        String portStr = portEt.getText().toString().trim();
        if (!TextUtils.isEmpty(ipStr) && !TextUtils.isEmpty(portStr)) {
            KvPreference instance = KvPreference.getInstance(this);
            instance.setIp(ipStr);
            instance.setPort(portStr);
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "设置信息不可为空", Toast.LENGTH_SHORT).show();
        }
    }
}
