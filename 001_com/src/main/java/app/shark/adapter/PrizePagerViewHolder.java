/*
 * Holds the views of one prize tile, found once when the holder is created, so PrizePagerAdapter
 * can resize the container and bind text and image without repeated lookups.
 */
package app.shark.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;

/**
 * @类描述：    活动简介中，三个奖品展示的ViewHolder
 */
public class PrizePagerViewHolder extends RecyclerView.ViewHolder {

		public TextView titleView;
		public TextView descView;
		public ImageView bottomImage;
		public View container;
		
		public PrizePagerViewHolder(View itemView) {
			super(itemView);
			this.titleView = (TextView) itemView.findViewById(R.id.tv_sharkExpaliPrizeTitle);
			this.descView = (TextView) itemView.findViewById(R.id.tv_sharkExpaliPrizeDes);
			this.bottomImage = (ImageView) itemView.findViewById(R.id.iv_sharkExpaliPrizeImg);
			// The container is the view whose size and background the adapter sets.
			this.container = itemView.findViewById(R.id.ll_sharkExpaliPrize);
		}
}
