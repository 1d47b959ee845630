/*
 * Supplies the recharge amount grid from ProductInfoBean entries. Each cell shows the recharge
 * amount and the amount received, both converted from cents to yuan by CentsConverter. The list is
 * held as given and returned as is by getItems, and getCount treats null and empty alike as zero.
 */
package app.recharge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductInfoBean;
import com.welveren.mobile.util.CentsConverter;

import java.util.List;

//充值金额选择界面GridView的Adapter
public class RechargeMoneyAdapter extends BaseAdapter {

	//金额选择页面的数据列表
    private List<ProductInfoBean> items = null;
	private Context	 context;

	public RechargeMoneyAdapter(Context context, List<ProductInfoBean> items) {
		this.context = context;
		// May be null; getCount then reports 0, so no row is bound.
		this.items = items;
	}

	/**
	 * A null list leaves items null; either way the grid is refreshed, and getCount reports 0 for
	 * null.
	 */
	public void setItems(List<ProductInfoBean> items, String jsonResult) {
		this.items = null;
		if (items != null) {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	public List<ProductInfoBean> getItems() {
		return items;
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
		// Always null; callers read beans from getItems by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeMoneyViewHolder holder;
		if (convertView == null) {
			holder = new RechargeMoneyViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_recharge_gridview_item, parent, false);
			holder.amountTv = (TextView) convertView.findViewById(R.id.recharge_money);
			holder.receiveTv = (TextView) convertView.findViewById(R.id.get_money);
			convertView.setTag(holder);
		} else {
			holder = (RechargeMoneyViewHolder) convertView.getTag();
		}

		//金额换算为元显示
		String rechargePrice = CentsConverter.centsToYuanTrimmed(items.get(position).getRechargeAmount());
		holder.amountTv.setText(rechargePrice + "元");

		//到账金额换算
		String receivePrice = CentsConverter.centsToYuanFormatted(items.get(position).getReceiveAmount());
		receivePrice = receivePrice.trim();
		holder.receiveTv.setText("到账: " + receivePrice + "元");
		return convertView;
	}

	public class RechargeMoneyViewHolder {
		// 充值金额和到账金额展示
		TextView amountTv;
		TextView receiveTv;
	}
}
