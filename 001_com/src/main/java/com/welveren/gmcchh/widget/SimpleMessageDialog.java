/*
 * Dialog with a title, a message, and OK and cancel buttons from a fixed layout, all set up in the
 * constructor. A tap on either button only calls the matching SimpleDialogListener method. The
 * dialog is not closed here, so the listener must dismiss it, and with no listener set, taps do
 * nothing.
 */
package com.welveren.gmcchh.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;

/**
 * 系统风格的带两个按钮的通用dialog
 * 有子标题。
 * 
 */
public class SimpleMessageDialog extends Dialog implements View.OnClickListener {

	public interface SimpleDialogListener {
		void onOk();
		void onCancel();
	}
	
	private SimpleDialogListener listener = null;
	private TextView titleView;
	private TextView messageView;
	private View buttonBar;
	private TextView okView;
	private TextView cancelView;
	private View titleDivider;
	private LinearLayout okContainer;

	public SimpleMessageDialog(Context context) {
		super(context, R.style.custome_Dialog);
		initViews();
	}
	
	public void setListener(SimpleDialogListener listener) {
		this.listener = listener;
	}

	private void initViews() {
		// Content must be set before findViewById, which searches the dialog's content view.
		setContentView(R.layout.custom_dialog);
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.msgTv);
		cancelView = (TextView) findViewById(R.id.cancelTv);
		buttonBar = findViewById(R.id.lin);
		titleDivider = findViewById(R.id.lin1);
		okContainer = (LinearLayout) findViewById(R.id.okLin);
		okView = (TextView) findViewById(R.id.okTv);
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
	}

	
	public void showTitle(String title) {
		// The divider is shown along with the title so the two appear together.
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		titleDivider.setVisibility(View.VISIBLE);
	}
	
	public void hideButtons() {
		// Hides both the OK container and the bar holding the buttons.
		okContainer.setVisibility(View.GONE);
		buttonBar.setVisibility(View.GONE);
	}
	
	public void setCancelText(String text) {
		cancelView.setText(text);
	}
	
	public void setMessage(String content) {
		messageView.setText(content);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelTv:
			if (null != listener) {
				listener.onCancel();
			}
			break;
		case R.id.okTv:
			if (null != listener) {
				listener.onOk();
			}
			break;
		default:
			break;
		}
	}
}
