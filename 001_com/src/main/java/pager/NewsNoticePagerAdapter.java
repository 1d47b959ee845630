package pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 资讯公告的两页：第0页资讯，第1页公告
 */
public class NewsNoticePagerAdapter extends FragmentPagerAdapter {
	private static final String[] TITLES = {"资讯", "公告"};

	public NewsNoticePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return NewsNoticeListFragment.newInstance(position == 0);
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
