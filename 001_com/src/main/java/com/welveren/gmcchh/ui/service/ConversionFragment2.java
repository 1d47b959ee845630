/*
 * Shows point-exchange offers in a list and turns a chosen offer into a text message. The list is
 * not loaded here: a "refresh_conversion" broadcast carries an IntegralExchange extra, which fills
 * the adapter, and then the list height is recomputed. When the adapter reports an exchange
 * request, a confirm dialog opens. Its confirm button opens the messaging app with the offer's
 * content addressed to a fixed number. The receiver is registered in onAttach and unregistered in
 * onDetach, so broadcasts outside that span are not seen.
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
import base.BaseFragment;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.IntegralExchange;
import com.welveren.mobile.util.CommonDialog;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ExchangeTipsView;

/**
 * 积分和费回馈费
 */
public class ConversionFragment2 extends BaseFragment implements IntegralExchangeAdapter.ExchangeListener {
	/**
	 * Built in initViews and shared with the receiver, which replaces its rows and total points.
	 */
	private IntegralExchangeAdapter adapter;

	/**
	 * Stays null until the first exchange request, then is reused for every later one.
	 */
	private CustomAlertDialog dialog = null;
	private RefreshReceiver refreshReceiver;
	private ListView listView;



	/**
	 * Registers the receiver for "refresh_conversion" broadcasts so that single exchange items can
	 * be updated in place. It is unregistered in onDetach.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		refreshReceiver=new RefreshReceiver();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("refresh_conversion");
		getActivity().registerReceiver(refreshReceiver,intentFilter);

	}

	@Override
	public void onDetach() {
		getActivity().unregisterReceiver(refreshReceiver);
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_conversion, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	private void initViews() {
		listView=(ListView)getView().findViewById(R.id.listview);
		adapter=new IntegralExchangeAdapter(getActivity(), false);
		adapter.setExchangeListener(this);
		listView.setAdapter(adapter);
		ExchangeTipsView tipsOfConversionFragment = (ExchangeTipsView) getView().findViewById(
				R.id.tips_of_conversion_fragment);
		// Each tip carries its own number in its text, so the order of these calls is the order
		// shown.
		tipsOfConversionFragment.addTip("1、为向您提供更优质的服务，从2017年1月1日起，原积分计划升级为星级积分倍享服务，积分将根据您的星级等级和消费情况获得相应倍数的积分回馈（赠送话费不计算积分），但因计算积分赠送需时，因此积分回馈时间将从原来的出账后次月1日改为出账之后的次次月1日（需成功销账无欠费）存入您的帐户。");
		tipsOfConversionFragment.addTip("2、暂仅能对本机兑换流量包，请先确认申请兑换的为本机号码。");
		tipsOfConversionFragment.addTip("3、所兑换的为2/3/4G国内通用流量。");
		tipsOfConversionFragment.addTip("4、兑换成功后下个帐期生效，有效期为一个月。");
		tipsOfConversionFragment.addTip("5、全球通用户月末最后一天不能兑换，动感地带、神州行用户月结日前一天不能兑换。");
	}

	@Override
	public void requestExchange(final String content,String message,String title) {
		showConfirmDialog(message,content,title);
	}

	private void showConfirmDialog(final String message,final String content,String title) {

			// The dialog is built on the first request only. Later requests replace the confirm
			// button's command, the title and the message before showing it again.
			if (dialog == null) {
				dialog = new CustomAlertDialog(getActivity());
				dialog.setLeftButton("取消", null);
			}
			// A new listener is set on every request so that the confirm button sends this
			// request's content rather than an earlier one's.
			dialog.setRightButton("确认", new SmsConfirmListener(this,content));
			// 如果存在则更改内容之后进行显示

			dialog.setTitle(title).setMessage(message).show();


	}

	class SmsCallback implements CommonDialog.DialogConfirmCallback {


		@Override
		public void onConfirm(String content) {

			sendSms(content, "10658999");

		}
	}

	/**
	 * Opens the messaging app through ACTION_SENDTO with the number and the sms_body extra filled
	 * in; the user still has to send the message.
	 */
	void sendSms(String content,String number){
		Uri uri = Uri.parse("smsto:"+number);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", content);
		startActivity(intent);
	}
	/**
	 * Sets the list height to the sum of all row heights plus the dividers between rows. For
	 * example, three rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304 px. Each row is
	 * built through the adapter and measured with measure(0, 0), an unspecified size, so it
	 * reports its natural height.
	 */
	public void adjustListHeight(ListView listView,IntegralExchangeAdapter adapter) {
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, listItemCount = adapter.getCount(); i < listItemCount; i++) { //getCount()返回数据项的数目
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0); //计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
		//params.height最后得到整个ListView完全显示需要的高度
		listView.setLayoutParams(params);
	}

	/**
	 * Shows the data exchanges and balance from the "refresh" parcelable. It then
	 * recomputes the list height, because the rows may have changed.
	 */
	class RefreshReceiver extends BroadcastReceiver{


		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without an IntegralExchange parcelable is ignored, and the current rows
			// stay.
			if(intent!=null&&"refresh_conversion".equals(intent.getAction())){
				IntegralExchange integralExchange=intent.getParcelableExtra("refresh");
				if(integralExchange!=null){
					adapter.setData(integralExchange.flowList, integralExchange.totalPoint);
					adjustListHeight(listView,adapter);
				}

			}
		}
	}



}
