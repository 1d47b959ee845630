/*
 * Fragment that shows the points-exchange list and its tips. The list and adapter are set up once
 * the activity is created. A receiver registered on attach replaces the adapter's data whenever a
 * refresh_conversion broadcast carries an IntegralExchange extra, then resizes the list to fit
 * every row. When the adapter requests an exchange, a reused confirm dialog is shown. Confirming
 * it opens the SMS app with the exchange code addressed to a fixed number.
 */
package com.welveren.gmcchh.ui.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import adapter.IntegralExchangeAdapter;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.IntegralExchange;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ExchangeTipsView;
import com.welveren.gmcchh.widget.ListViewNoScroll;

/**
 * 积分兑换
 *
 * @category 积分兑换
 */
public class ConversionFragment extends base.BaseFragment implements IntegralExchangeAdapter.ExchangeListener {

	/**
	 * Created in onAttach and unregistered in onDetach; both calls must use this same instance.
	 */
	private RefreshReceiver refreshReceiver;
	private ListViewNoScroll listView;
	private IntegralExchangeAdapter adapter;
	private CustomAlertDialog dialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_conversion, null);
	}

	/**
	 * 注册广播接收器
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The receiver is registered on the host activity, and onDetach removes this same
		// instance from it.
		refreshReceiver = new RefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_conversion");
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		getActivity().unregisterReceiver(refreshReceiver);
	}

	/**
	 * 广播接收器
	 */
	class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "refresh_conversion".equals(intent.getAction())) {
				// A broadcast without the refresh extra is ignored, and the current list data
				// stays as it was.
				IntegralExchange exchange = intent.getParcelableExtra("refresh");
				if (exchange != null) {
					adapter.setData(exchange.feeList, exchange.totalPoint);
					// The height is recomputed from the new rows so that all of them are shown at
					// once.
					adjustListHeight(listView, adapter);
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 初始化子视图
		initViews();

	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		listView = (ListViewNoScroll) getView().findViewById(R.id.listview);
		listView.setOnItemClickListener(new ConversionItemClickListener(this));
		adapter = new IntegralExchangeAdapter(getActivity(), true);
		adapter.setExchangeListener(this);
		listView.setAdapter(adapter);
		ExchangeTipsView view = (ExchangeTipsView) getView().findViewById(R.id.tips_of_conversion_fragment);
		view.addTip("1、为向您提供更优质的服务，从2017年1月1日起，原积分计划升级为星级积分倍享服务，积分将根据您的星级等级和消费情况获得相应倍数的积分回馈（赠送话费不计算积分），但因计算积分赠送需时，因此积分回馈时间将从原来的出账后次月1日改为出账之后的次次月1日（需成功销账无欠费）存入您的帐户。"
				);
		view.addTip("2、暂仅能对本机兑换话费，请先确认申请兑换的为本机号码。"
				);
		view.addTip("3、每月只能兑换一次，全球通用户月末最后一天不能兑换，动感地带、神州行用户月结日前一天不能兑换。"
				);
		view.addTip("4、兑换成功后24小时内生效，一经兑换成功，将不予退换。"
				);

	}

	@Override
	public void requestExchange(String exchangeKey, String message, String title) {
		// If the user confirms, the exchange key becomes the SMS body.
		showConfirmDialog(exchangeKey, message, title);
	}

	/**
	 * 显示二次确认对话框
	 *
	 * @param code
	 */
	private void showConfirmDialog(final String code, String message, String title) {
		// The dialog is created on first use and then reused. Each call sets the confirm button's
		// command, the title and the message before showing it.
		if (dialog == null) {
			dialog = new CustomAlertDialog(getActivity());
			dialog.setLeftButton("取消", null);
		}
		// A new listener is built on every call so it binds the current code rather than the code
		// from the previous request.
		dialog.setRightButton("确认", new SendSmsConfirmListener(this, code));
		dialog.setTitle(title).setMessage(message).show();
	}

	/**
	 * 发送短信
	 *
	 * @param smsId
	 * @param number
	 */
	void sendSms(String smsId, String number) {
		// An smsto: URI with ACTION_SENDTO opens an SMS composer for the number with sms_body
		// prefilled; the user still has to send it.
		Uri smsToUri = Uri.parse("smsto:" + number);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", smsId); // 设置发送内容
		startActivity(intent);

	}

	/**
	 * 设置ListView高度
	 */
	private void adjustListHeight(ListView listView, IntegralExchangeAdapter mAdapter) {

		if (mAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = mAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = mAdapter.getView(i, null, listView);
			// A spec of 0 means UNSPECIFIED with size 0, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. For example, 3 rows of 100px with 2px dividers give 300
		// + 2 * 2 = 304.
		params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

}
