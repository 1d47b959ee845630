package app.productview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import base.BaseFragment;

import java.util.ArrayList;

public class ProductPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Held by reference. getItem returns the fragment at the position, and getCount returns the list size.
	 */
	private ArrayList<BaseFragment> fragments;

	public ProductPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
