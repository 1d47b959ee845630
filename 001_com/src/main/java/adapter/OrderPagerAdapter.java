package adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welveren.gmcchh.core.beans.MyOrderBean;
import com.welveren.gmcchh.ui.service.MyOrderActivity;
import com.welveren.gmcchh.ui.service.MyOrderInfoPhoneActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单两页：全部订单、待执行订单
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

	public OrderPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		OrderListFragment fragment = new OrderListFragment();
		Bundle args = new Bundle();
		args.putInt("tab", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public int getItemPosition(Object object) {
		((OrderListFragment) object).bindOrders();
		return PagerAdapter.POSITION_UNCHANGED;
	}

	/** 一页订单：商品名与状态，点击看订单详情 */
	public static class OrderListFragment extends ListFragment {
		List<MyOrderBean> orders = new ArrayList<MyOrderBean>();

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			bindOrders();
		}

		void bindOrders() {
			MyOrderActivity activity = (MyOrderActivity) getActivity();
			if (activity == null || !isAdded()) {
				return;
			}
			orders = getArguments().getInt("tab") == 0 ? activity.getOrders() : activity.getPendingOrders();
			List<String> rows = new ArrayList<String>();
			for (MyOrderBean order : orders) {
				rows.add(order.getGoodName() + "  " + MyOrderActivity.getOrderStateName(order));
			}
			setListAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			Intent intent = new Intent(getActivity(), MyOrderInfoPhoneActivity.class);
			intent.putExtra(MyOrderInfoPhoneActivity.EXTRA_ORDER_BEAN, orders.get(position));
			startActivity(intent);
		}
	}
}
