/*
 * Shows the activity's prizes in a RecyclerView as square tiles, each a third of the screen width
 * after a side margin is taken off. onCreateViewHolder inflates and sizes a tile. onBindViewHolder
 * fills in its text, picks one of three backgrounds by position and loads the prize picture with
 * Glide. The no-argument constructor leaves the context and the list unset, so the adapter reports
 * zero items.
 */
package app.shark.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.framework.glide.GlideImageLoader;
import com.welveren.gmcchh.framework.glide.GlideLoadConfig;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.PrizeInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述： 活动简介中的三个奖品的展示
 */
public class PrizePagerAdapter extends RecyclerView.Adapter {
	private Context context;
	private int itemWidth = 0;
	private int count = 0;
	private List<PrizeInfoBean> prizes;
	private GlideLoadConfig glideConfig;
	private Drawable itemBackgroundOne;
	private Drawable itemBackgroundTwo;
	private Drawable itemBackgroundThree;

	public PrizePagerAdapter() {
		super();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((PrizePagerViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	public PrizePagerAdapter(FragmentActivity context, ArrayList<PrizeInfoBean> prizes) {
		super();
		this.context = context;
		int sideWidth = (int) context.getResources().getDimension(R.dimen.shark_it_off_width);
		// Tile width. For example, a 1080 pixel display with a 60 pixel side dimension gives (1080
		// - 60) / 3 = 340.
		itemWidth = (context.getWindowManager().getDefaultDisplay().getWidth() - sideWidth) / 3;
		setPrizes(prizes);
		// Glide loads the picture as a bitmap with high priority and caches it on disk, showing
		// the apple drawable as the placeholder and on error.
		this.glideConfig = new GlideLoadConfig.Builder().setMode(0).setAsBitmap(true)
				.setPlaceholderId(R.drawable.shake_if_off_apple).setErrorId(R.drawable.shake_if_off_apple)
				.setDiskCache(GlideLoadConfig.DiskCache.ALL).setPriority(GlideLoadConfig.LoadPriority.HIGH).build();

		itemBackgroundOne = context.getResources().getDrawable(R.drawable.shark_it_off_explian_item_one_bg);
		itemBackgroundTwo = context.getResources().getDrawable(R.drawable.shark_it_off_explian_item_two_bg);
		itemBackgroundThree = context.getResources().getDrawable(R.drawable.shark_it_off_explian_item_three_bg);
	}

	/**
	 * A null list becomes an empty one. No notifyDataSetChanged call is made here, so callers
	 * outside the constructor must refresh the view themselves.
	 */
	public void setPrizes(ArrayList<PrizeInfoBean> prizes) {
		if (prizes == null) {
			this.prizes = new ArrayList<PrizeInfoBean>();
		} else {
			this.prizes = prizes;
		}
		this.count = this.prizes.size();
	}

	/**
	 * 获取ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return count;
	}

	public PrizePagerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_shark_if_off_activity_dription_item_layout,
				null);
		PrizePagerViewHolder holder = new PrizePagerViewHolder(view);
		// The cast requires the container's parent in the item layout to be a LinearLayout. The
		// container is made square, with the tile width used for both sides.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
		params.height = itemWidth;
		params.width = itemWidth;
		holder.container.setLayoutParams(params);
		return holder;
	}

	public void bindItem(final PrizePagerViewHolder holder, final int position) {
		PrizeInfoBean prize = prizes.get(position);
		holder.descView.setText(prize.getPrizeDesc());
		// Even positions get the first background, odd multiples of three the second, and the rest
		// the third: positions 0 to 5 give one, three, one, two, one, three.
		if (position % 2 == 0) {
			setItemBackground(holder.container, itemBackgroundOne);
		} else if (position % 3 == 0) {
			setItemBackground(holder.container, itemBackgroundTwo);
		} else {
			setItemBackground(holder.container, itemBackgroundThree);
		}
		holder.titleView.setText(prize.getPrizeDesc());
		GlideImageLoader.load(context, prize.getBottomPicture(), holder.bottomImage, glideConfig);
	}

	@SuppressWarnings("deprecation")
	public void setItemBackground(View view, Drawable d) {
		// setBackground exists only from API 16, so older devices fall back to the deprecated
		// call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(d);
		} else {
			view.setBackgroundDrawable(d);
		}
	}
}
