/*
 * Feeds a Gallery an endless carousel of prize cards. While any prize exists it reports a huge
 * item count, and toRealPosition folds each position the Gallery asks for back onto the real list
 * before an item is looked up or bound. Each card is sized to the width passed in and shows the
 * prize text, the remaining amount and an image loaded through Universal Image Loader.
 */
package app.shark.adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.PrizeInfoBean;

import java.util.ArrayList;

public class PrizeGalleryAdapter extends BaseAdapter {

	private ArrayList<PrizeInfoBean> prizes;
	/**
	 * Real number of prizes, cached from the list. It changes only in the constructor or
	 * setPrizes, so later edits to the list itself are not reflected here.
	 */
	private int count = 0;
	private Context context;
	private int itemWidth;
	private DisplayImageOptions imageOptions;

	public PrizeGalleryAdapter(ArrayList<PrizeInfoBean> prizes, Context context, int itemWidth) {
		if (prizes == null) {
			this.prizes = new ArrayList<PrizeInfoBean>();
		} else {
			this.prizes = prizes;
		}
		this.itemWidth = itemWidth;
		this.count = this.prizes.size();
		this.context = context;
		// One placeholder drawable is shown while loading, for an empty URI and on failure; images
		// are cached both in memory and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.mail_box_remind_item_icon)
				.showImageForEmptyUri(R.drawable.mail_box_remind_item_icon)
				.showImageOnFail(R.drawable.mail_box_remind_item_icon)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * 设置奖品并刷新列表
	 */
	public void setPrizes(ArrayList<PrizeInfoBean> prizes) {
		// Null or empty input is ignored: the current prizes stay and no refresh happens.
		if (prizes != null && prizes.size() > 0) {
			this.prizes = prizes;
			this.count = this.prizes.size();
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE lets the Gallery scroll without end whenever one or more prizes exist.
		return count > 0 ? Integer.MAX_VALUE : 0;
	}

	/**
	 * 获取实际的Position
	 */
	private int toRealPosition(int position) {
		// Needs count above zero. For example, position 7 with 3 prizes gives 1, and a negative
		// remainder is mapped to the last prize.
		position = position % count;
		if (position < 0) {
			position = count - 1;
		} else if (position >= count) {
			position = 0;
		}
		return position;
	}

	public PrizeInfoBean getPrize(int position) {
		int pos = toRealPosition(position);
		return prizes.get(pos);
	}

	@Override
	public Object getItem(int position) {
		return getPrize(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_shark_if_off_home_item_pager,
					null);
			// The view is inflated without a parent, so it usually has no layout params, and new
			// ones are created with the configured width.
			Gallery.LayoutParams lp = ((Gallery.LayoutParams) convertView.getLayoutParams());
			if (lp == null) {
				lp = new Gallery.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			} else {
				lp.width = itemWidth;
				lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			}
			convertView.setLayoutParams(lp);
			holder = createViewHolder(convertView);
		} else {
			holder = (GalleryViewHolder) convertView.getTag();
		}
		// Reduce the virtual Gallery position to a real index before reading the list.
		position = toRealPosition(position);
		PrizeInfoBean prize = prizes.get(position);
		holder.descView.setText(prize.getPrizeDesc());
		holder.amountView.setText(prize.getRemainAmount()+"份");
		ImageLoader.getInstance().displayImage(prize.getBottomPicture(), holder.image, imageOptions);
		return convertView;
	}

	private GalleryViewHolder createViewHolder(View convertView) {
		GalleryViewHolder holder;
		holder = new GalleryViewHolder();
		holder.image = ((ImageView) ButterKnife.findById(convertView, R.id.iv_shareIfOffPrizeImg));
		holder.descView = ((TextView) ButterKnife.findById(convertView, R.id.tv_shareIfOffPrizeDesc));
		holder.amountView = ((TextView) ButterKnife.findById(convertView, R.id.tv_shareIfOffRemainAmount));
		convertView.setTag(holder);
		return holder;
	}

	/**
	 * Real prize count, unlike getCount, which reports the virtual size.
	 */
	public int getPrizeCount() {
		return this.count;
	}

	public static class GalleryViewHolder {
		public ImageView image;
		public TextView descView;
		public TextView amountView;
	}
}
