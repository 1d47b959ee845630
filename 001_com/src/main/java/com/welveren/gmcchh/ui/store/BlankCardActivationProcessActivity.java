/*
 * Shows a list of two activation-process images under a header whose title and starting scroll
 * position come from an int extra on the launching Intent. onCreate inflates the layout, initViews
 * binds the header and list and reads the extra, and bindListeners then hooks up the back button.
 * ImageAdapter feeds the images array to the ListView and reuses row views through a ViewHolder
 * kept in each row's tag.
 */
package com.welveren.gmcchh.ui.store;

import base.BaseActivity2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;

/**
 * 白卡激活流程说明页
 * 
 * 
 */
public class BlankCardActivationProcessActivity extends BaseActivity2 {

	/**
	 * Intent extra key read in initViews; its value is expected to be TAG_NUMBER or TAG_CARD.
	 */
	public static final String ACTIVATION_PROCESS_TAG = "activation_process_tag";// 激活过程标记

	private TextView titleView;// header标题TextView
	private TextView backTextView;// 返回按钮TextView
	private LinearLayout backButton;// 返回按钮

	/**
	 * TAG_NUMBER and TAG_CARD also serve as the list positions of the matching images: 0 is the
	 * number image and 1 is the bank-card image.
	 */
	public static final int TAG_NUMBER = 0;
	public static final int TAG_CARD = 1;

	private ListView picList;

	private int[] images = { R.drawable.activation_number_process,
			R.drawable.activation_bankcard_process };// 用来显示激活过程图片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation_process_layout);
		// 初始化界面视图
		initViews();
		bindListeners();
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		backTextView = (TextView) findViewById(R.id.text_header_back);
		backTextView.setText("白卡开户");

		titleView = (TextView) findViewById(R.id.text_header_title);
		picList = (ListView) findViewById(R.id.lvShowPic);
		picList.setAdapter(new ImageAdapter(this, images));
		// When the extra is missing it falls back to TAG_NUMBER. Any other value matches no case,
		// so the title keeps its layout text and the list stays at its first row.
		int tag = getIntent().getIntExtra(ACTIVATION_PROCESS_TAG, TAG_NUMBER);
		switch (tag) {
		case TAG_NUMBER:
			titleView.setText("激活号码");
			// Calling setSelection after setAdapter scrolls the chosen step's image to the top;
			// for example, TAG_CARD selects position 1.
			picList.setSelection(0);
			break;
		case TAG_CARD:
			titleView.setText("激活白卡");
			picList.setSelection(1);
			break;
		}
	}

	private void setScaledBackground(ImageView view, int source) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Drawable d = getResources().getDrawable(source);
		double wRatio, hRatio;
		double currentW = d.getMinimumWidth();
		double currentH = d.getMinimumHeight();
		double screenW = metrics.widthPixels;

		if (currentW < screenW) {
			wRatio = currentW / screenW;
			hRatio = wRatio;

		} else {
			wRatio = screenW / currentW;
			hRatio = wRatio;

		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) Math.round(currentW * wRatio),
				(int) Math.round(currentH * hRatio));
		view.setLayoutParams(params);
		view.setBackgroundResource(source);

	}

	private void bindListeners() {
		backButton.setOnClickListener(new BackClickListener(this));
	}

	/**
	 * Adapter over drawable resource ids; getItem returns the boxed id and getItemId returns the
	 * position.
	 */
	private class ImageAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private int[] images;

		public ImageAdapter(Context context, int[] images) {
			this.context = context;
			this.images = images;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return images.length;
		}

		@Override
		public Object getItem(int position) {
			return images[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a fresh row is inflated and given a holder. A recycled convertView already
			// carries its holder in its tag, so findViewById runs once per row view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pic_item_layout, null);
				holder = new ViewHolder();
				holder.picView = (ImageView) convertView.findViewById(R.id.ivActivationProcess);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			int resource = images[position];
			// The background is set on every call because a recycled row may still show the image
			// of another position.
			holder.picView.setBackgroundResource(resource);
			return convertView;
		}

		class ViewHolder {
			ImageView picView;
		}
	}
}
