/*
 * Fills a grid from GridItem entries, each tile showing an icon, a title and a subtitle. When
 * highlighted, every tile gets the selected background. getView inflates a new tile on each call
 * without reusing convertView.
 */
package app.flowrate;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.mobile.util.BitmapDecoder;

import java.util.List;

public class GridItemAdapter extends BaseAdapter {

	private List<GridItem> gridItems;
	private Context context;
	/**
	 * Applies to all tiles at once, not to single positions.
	 */
	private boolean highlighted;

	public GridItemAdapter(List<GridItem> gridItems, Context context,
			boolean highlighted) {
		this.gridItems = gridItems;
		this.context = context;
		this.highlighted = highlighted;
	}

	@Override
	public int getCount() {
		return gridItems.size();
	}
	
	public List<GridItem> getGridItems() {
		return gridItems;
	}

	/**
	 * Null or empty lists are ignored, so the grid keeps its last items rather than going blank.
	 */
	public void setGridItems(List<GridItem> gridItems) {
		if (gridItems == null || gridItems.size() <= 0) {
			return;
		}
		this.gridItems = gridItems;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return gridItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View gridview = LayoutInflater.from(context).inflate(
				R.layout.grid_home_lateral_item, null);
		GridItem item = gridItems.get(position);
		ImageView icon = (ImageView)gridview.findViewById(R.id.ivGridIcon);
		TextView title = (TextView) gridview.findViewById(R.id.tvMainTitle);
		TextView subTitle = (TextView) gridview.findViewById(R.id.tvSubTitle);
		RelativeLayout contrainer = (RelativeLayout) gridview.findViewById(R.id.rlBody);
		// A drawable of -1 means the icon comes from the picArray bytes, and a missing array or
		// failed decode leaves the icon empty. Any other value is set as the icon's background
		// resource, not its image.
		if (item.drawable == -1) {
			// 加载byte[]类型的图标
			if (item.picArray != null) {
				Bitmap b = BitmapDecoder.bytesToBitmap(item.picArray);
				if (b != null) {
					icon.setImageBitmap(b);
				}
			}
		} else {
			icon.setBackgroundResource(item.drawable);
		}
		if (highlighted) {
			contrainer.setBackgroundResource(R.drawable.item_select_grid_all_bg);
		} 
		title.setText(item.title);
		subTitle.setText(item.secondTitle);
		return gridview;
	}
}
