/*
 * Fills the recharge screen's offers list from PackageMarketBean entries, each row showing a name,
 * a description and two status icons. setItems swaps the list and refreshes, and getView picks the
 * icons from string flags on the bean. Rows are recycled through the PreferentialViewHolder kept
 * in each view's tag.
 */
package app.recharge.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PackageMarketBean;

import java.util.List;

// 充值界面的优惠活动ListView的adapter
public class PreferentialAdapter extends BaseAdapter {
	private List<PackageMarketBean> items = null;

	private Context				  context;

	public PreferentialAdapter(Context context) {
		this.context = context;
	}

	/**
	 * A null list clears items; either way the list is refreshed, and getCount reports 0 for null.
	 */
	public void setItems(List<PackageMarketBean> items) {
		this.items = null;
		if (items != null) {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items == null || items.size() == 0) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Guards the empty case, so an empty or null list yields null instead of an index error.
		return (items == null || items.size() == 0) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreferentialViewHolder holder;
		if (convertView == null) {
			holder = new PreferentialViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_preferential_item, parent, false);
			holder.nameTv = (TextView) convertView.findViewById(R.id.tv_preferentialName);
			holder.promiseTv = (TextView) convertView.findViewById(R.id.tv_preferentialPromise);
			holder.remindIcon = (ImageView) convertView.findViewById(R.id.iv_remindIcon);
			holder.triangleIcon = (ImageView) convertView.findViewById(R.id.iv_triangleIcon);
			convertView.setTag(holder);
		} else {
			holder = (PreferentialViewHolder) convertView.getTag();
		}
		// 优惠活动名称
		holder.nameTv.setText(items.get(position).getCommodityName());
		// 优惠活动内容描述
		holder.promiseTv.setText(items.get(position).getCommodityDesc());

		String isInitiate = items.get(position).getIsInitiate();
		String isMaxQuota = items.get(position).getIsMaxQuota();
		String isHot = items.get(position).getIsHot();
		String isNew = items.get(position).getIsNew();
		
		// The checks run in priority order: an offer with isInitiate "1" gets the handle icon even
		// when isMaxQuota is also "1". Only when isInitiate is not "1" does isMaxQuota "1" give
		// the no icon, and every other case gets the no-handle icon.
		if (TextUtils.equals(isInitiate, "1")) {
			holder.triangleIcon.setImageResource(R.drawable.my_preferentail_handle);
		} else if (TextUtils.equals(isMaxQuota, "1")) {
			holder.triangleIcon.setImageResource(R.drawable.my_preferentail_no);
		} else {
			holder.triangleIcon.setImageResource(R.drawable.my_preferentail_no_handle);
		}

		// Here the flag "0" turns the badge on: isHot "0" wins over isNew "0", and when neither is
		// "0" the badge is hidden.
		if (TextUtils.equals(isHot, "0")) { // 火
			// Visibility is set in every branch because a recycled row may still have its badge
			// hidden from an earlier item.
			holder.remindIcon.setVisibility(View.VISIBLE);
			holder.remindIcon.setImageResource(R.drawable.my_preferential_hot);
		} else if (TextUtils.equals(isNew, "0")) { // new
			holder.remindIcon.setVisibility(View.VISIBLE);
			holder.remindIcon.setImageResource(R.drawable.my_preferential_new);
		} else { // 不展示
			holder.remindIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class PreferentialViewHolder {
		// 优惠名称
		TextView  nameTv;
		// 优惠内容简述
		TextView  promiseTv;
		ImageView remindIcon;
		ImageView triangleIcon;
	}

}
