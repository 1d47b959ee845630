/*
 * Lists business categories as rows of icon, category name and introduction text, with an optional
 * hidden divider under the last row. Rows are recycled through a holder stored in the view tag,
 * icons load through ImageLoader with shared placeholder options, and setItems and setHideLast
 * call notifyDataSetChanged to redraw.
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
import com.welveren.gmcchh.core.beans.BusinessManagementTypeBean;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于 业务办理--业务办理种类界面
 * 
 */
public class BusinessTypeAdapter extends BaseAdapter {

	private Context context;
	// 业务办理 种类 数据
	private List<BusinessManagementTypeBean> items;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * When true, the divider under the final row is hidden.
	 */
	private boolean hideLast;

	public BusinessTypeAdapter(Context context, List<BusinessManagementTypeBean> items) {
		this.context = context;

		if (items == null) {
			this.items = new ArrayList<BusinessManagementTypeBean>();
		} else {
			this.items = items;
		}
		this.inflater = LayoutInflater.from(this.context);

		// image display options, prestrain_loading used as placeholder image
		this.imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.showImageOnLoading(R.drawable.prestrain_loading).showImageOnFail(R.drawable.prestrain_loading)
				.showImageForEmptyUri(R.drawable.prestrain_loading).build();
	}

	// 要展示的数据
	public void setItems(List<BusinessManagementTypeBean> items) {
		// Null or empty lists are ignored, so the previous data keeps showing.
		if (items != null && items.size() > 0) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	public List<BusinessManagementTypeBean> getItems() {
		// Returns the held list itself, so outside edits change what the adapter shows after the
		// next notifyDataSetChanged.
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
		TypeHolder holder = null;
		if (view == null) {
			holder = new TypeHolder();
			// Null parent, so the root layout params from the XML are not applied.
			view = inflater.inflate(R.layout.activity_business_management_item_all_tag_layout, null);
			holder.icon = (ImageView) view.findViewById(R.id.ivBusinessIcon);
			holder.titleView = (TextView) view.findViewById(R.id.tvBusinessTitle);
			holder.descView = (TextView) view.findViewById(R.id.tvBusinessDesc);
			holder.divider = view.findViewById(R.id.vLine);
			view.setTag(holder);
		}else {
			holder = (TypeHolder) view.getTag();
		}
		BusinessManagementTypeBean item = this.items.get(position);
		// The placeholder drawable stands in while loading, on failure and for an empty URI.
		ImageLoader.getInstance().displayImage(item.getImage(), holder.icon, this.imageOptions);
		// The title comes from the product type field and the description from the introduction.
		holder.titleView.setText(item.getProdType());
		holder.descView.setText(item.getIntroduction());
		
		// With 5 items and hideLast set, position 4 hides its divider and positions 0 to 3 show
		// theirs; both branches are needed because rows are reused.
		if (this.hideLast && position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	private class TypeHolder {
		ImageView icon;
		TextView titleView;
		TextView descView;
		View divider;
	}
}
