/*
 * Shows a tips page of six images decoded from drawable resources, with a loading overlay until
 * all six are set. onCreate binds views, fills the header and click listeners and starts the
 * loading widget with this activity as listener; onResume registers a receiver for the
 * "show_tips_pic" broadcast. When the widget calls onLoadingStart the activity sends that
 * broadcast, and the receiver tags each ImageView with its drawable id and starts one
 * TipsImageTask per view. Each task hands the tag back to the UI thread, which decodes and sets
 * the image and counts with the shared loadCounter to hide the overlay after the sixth. A failure
 * shows the reload button, whose click repeats the same six loads.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading2OtherWay;
import com.welveren.mobile.util.BitmapUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 流量小贴士界面
 */

public class FlowTipsActivity extends BaseActivity implements View.OnClickListener, CustomClipLoading2OtherWay.LoadingListener {

	private TextView backText;
	private LinearLayout backButton;
	private String backTitle;
	private TextView titleText;
	private String headerTitle;
	private ImageView flowImage1;
	private ImageView flowImage2;
	private ImageView flowImage3;
	private ImageView flowImage4;
	private ImageView flowImage5;
	private ImageView flowImage6;
	private FrameLayout loadingContainer;
	private CustomClipLoading2OtherWay loadingSpinner;
	/**
	 * Registered in onResume and unregistered in onDestroy.
	 */
	private ShowTipsReceiver tipsReceiver;
	/**
	 * One task per image; a fresh task is made for each load because an AsyncTask instance can be
	 * executed only once.
	 */
	private TipsImageTask task1;
	private TipsImageTask task2;
	private TipsImageTask task3;
	private TipsImageTask task4;
	private TipsImageTask task5;
	private TipsImageTask task6;
	private LinearLayout reloadButton;
	/**
	 * Shared by all six tasks to count images set in the current round; reset to 0 when the round
	 * completes or fails.
	 */
	private int loadCounter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_tips_layout);
		bindViews();
		setupHeader();
		bindListeners();
	}

	/**
	 * 
	 * <b>Summary: </b>初始化控件
	 */
	private void bindViews() {
		backText = (TextView) findViewById(R.id.text_header_back);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		titleText = (TextView) findViewById(R.id.text_header_title);
		flowImage1 = (ImageView) findViewById(R.id.ivFlow1);
		flowImage2 = (ImageView) findViewById(R.id.ivFlow2);
		flowImage3 = (ImageView) findViewById(R.id.ivFlow3);
		flowImage4 = (ImageView) findViewById(R.id.ivFlow4);
		flowImage5 = (ImageView) findViewById(R.id.ivFlow5);
		flowImage6 = (ImageView) findViewById(R.id.ivFlow6);
		loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
		loadingSpinner = (CustomClipLoading2OtherWay) findViewById(R.id.loading_spinner);
		reloadButton = (LinearLayout) findViewById(R.id.txt_reload);
	}

	/**
	 * 
	 * <b>Summary: </b>处理头部显示
	 */
	private void setupHeader() {
		// Passing this registers the activity as the widget's LoadingListener, so the widget calls
		// onLoadingStart, which starts the image loads.
		loadingSpinner.init(2, this);
		loadingSpinner.setVisibility(View.VISIBLE);// 显示加载动画
		backTitle = getIntent().getStringExtra("back_title");
		// A missing or empty "back_title" extra falls back to the default back text;
		// "header_title" is handled the same way below.
		if (TextUtils.isEmpty(backTitle)) {
			backText.setText("返回");
		} else {
			backText.setText(backTitle);
		}
		headerTitle = getIntent().getStringExtra("header_title");
		if (TextUtils.isEmpty(headerTitle)) {
			titleText.setText("流量小贴士");
		} else {
			titleText.setText(headerTitle);
		}
		// The reload button stays hidden until a load fails.
		reloadButton.setVisibility(View.GONE);// 不显示重新加载按钮
	}

	/**
	 * 
	 * <b>Summary: </b>绑定监听
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A page-view event is recorded each time the screen resumes.
		CalnenixDC.dcTrack("流量小贴士", new String[] { "WT.rh_cgn", "服务", "WT.rh_cgs", "服务", "WT.ev", "view" });
		tipsReceiver = new ShowTipsReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("show_tips_pic");
		registerReceiver(tipsReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(tipsReceiver);
		// Only tasks still in RUNNING state are cancelled, with interruption; finished or pending
		// ones are left as they are.
		if (task1 != null && task1.getStatus() == Status.RUNNING) {
			task1.cancel(true);
		}
		if (task2 != null && task2.getStatus() == Status.RUNNING) {
			task2.cancel(true);
		}
		if (task3 != null && task3.getStatus() == Status.RUNNING) {
			task3.cancel(true);
		}
		if (task4 != null && task4.getStatus() == Status.RUNNING) {
			task4.cancel(true);
		}
		if (task5 != null && task5.getStatus() == Status.RUNNING) {
			task5.cancel(true);
		}
		if (task6 != null && task6.getStatus() == Status.RUNNING) {
			task6.cancel(true);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_header_back: {
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "流量小贴士" });
			finish();
		}
			break;
		case R.id.txt_reload: {
			try {
				// Reload first restores the overlay and spinner and hides the button, then reruns
				// the same six loads as ShowTipsReceiver.
				loadingContainer.setVisibility(View.VISIBLE);// 显示加载动画
				loadingSpinner.setVisibility(View.VISIBLE);
				reloadButton.setVisibility(View.GONE);

				// The tag must be set before execute, because the task reads it in doInBackground
				// to know which drawable to decode.
				flowImage1.setTag(R.drawable.flow_tips_one);
				// A still-running task for this view is cancelled before its field is replaced by
				// a new task.
				if (task1 != null && task1.getStatus() == Status.RUNNING) {
					task1.cancel(true);
				}
				task1 = new TipsImageTask();
				task1.execute(flowImage1);

				flowImage2.setTag(R.drawable.flow_tips_two);
				if (task2 != null && task2.getStatus() == Status.RUNNING) {
					task2.cancel(true);
				}
				task2 = new TipsImageTask();
				task2.execute(flowImage2);

				flowImage3.setTag(R.drawable.flow_tips_three);
				if (task3 != null && task3.getStatus() == Status.RUNNING) {
					task3.cancel(true);
				}
				task3 = new TipsImageTask();
				task3.execute(flowImage3);
				flowImage4.setTag(R.drawable.flow_tips_four);
				if (task4 != null && task4.getStatus() == Status.RUNNING) {
					task4.cancel(true);
				}
				task4 = new TipsImageTask();
				task4.execute(flowImage4);
				flowImage5.setTag(R.drawable.flow_tips_five);
				if (task5 != null && task5.getStatus() == Status.RUNNING) {
					task5.cancel(true);
				}
				task5 = new TipsImageTask();
				task5.execute(flowImage5);
				flowImage6.setTag(R.drawable.flow_tips_six);
				if (task6 != null && task6.getStatus() == Status.RUNNING) {
					task6.cancel(true);
				}
				task6 = new TipsImageTask();
				task6.execute(flowImage6);
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the counter restarts and the overlay stays up with the spinner hidden
				// and the reload button shown.
				loadCounter = 0;
				loadingContainer.setVisibility(View.VISIBLE);// 显示加载动画
				loadingSpinner.setVisibility(View.GONE);
				reloadButton.setVisibility(View.VISIBLE);
			}
		}
			break;
		default:
			break;
		}
	}

	/** 加载控件回调时发送广播，开始加载贴士图片 */
	@Override
	public void onLoadingStart() {
		// The broadcast is handled only while ShowTipsReceiver is registered, between onResume and
		// onDestroy.
		Intent intent = new Intent("show_tips_pic");
		sendBroadcast(intent);
	}

	/** 加载贴士图片的广播接收器 */
	class ShowTipsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the "show_tips_pic" action starts a load; other actions are ignored.
			if (TextUtils.equals("show_tips_pic", action)) {
				try {
					flowImage1.setTag(R.drawable.flow_tips_one);
					if (task1 != null && task1.getStatus() == Status.RUNNING) {
						task1.cancel(true);
					}
					task1 = new TipsImageTask();
					task1.execute(flowImage1);
					flowImage2.setTag(R.drawable.flow_tips_two);
					if (task2 != null && task2.getStatus() == Status.RUNNING) {
						task2.cancel(true);
					}
					task2 = new TipsImageTask();
					task2.execute(flowImage2);
					flowImage3.setTag(R.drawable.flow_tips_three);
					if (task3 != null && task3.getStatus() == Status.RUNNING) {
						task3.cancel(true);
					}
					task3 = new TipsImageTask();
					task3.execute(flowImage3);
					flowImage4.setTag(R.drawable.flow_tips_four);
					if (task4 != null && task4.getStatus() == Status.RUNNING) {
						task4.cancel(true);
					}
					task4 = new TipsImageTask();
					task4.execute(flowImage4);
					flowImage5.setTag(R.drawable.flow_tips_five);
					if (task5 != null && task5.getStatus() == Status.RUNNING) {
						task5.cancel(true);
					}
					task5 = new TipsImageTask();
					task5.execute(flowImage5);
					flowImage6.setTag(R.drawable.flow_tips_six);
					if (task6 != null && task6.getStatus() == Status.RUNNING) {
						task6.cancel(true);
					}
					task6 = new TipsImageTask();
					task6.execute(flowImage6);
				} catch (Exception e) {
					e.printStackTrace();
					loadCounter = 0;
					loadingContainer.setVisibility(View.VISIBLE);// 显示加载动画
					loadingSpinner.setVisibility(View.GONE);
					reloadButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/** 异步加载图片 */
	class TipsImageTask extends AsyncTask<ImageView, Integer, Void> {

		/**
		 * Set from the first parameter in doInBackground and read on the UI thread in
		 * onProgressUpdate; each task has its own.
		 */
		private ImageView imageView;

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			try {
				// Trace: the first five updates raise loadCounter from 0 to 5; the sixth sees 5,
				// resets it to 0 and hides the overlay and spinner, then still sets its own image.
				// This relies on exactly six updates per round.
				if (loadCounter == 5) {
					loadCounter = 0;
					loadingContainer.setVisibility(View.GONE);
					loadingSpinner.setVisibility(View.GONE);
				} else {
					loadCounter++;
				}
				// Decoding and scaling run here on the UI thread; values[0] is the drawable id
				// taken from the view's tag.
				imageView.setImageBitmap(BitmapUtils.decodeForScreen(
						FlowTipsActivity.this,
						BitmapFactory.decodeResource(getResources(), values[0])));
			} catch (Exception e) {
				e.printStackTrace();
				loadCounter = 0;
				loadingContainer.setVisibility(View.VISIBLE);// 显示加载动画
				loadingSpinner.setVisibility(View.GONE);
				reloadButton.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected Void doInBackground(ImageView... params) {
			// Nothing is decoded in the background: the tag, cast to Integer, is published so
			// onProgressUpdate can decode it on the UI thread. A tag that is not an Integer throws
			// ClassCastException here.
			imageView = params[0];
			publishProgress((Integer) params[0].getTag());
			return null;
		}
	}

}
