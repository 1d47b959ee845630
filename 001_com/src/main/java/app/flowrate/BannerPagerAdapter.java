/*
 * Supplies banner pages for a ViewPager, one inflated image layout per page. instantiateItem
 * attaches a BannerClickListener built from this adapter and the page position, then asks the
 * shared ImageLoader to fill the image; destroyItem removes that same view, which is also the key
 * object returned.
 */
package app.flowrate;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	/**
	 * Used as the page count when there is more than one ad, or none; instantiateItem folds these
	 * positions back onto the ads by modulo.
	 */
	public final static int MAX_PAGES = 1000000;
	
	private int pageCount = MAX_PAGES;
	boolean circular = false;
	private LayoutInflater inflater;
	Context context;
	List<ProductInfo> ads;
	private DisplayImageOptions displayOptions;

	public BannerPagerAdapter(Context context, List<ProductInfo> ads,boolean circular) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
		this.circular = circular;
		this.ads = ads;
		// Images are reset before each load, cached on disk but not in memory, scaled exactly to
		// the view, and rotated by their EXIF data.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(false).considerExifParams(true).build();
		// A single ad gets exactly one page instead of a million copies of itself.
		if (ads.size()==1) {
			pageCount=1;
		}
	}

	@Override
	public int getCount() {
		return pageCount;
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
		View imageLayout = null;
		imageLayout = inflater.inflate(R.layout.viewpager_home_item, null);
		// With no ads nothing is added to the container, which also keeps the modulo below from
		// dividing by zero.
		if (ads.size()!=0) {
			ImageView ad=(ImageView) imageLayout.findViewById(R.id.img_ad);
			imageLayout.setOnClickListener(new BannerClickListener(this, position));
			// The ad's type field is passed as the image source. E.g. with 3 ads, position 7 gives
			// 7 % 3 = 1, the second ad.
			ImageLoader.getInstance().displayImage(ads.get(position % ads.size()).type, ad, displayOptions);
			container.addView(imageLayout);
		}

		return imageLayout;
	}

}
