package app.productview;

import android.support.v4.app.Fragment;
import android.support.v4.app.aq_2;
import android.support.v4.app.ba_2;

import fragment.FragmentHost;

import java.util.ArrayList;

public class ProductPagerAdapter extends ba_2 {

	/**
	 * Held by reference. a returns the fragment at the position, and b returns the list size.
	 */
	private ArrayList<FragmentHost> fragments;

	public ProductPagerAdapter(aq_2 fm, ArrayList<FragmentHost> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}

}
