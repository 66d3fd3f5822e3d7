/*
 * Hosts a one-page ViewPager holding a single MyNewsMessageFragment. On creation it sets the
 * stored unread message count to "0" and then posts a MessageesEvent carrying "message_null" on
 * the default EventBus. The title's back button finishes the activity, while dispatchKeyEvent
 * swallows the hardware back key. A static broadcast receiver copies an int extra into the shared
 * static isAlready field.
 */
package ralreria.com.cn.ruizhih5.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.adapder.MainVgAdapder;
import ralreria.com.cn.ruizhih5.data.KvListPreference;
import ralreria.com.cn.ruizhih5.fragment.MyNewsMessageFragment;
import ralreria.com.cn.ruizhih5.service.MessageesEvent;

import org.greenrobot.eventbus.EventBus;

public class NewMessageActivity extends BaseActivity {

    /**
     * Key of the int extra that MeetingReceiver reads into isAlready.
     */
    public static String MAIN_CONFERCE_CODE = "main_conferce_code";
    public static int MAIN_CONFERCE_CURRENT_TAG=2;
    /**
     * Static, so every MeetingReceiver instance writes the same value; it holds 0 when a received
     * intent lacks the extra.
     */
    public static int isAlready;
    private List<Fragment> listFragment;
    private ViewPager vp;
    private MainVgAdapder adapter;
    /**
     * Double-press flag for exit(): true during the 2-second window after a first call, then
     * cleared by mHandler.
     */
    private boolean isExit = false;
    private RadioButton back;
    private KvListPreference kvListPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_fr);
        initView();
        init();
        kvListPreference = getKvListPreference();
        // The preference is cleared before the event is posted, so a subscriber that reads the
        // count on receipt already sees "0".
        kvListPreference.setMessageNum("0");
        EventBus.getDefault().post(new MessageesEvent("message_null"));
    }

    private void initView() {

        vp = (ViewPager) findViewById(R.id.fl_main_content);
        back = (RadioButton)findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void onFinish() {
        finish();
    }

    /**
     * Converts dp to pixels using the screen density; adding 0.5 before the int cast rounds to
     * nearest instead of truncating, e.g. density 2.75 and 2dp give 5.5 + 0.5 = 6.0, so 6.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Places the drawable below the button text as a bar 50dp wide and 2dp high;
     * setCompoundDrawables uses the drawable's existing bounds, so setBounds has to come first.
     */
    private void setRadioButtonDrawable(RadioButton rb, int drawable) {
        Drawable drawableConfer = ContextCompat.getDrawable(this, drawable);
        int dip = dip2px(this, 2);
        int dipw = dip2px(this, 50);
        drawableConfer.setBounds(0, 0, dipw, dip);
        rb.setCompoundDrawables(null, null, null, drawableConfer);
    }

    /**
     * The first call shows a toast and opens a 2-second window via mHandler; a second call inside
     * that window finishes the activity, and a call after it starts the window over.
     */
    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "exit", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }

    /**
     * Its only job is to reset isExit when the delayed empty message from exit() arrives.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };

    private void init() {
        listFragment = new ArrayList<Fragment>();
        MyNewsMessageFragment allOrder = new MyNewsMessageFragment();
        listFragment.add(allOrder);
        adapter = new MainVgAdapder(getSupportFragmentManager(), listFragment);
        // There is only one page, so the adapter list and current item 0 fully describe the pager.
        vp.setOffscreenPageLimit(1);
        vp.setAdapter(adapter);
        vp.setCurrentItem(0);
    }


    /**
     * Back key events return false without reaching super, so the hardware back key does not
     * finish this screen; leaving goes through the back RadioButton.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:

                result = false;
                break;
            default:
                result = super.dispatchKeyEvent(event);
        }

        return result;
    }

    /**
     * Static nested receiver, so it can be created without an activity instance; its result is
     * shared only through the static isAlready field.
     */
    public static class MeetingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isAlready = intent.getIntExtra(MAIN_CONFERCE_CODE, 0);
        }

    }

}
