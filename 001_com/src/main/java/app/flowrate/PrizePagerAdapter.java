/*
 * Feeds a ViewPager with prize pages, each showing a prize picture and a remaining-count badge.
 * The page count comes from setCount, not from the prize list. Each position wraps onto the list
 * by modulo, so extra pages cycle through the prizes. Pictures load asynchronously through the
 * shared ImageLoader, and a listener writes the result into the page. notifyDataSetChanged and
 * getItemPosition share suppressCount so that a data change forces every existing page to be
 * rebuilt.
 */
package app.flowrate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SharkItOffInfoBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PrizePagerAdapter extends PagerAdapter {

	private ViewPager pager;
	private DisplayImageOptions displayOptions;
	private Activity activity;
	private int count;
	private int suppressCount = 0;
	private String title;
	private ArrayList<SharkItOffInfoBean.PrizeInfoBean> prizes;

	public PrizePagerAdapter(ViewPager pager, Activity activity, ArrayList<SharkItOffInfoBean.PrizeInfoBean> prizes) {
		super();
		this.pager = pager;
		this.activity = activity;
		this.prizes = prizes;

		// Images are cached in memory and on disk, scaled exactly to the target view and cleared
		// before each load.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).resetViewBeforeLoading(true)
				.build();
	}

	/**
	 * Replacing the prizes also notifies, so the pager rebuilds its pages from the new list.
	 */
	public void setPrizes(ArrayList<SharkItOffInfoBean.PrizeInfoBean> prizes) {
		this.prizes = prizes;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// the next getCount() position queries report POSITION_NONE so every page is rebuilt
		suppressCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// While the countdown is positive, each queried page is reported as removed, so the pager
		// destroys and re-instantiates it. At zero the default answer applies.
		if (suppressCount > 0) {
			suppressCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = LayoutInflater.from(activity).inflate(
				R.layout.guide_item, container, false);
		ImageView iv = (ImageView) itemView
				.findViewById(R.id.icon);
		TextView tv = (TextView) itemView
				.findViewById(R.id.pward_count_tv);

		// The default gift icon shows until the loader delivers a bitmap. It stays in place when
		// prizes is null.
		iv.setImageResource(R.drawable.shark_default_gift_icon);
		if (null != this.prizes) {
			// Position wraps by the list size: with 3 prizes and a count of 9, page 7 uses prize 7
			// % 3 = 1.
			ImageLoader.getInstance().loadImage(
					prizes.get(position % prizes.size()).getPrizePicture(),
					displayOptions, new ImageLoadListener(iv));
			String leavingCount = prizes.get(position % prizes.size())
					.getLeavingCount();
			// The count string is parsed as a long. A value above 9999, such as 12000, shows as
			// "9999+"; otherwise the string shows as given.
			tv.setText(Long.valueOf(leavingCount) > 9999 ? "9999+"
					: leavingCount);
		}
		container.addView(itemView);
		return itemView;
	}

	/**
	 * Puts the loaded bitmap into the page's ImageView. It falls back to the default gift icon
	 * when loading starts, fails or is cancelled.
	 */
	private class ImageLoadListener implements ImageLoadingListener {
		ImageView imageView;

		public ImageLoadListener(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			imageView.setImageResource(R.drawable.shark_default_gift_icon);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			imageView.setImageResource(R.drawable.shark_default_gift_icon);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			imageView.setImageResource(R.drawable.shark_default_gift_icon);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			imageView.setImageBitmap(loadedImage);
		}

	}

	public void setCount(int count) {
		this.count = count;
	}
}
