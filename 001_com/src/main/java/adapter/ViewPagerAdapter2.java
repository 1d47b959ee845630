/*
 * Pages over a fixed list of ready-made views, one page per view, and each page object is the view
 * itself. instantiateItem first detaches a view from any parent it still has, so the same view can
 * be added to the pager again. destroyItem removes it.
 */
package adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter2 extends PagerAdapter {

	private List<View>	views;

	public ViewPagerAdapter2(List<View> views) {
		super();
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try {
			if (views.get(position).getParent() == null){
				container.addView(views.get(position));
			}else{
				((ViewGroup)views.get(position).getParent()).removeView(views.get(position));
				container.addView(views.get(position));
			}
		} catch (Exception e) {
			// A failure while attaching is only printed, and the view is still returned.
			e.printStackTrace();
		}

		return views.get(position);
	}

}
