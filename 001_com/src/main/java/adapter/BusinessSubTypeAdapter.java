/*
 * Lists business sub-types as rows of icon, name, brand and price, with an optional hidden divider
 * under the last row. getView reuses rows via a holder in the view tag, loads the icon through
 * ImageLoader with placeholder options, and builds the brand and price lines as small HTML
 * snippets with a grey label and a coloured value. setItems and setHideLast trigger
 * notifyDataSetChanged to redraw.
 */
package adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BusinessManagementSubTypeBean;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于 业务办理--业务办理子种类界面
 * 
 */
public class BusinessSubTypeAdapter extends BaseAdapter {

	private Context context;
	// 业务办理 子种类 数据
	private List<BusinessManagementSubTypeBean> items;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;
	/**
	 * When true, the divider under the last row is hidden.
	 */
	private boolean hideLast;
	
	public BusinessSubTypeAdapter(Context context, List<BusinessManagementSubTypeBean> items) {
		this.context = context;
		if (items != null) {
			this.items = items;
		}else {
			this.items = new ArrayList<BusinessManagementSubTypeBean>();
		}
		this.inflater = LayoutInflater.from(context);
		// image display options, prestrain_loading used as placeholder image
		this.imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true)
				.showImageOnLoading(R.drawable.prestrain_loading).showImageOnFail(R.drawable.prestrain_loading)
				.showImageForEmptyUri(R.drawable.prestrain_loading).build();
	}
	
	public void setHideLast(boolean hideLast) {
		this.hideLast = hideLast;
		notifyDataSetChanged();
	}
	
	public void setItems(List<BusinessManagementSubTypeBean> items) {
		// Null or empty input is ignored, leaving the current items and display unchanged.
		if (items != null && items.size() > 0) {
			this.items = items;
			notifyDataSetChanged();
		}
	}
	
	public List<BusinessManagementSubTypeBean> getItems() {
		// Returns the live list; edits to it need notifyDataSetChanged before they show.
		return this.items;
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
		SubTypeHolder holder = null;
		if (view == null) {
			holder = new SubTypeHolder();
			// Null parent, so the root layout params from the XML are not applied.
			view = inflater.inflate(R.layout.activity_business_management_sub_item_layout, null);
			holder.icon = (ImageView) view.findViewById(R.id.ivBusinessIcon);
			holder.titleView = (TextView) view.findViewById(R.id.tvBusinessTitle);
			holder.brandView = (TextView) view.findViewById(R.id.tvBrand);
			holder.priceView = (TextView) view.findViewById(R.id.tvPrice);
			holder.divider = view.findViewById(R.id.vLine);
			view.setTag(holder);
		}else {
			holder = (SubTypeHolder) view.getTag();
		}
		
		BusinessManagementSubTypeBean item = this.items.get(position);
		ImageLoader.getInstance().displayImage(item.getImage(), holder.icon, this.imageOptions);
		holder.titleView.setText(item.getName());
		// Html.fromHtml turns the font tags into spans: the label is grey and the brand value
		// blue. A null brand is concatenated as the text null.
		holder.brandView.setText(Html.fromHtml("<font color='#666666' size=12>适用品牌：</font>"+"<font color='#3182CF' size=12>"+item.getBrand()+"</font>"));
		// Same pattern for the price line, with the value shown in red.
		holder.priceView.setText(Html.fromHtml("<font color='#666666' size=12>资费标准：</font>"+"<font color='#FC0208' size=12>"+item.getPrice()+"</font>"));
		
		// Visibility is set on both branches because rows are recycled and may carry another
		// position's state.
		if (this.hideLast && position == getCount() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	class SubTypeHolder {
		ImageView icon;
		TextView titleView;
		TextView brandView;
		TextView priceView;
		View divider;
	}
}
