/*
 * Builds a lottery dialog of three cyclic 0 to 9 digit wheels inside a CustomAlertDialog, with a
 * cancel button that dismisses it and a confirm button whose action the caller supplies. One
 * shared listener object reports wheel scrolling through the package-visible spinning flag.
 * startRolling runs a background thread that posts one Handler message per wheel, a second apart,
 * and the handler given to the constructor receives them.
 */
package com.welveren.gmcchh.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welveren.gmcchh.R;

import java.util.Random;

public class LotteryDialog {
	/**
	 * Package-visible so that CancelClickListener can dismiss it.
	 */
	CustomAlertDialog dialog;
	private Activity activity;
	private View dialogView;
	private WheelView wheelOne;
	private WheelView wheelTwo;
	private WheelView wheelThree;
	private LotteryResultListener listener;
	private Button confirmButton;
	/**
	 * Written by WheelScrollStateListener on scroll start and end, and read by
	 * LotteryWheelChangeListener.
	 */
	boolean spinning = false;
	private Handler handler;

	public LotteryDialog(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// The alert has to exist before initView, which sets its buttons, and setCustomView needs
		// the view that initView inflates.
		dialog = new CustomAlertDialog(this.activity);
		initView();
		dialog.setCustomView(dialogView);
	}

	private void initView() {
		dialogView = LayoutInflater.from(activity).inflate(
				R.layout.lottery_dialog, null);
		wheelOne = (WheelView) dialogView.findViewById(R.id.one);
		wheelOne.setViewAdapter(new NumericWheelAdapter(activity, 0, 9, "%d"));
		wheelTwo = (WheelView) dialogView.findViewById(R.id.two);
		wheelTwo.setViewAdapter(new NumericWheelAdapter(activity, 0, 9, "%d"));
		wheelThree = (WheelView) dialogView.findViewById(R.id.three);
		wheelThree.setViewAdapter(new NumericWheelAdapter(activity, 0, 9, "%d"));

		wheelOne.setCyclic(true);
		wheelTwo.setCyclic(true);
		wheelThree.setCyclic(true);
		WheelScrollStateListener wheelScrollStateListener = new WheelScrollStateListener(
				this);
		wheelOne.addScrollingListener(wheelScrollStateListener);
		wheelTwo.addScrollingListener(wheelScrollStateListener);
		wheelThree.addScrollingListener(wheelScrollStateListener);

		LotteryWheelChangeListener lotteryWheelChangeListener = new LotteryWheelChangeListener(
				this);
		wheelOne.addChangingListener(lotteryWheelChangeListener);
		wheelTwo.addChangingListener(lotteryWheelChangeListener);
		wheelThree.addChangingListener(lotteryWheelChangeListener);
		dialog.setRightButton("取消", new CancelClickListener(this));
		// The left button serves as confirm; its click action comes only from setConfirmListener.
		confirmButton = dialog.getLeftButton();
		confirmButton.setText("马上抽奖");

	}
	
	/**
	 * 设置正文
	 * @param message
	 */
	public void setMessage(String message){
		// The message is shown as the dialog's title.
		if(dialog != null){
			dialog.setTitle(message);
		}
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public CustomAlertDialog showDialog() {
		dialog.show();
		return dialog;
	}

	public LotteryResultListener getListener() {
		return listener;
	}

	public void setListener(LotteryResultListener listener) {
		this.listener = listener;
	}

	public WheelView getWheelOne() {
		return wheelOne;
	}

	public WheelView getWheelTwo() {
		return wheelTwo;
	}

	public WheelView getWheelThree() {
		return wheelThree;
	}

	public interface LotteryResultListener {
		void onResult(int one, int two, int three);
	}

	/**
	 * 设置确定按钮的点击事件
	 * 
	 * @param onClickListener
	 */
	public void setConfirmListener(View.OnClickListener onClickListener) {
		confirmButton.setOnClickListener(onClickListener);
	}

	public void resetWheels() {
		// All three wheels get the same scroll call, so they move together.
		wheelOne.scroll(90000, 90000);
		wheelTwo.scroll(90000, 90000);
		wheelThree.scroll(90000, 90000);
	}

	public void startRolling(boolean fixed) {
		if (fixed) {
			// nextInt(9) yields 0 to 8, and this single target is sent for every wheel.
			int target = new Random().nextInt(9);
			FixedRollRunnable rr = new FixedRollRunnable(target);
			Thread rollThread = new Thread(rr);
			rollThread.start();
		} else {
			RandomRollRunnable rr = new RandomRollRunnable();
			Thread rollThread = new Thread(rr);
			rollThread.start();
		}
	}

	/**
	 * 定点滚动
	 */
	private class FixedRollRunnable implements Runnable {
		private int target;
		private int index = 0;

		public FixedRollRunnable(int target) {
			super();
			this.target = target;
		}

		@Override
		public void run() {
			Message message;
			// Sends messages for wheel indexes 0, 1 and 2 with what 0 and the shared target, each
			// after a one-second sleep, so the last one arrives about three seconds after the
			// start.
			while (index < 3) {
				message = Message.obtain();
				message.what = 0;
				message.arg1 = index;
				message.arg2 = target;
				try {
					Thread.sleep(1000);
					handler.sendMessage(message);
					System.out.println("当前的索引：" + index);
					index++;
				} catch (InterruptedException e) {
					// An interrupt skips the send and leaves index unchanged, so the loop retries
					// the same wheel with a fresh message.
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 随机滚动
	 */
	private class RandomRollRunnable implements Runnable {
		private int index = 0;

		@Override
		public void run() {
			Message message;
			while (index < 3) {
				message = Message.obtain();
				// what 1 marks a random roll, and arg2 holds a separate draw from 0 to 8 for each
				// wheel.
				message.what = 1;
				message.arg1 = index;
				message.arg2 = new Random().nextInt(9);
				try {
					Thread.sleep(1000);
					System.out.println("当前的索引：" + index);
					handler.sendMessage(message);
					index++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 设置确定按钮是否可用
	 * 
	 * @param enable
	 */
	public void setConfirmEnabled(boolean enable) {
		confirmButton.setEnabled(enable);
	}

}
