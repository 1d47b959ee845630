/*
 * Feeds a ViewPager with square prize-picture pages, one picture per page. The page count is set
 * separately through setCount, and positions wrap onto the prize list by modulo. After a change,
 * notifyDataSetChanged and getItemPosition force every page to rebuild. Images load through the
 * shared ImageLoader with rounded corners, using the default gift icon as a placeholder.
 */
package app.flowrate;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.PrizeInfoBean;
import com.welveren.gmcchh.widget.SquareImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SharkItemPagerAdapter extends PagerAdapter {

	private ViewPager pager;
	private DisplayImageOptions displayOptions;
	private Activity activity;
	private int count;
	private int suppressCount = 0;
	private String title;
	private ArrayList<PrizeInfoBean> prizes;
	private int prizeCount = 1;
	private int imageSize = 0;
	
	private int radius = 0;

	public SharkItemPagerAdapter(ViewPager pager, Activity activity,
			ArrayList<PrizeInfoBean> prizes, int imageSize) {
		super();
		this.pager = pager;
		this.activity = activity;
		this.radius = (int) activity.getResources().getDimension(R.dimen.mail_box_dialog_radius);
		setPrizes(prizes);

		// The loader shows the default gift icon while loading, for an empty URI and on failure.
		// It rounds the corners with a 20-pixel radius.
		displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(20))
				.showImageOnLoading(R.drawable.shark_default_gift_icon)
				.showImageForEmptyUri(R.drawable.shark_default_gift_icon)
				.showImageOnFail(R.drawable.shark_default_gift_icon).build();
		this.imageSize = imageSize;
	}

	/**
	 * prizeCount stays at least 1, so the modulo in instantiateItem never divides by zero; a null
	 * or empty list gives an empty list with prizeCount 1. This method does not notify the pager,
	 * so pages already built keep their old prize until notifyDataSetChanged runs.
	 */
	public void setPrizes(ArrayList<PrizeInfoBean> prizes) {
		if (prizes != null && !prizes.isEmpty()) {
			this.prizes = prizes;
			prizeCount = this.prizes.size();
		} else {
			this.prizes = new ArrayList<PrizeInfoBean>();
			prizeCount = 1;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// the next getCount() position queries report POSITION_NONE so every page is rebuilt
		suppressCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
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
				R.layout.guide_single_item, container, false);
		SquareImageView sIV_prize_icon = (SquareImageView) itemView.findViewById(R.id.siv_sharkIfOffPagerItem);
		
		// With 4 prizes, page 6 shows prize 6 % 4 = 2.
		PrizeInfoBean prizeInfoBean = prizes.get(position % prizeCount);
		
		// The picture is forced to imageSize on both sides. The cast expects the image's parent in
		// guide_single_item to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sIV_prize_icon.getLayoutParams();
		params.height = imageSize;
		params.width = imageSize;
		sIV_prize_icon.setLayoutParams(params);

		ImageLoader.getInstance().displayImage(prizeInfoBean.getExplainPicture(), sIV_prize_icon,
				displayOptions);
		
		container.addView(itemView);
		return itemView;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
