/*
 * Lists the selected business entries as rows of an icon and a name, with an optional hidden
 * divider under the last row. getView reuses rows through a holder kept in the view tag, asks
 * ImageLoader to load each icon with shared display options, and toggles the divider from the
 * hideLast flag. setItems and setHideLast both call notifyDataSetChanged so the list redraws.
 */
package adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BusinessManageSelectedBean;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 名称：BusinessSelectedAdapter
 * 描述：用于业务管理已选标签
 *
 */
public class BusinessSelectedAdapter extends BaseAdapter {
	private List<BusinessManageSelectedBean> items;
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * When true, the divider of the final row is hidden; the other rows keep theirs.
	 */
	private boolean hideLast;

	public BusinessSelectedAdapter(Context context, List<BusinessManageSelectedBean> items) {
		this.context = context;
		if (items == null) {
			this.items = new ArrayList<BusinessManageSelectedBean>();
		} else {
			this.items = items;
		}
		this.inflater = LayoutInflater.from(context);
		
		// image display options, prestrain_loading used as placeholder image
		this.imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.showImageOnLoading(R.drawable.prestrain_loading).showImageOnFail(R.drawable.prestrain_loading)
				.showImageForEmptyUri(R.drawable.prestrain_loading).build();
	}

	public void setItems(List<BusinessManageSelectedBean> items) {
		// A null or empty list is ignored, so this method cannot clear the adapter; the old items
		// stay on screen.
		if (items != null && items.size() > 0) {
			this.items = items;
			notifyDataSetChanged();
		}
	}
	
	public List<BusinessManageSelectedBean> getItems() {
		// Returns the held list itself, not a copy; edits to it show only after
		// notifyDataSetChanged.
		return this.items;
	}
	
	public void setHideLast(boolean hideLast) {
		this.hideLast = hideLast;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		SelectedHolder holder = null;
		if (view == null) {
			holder = new SelectedHolder();
			// Inflated with a null parent, so the root layout params from the XML are not applied.
			view = inflater.inflate(R.layout.activity_business_management_selected_tag_layout, null);
			holder.icon = (ImageView) view.findViewById(R.id.ivBusinessIcon);
			holder.titleView = (TextView) view.findViewById(R.id.tvBusinessTitle);
			holder.divider = view.findViewById(R.id.vLine);
			view.setTag(holder);
		}else {
			holder = (SelectedHolder) view.getTag();
		}
		
		BusinessManageSelectedBean item = this.items.get(position);
		// The options show the loading placeholder while loading, on failure and for an empty URI;
		// resetViewBeforeLoading clears the previous icon on a reused row first.
		ImageLoader.getInstance().displayImage(item.getImage(), holder.icon, this.imageOptions);
		holder.titleView.setText(item.getName());
		// Both branches set visibility, since a recycled row may carry the state of another
		// position. With 4 items and hideLast on, only position 3 loses its divider.
		if (this.hideLast && position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

	private class SelectedHolder {
		ImageView icon;
		TextView titleView;
		View divider;
	}

}
