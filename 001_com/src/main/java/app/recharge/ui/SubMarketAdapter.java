/*
 * Supplies the sub-market grid on the recharge amount screen, showing at most two sub-markets
 * until expanded. setSubMarkets narrows the list to the sub-markets bound to the chosen meal
 * package, resets the selection to the first entry and refreshes. getView reports the selected
 * entry and the list size to OnSubMarketSelectedListener each time that row is bound.
 */
package app.recharge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MealPackageListBean;
import com.welveren.gmcchh.core.beans.SubMarketListBean;

import java.util.ArrayList;
import java.util.List;

//充值金额选择界面，流量类型GridView的adapter
public class SubMarketAdapter extends BaseAdapter {
	private List<SubMarketListBean> subMarkets = null;
	private List<String> marketIds;
	private Context	context;
	private int		selected	= -1;
	private int		visibleCount= 0;
	//流量类型（子营销）回调
	private OnSubMarketSelectedListener listener;

	public SubMarketAdapter(Context context, List<SubMarketListBean> items, OnSubMarketSelectedListener listener) {
		this.context = context;
		this.listener = listener;
		if (items != null) {
			subMarkets = items;
			visibleCount = subMarkets.size() < 2 ? subMarkets.size() : 2;
			selected = 0;
		}
	}

	/**
	 * Keeps an item only if its commodity ID is among the meal's sub-market IDs: items A, B, C
	 * with meal IDs [A, C] give [A, C]. A null meal, or an empty or null ID list, keeps every item
	 * as given.
	 */
	public void setSubMarkets(List<SubMarketListBean> items, MealPackageListBean mealBean) {
		subMarkets = null;
		// With null items the list stays empty, and no refresh is requested here.
		subMarkets = new ArrayList<SubMarketListBean>();
		
		if (items != null) {
			if (mealBean != null) {
				// 获取当前套餐绑定的子营销ID
				marketIds = mealBean.getSubMarketIds();
				if (marketIds != null && marketIds.size() > 0) {
					for (int i = 0; i < items.size(); i++) {
						SubMarketListBean subMarket = items.get(i);
						String id = subMarket.getCommodityId();
						if (marketIds.contains(id)) {
							subMarkets.add(subMarket);
						}
					}
				} else {
					subMarkets = items;
				}
			} else {
				subMarkets = items;
			}
			// The collapsed count is at most two: one item gives 1, three give 2.
			visibleCount = subMarkets.size() >= 2 ? 2 : subMarkets.size();
			selected = 0;
			notifyDataSetChanged();
		}
	}

	public void setSelected(int position) {
		if (position >= 0) {
			this.selected = position;
			notifyDataSetChanged();
		}
	}

	public void setExpanded(boolean isExpanded) {
		// Lists of two or fewer are left alone, as visibleCount already shows them all.
		if (subMarkets != null && subMarkets.size() > 2) {
			visibleCount = isExpanded ? subMarkets.size() : 2;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (subMarkets == null || subMarkets.size() == 0) {
			return 0;
		}
		return visibleCount;

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubMarketViewHolder holder;
		if (convertView == null) {
			holder = new SubMarketViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recharge_preferentail_gridview_item, parent, false);

			holder.contentTv = (TextView) convertView.findViewById(R.id.package_content_tv);
			holder.selectorIcon = (ImageView) convertView.findViewById(R.id.selector_icon);
			convertView.setTag(holder);
		} else {
			holder = (SubMarketViewHolder) convertView.getTag();
		}

		String contentString = subMarkets.get(position).getCommodityName();
		holder.contentTv.setText(contentString);

        // A selected index past visibleCount is not bound while collapsed, so no callback fires
        // until the grid expands.
        if (selected == position) {
			holder.contentTv.setSelected(true);
			holder.selectorIcon.setVisibility(View.VISIBLE);
			// marketNum is the full filtered size, not the visible count.
			listener.onSubMarketSelected(subMarkets.get(position), subMarkets.size());
		} else {
			holder.contentTv.setSelected(false);
			holder.selectorIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class SubMarketViewHolder {
		TextView contentTv;
		ImageView selectorIcon;
	}

	// SubMarketAdapter中选中某个项的回调接口
	public interface OnSubMarketSelectedListener {
		void onSubMarketSelected(SubMarketListBean subMarketBean, int marketNum);
	}

}
