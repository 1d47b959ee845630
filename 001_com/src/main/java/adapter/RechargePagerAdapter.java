package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welveren.gmcchh.ui.store.RechargeFormFragment;
import com.welveren.gmcchh.ui.store.RechargeRecordFragment;

/**
 * 优惠充值的两页：充值、充值记录
 */
public class RechargePagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"充值", "充值记录"};

    public RechargePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new RechargeFormFragment() : new RechargeRecordFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
