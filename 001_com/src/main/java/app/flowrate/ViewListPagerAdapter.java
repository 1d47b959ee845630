/*
 * Pages through a list of prebuilt views. instantiateItem inserts the stored view into the
 * container and returns that same view, so isViewFromObject is an identity check and destroyItem
 * simply detaches it.
 */
package app.flowrate;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
	
	private List<View> pages;
	
	public ViewListPagerAdapter(List<View> pages) {
		if (pages == null) {
			this.pages = new ArrayList<View>();
		} else {
			this.pages = pages;
		}
	}

	/**
	 * Null or empty lists are ignored and the current pages stay.
	 */
	public void setPages(List<View> pages) {
		if (pages == null || pages.size() <= 0) {
			return;
		}
		this.pages = pages;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override  
    public void destroyItem(ViewGroup container, int position, Object object) {   
        container.removeView((View)object);
    }  

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position),0);
		return pages.get(position);
	}

}
