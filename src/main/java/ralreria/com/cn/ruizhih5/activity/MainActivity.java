/*
 * Builds the four page fragments and wires their callbacks back into this screen. The callbacks
 * open the join screen, step back in a fragment's web view, or switch tab. The fragments go into a
 * ViewPager that is kept in step with the RadioGroup of tab buttons, both ways. A swipe checks the
 * button at the page's position, and checking a button sets the page at that button's index in the
 * group. When a new intent arrives while the screen is open and the value from getWXinfo is not
 * empty, the screen returns to the home page and posts a MessageesEvent on the default EventBus.
 */
package ralreria.com.cn.ruizhih5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import ralreria.com.cn.ruizhih5.R;
import ralreria.com.cn.ruizhih5.adapder.MainVgAdapder;
import ralreria.com.cn.ruizhih5.fragment.BaseFragment;
import ralreria.com.cn.ruizhih5.fragment.MyConferFramgent;
import ralreria.com.cn.ruizhih5.fragment.MyIndexFragment;
import ralreria.com.cn.ruizhih5.fragment.MyMoreFramgent;
import ralreria.com.cn.ruizhih5.fragment.MyRoomFramgent;
import ralreria.com.cn.ruizhih5.service.MessageesEvent;

/**
 * The main screen: home, schedule, rooms and more, one tab button each. The pages' bridges call
 * in here from the WebView's thread, so the tab changes run on the UI thread.
 */
public class MainActivity extends BaseActivity {
    private ViewPager vp;
    private RadioGroup tabGroup;
    /**
     * Kept as a field because onGotoJumpConf must reach this fragment after setup, to reload its
     * page.
     */
    private MyIndexFragment indexFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // New tabs also after a re-creation: restored ones would lack the listeners set below
        super.onCreate(null);
        setContentView(R.layout.act_main);
        initView();
    }

    /**
     * The tab listener is set before the first button is checked, so that check already moves the
     * pager to page 0.
     */
    private void initView() {
        indexFragment = new MyIndexFragment();
        final MyConferFramgent conferFramgent = new MyConferFramgent();
        MyRoomFramgent roomFramgent = new MyRoomFramgent();
        // The home and schedule fragments both open JoinConferActivity for a QR-code jump; the
        // switchStr given to switchBack is not used.
        indexFragment.setOnWebConferLickListener(new MyIndexFragment.OnWebConferLickListener() {
            @Override
            public void jumpQRCodeActivity() {
                jumpJoinConfer();
            }
        });
        indexFragment.setOnWebConferSwitchBackLickListener(new MyIndexFragment.OnWebConferSwitchBackLickListener() {
            @Override
            public void switchBack(String switchStr) {
                webViewBack(indexFragment);
            }
        });
        conferFramgent.setOnWebConferLickListener(new MyConferFramgent.OnWebcConferLickListener() {
            @Override
            public void jumpQRCodeActivity() {
                jumpJoinConfer();
            }
        });
        conferFramgent.setOnWebConferSwitchBackLickListener(new MyConferFramgent.OnWebConferSwitchBackLickListener() {
            @Override
            public void switchBack(String switchStr) {
                webViewBack(conferFramgent);
            }
        });
        // Index 1 is conferFramgent in the list below, so a jump from the rooms page lands on the
        // schedule page.
        roomFramgent.setOnWebConferLickListener(new MyRoomFramgent.OnWebConferLickListener() {
            @Override
            public void jumpPage() {
                showTab(1);
            }
        });
        // The order of this list is the page index. It must match the order of the RadioButtons in
        // main_tab_group, because both listeners map by position.
        List<Fragment> listFragment = new ArrayList<Fragment>();
        listFragment.add(indexFragment);
        listFragment.add(conferFramgent);
        listFragment.add(roomFramgent);
        listFragment.add(new MyMoreFramgent());

        vp = (ViewPager) findViewById(R.id.main_viewpager);
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        // With a limit of size − 1 (3 here), all four fragments stay attached, so no tab's web
        // view is torn down on a swipe.
        vp.setOffscreenPageLimit(listFragment.size() - 1);
        vp.setAdapter(new MainVgAdapder(getSupportFragmentManager(), listFragment));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Every child of the tab group must be a RadioButton, or this cast fails. Checking an
            // already checked button fires nothing, so this listener and the one below don't call
            // each other in a loop.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Passing false switches without the scroll animation. showTab uses the
                // one-argument form, which animates.
                vp.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false);
            }
        });
        ((RadioButton) tabGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * A jump from outside (the WeChat entry through LoginActivity) reaches the open screen here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see this jump and not the one that
        // first started the screen.
        setIntent(intent);
        // With an empty value nothing happens, and the screen stays on its current tab.
        if (!TextUtils.isEmpty(getKvListPreference().getWXinfo())) {
            showTab(0);
            EventBus.getDefault().post(new MessageesEvent("idnex"));
        }
    }

    public void onGotoJumpApp() {
        showTab(0);
    }

    /**
     * Only the tab switch is posted to the UI thread; onUpMyWeb runs at once on the caller's
     * thread.
     */
    public void onGotoJumpConf() {
        showTab(0);
        indexFragment.onUpMyWeb();
    }

    private void showTab(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vp.setCurrentItem(position);
            }
        });
    }

    /**
     * The fragment is the one whose switchBack fired, so the back step lands in that tab's web
     * view.
     */
    private void webViewBack(final BaseFragment fragment) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.webViewBack();
            }
        });
    }

    private void jumpJoinConfer() {
        startActivity(new Intent(this, JoinConferActivity.class));
    }
}
