/*
 * Feeds a fixed list of prebuilt fragments to a ViewPager by position, and the page count is the
 * list's size. The list is kept by reference, not copied.
 */
package ralreria.com.cn.ruizhih5.adapder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainVgAdapder extends FragmentPagerAdapter {
    private List<Fragment> listFragment;

    public MainVgAdapder(FragmentManager fm, List<Fragment> listFragment) {
        super(fm);
        this.listFragment = listFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }
}
