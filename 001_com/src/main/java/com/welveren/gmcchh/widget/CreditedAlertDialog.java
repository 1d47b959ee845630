/*
 * Dialog with a title, a message, and left and right buttons, inflated and wired in the
 * constructor so the setters work right after construction. A tap on either button dismisses the
 * dialog and then reports onCancel for the left one or onConfirm for the right one to an optional
 * CreditedDialogListener. That listener can be given at construction or later through setListener.
 */
package com.welveren.gmcchh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;

/**
 * 带积分的菜单dialog
 * 
 */
@SuppressWarnings("deprecation") 
public class CreditedAlertDialog extends Dialog implements View.OnClickListener{

	/**
	 * 扩展dialog的回调接口
	 */
	public interface CreditedDialogListener {
		void onConfirm();
		
		void onCancel();
	}
	
	private Activity activity;
	private CreditedDialogListener listener;
	private TextView titleView;
	private TextView messageView;
	private View leftContainer;
	private TextView rightButton;
	private View divider;
	
	public CreditedAlertDialog(Activity context) {
		super(context, R.style.FullHeightDialog);
		activity = context;
		setupContent();
	}
	
	public CreditedAlertDialog(Activity context, CreditedDialogListener listener) {
		super(context, R.style.FullHeightDialog);
		activity = context;
		this.listener = listener;
		setupContent();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Views must be bound before listeners, since bindListeners uses the leftContainer that
	 * bindViews finds.
	 */
	private void setupContent(){
		View group = View.inflate(activity, R.layout.alert_dialog_custom_credited, null);
		
		//bind values
		bindViews(group);
		//bind listener
		bindListeners(group);
		//set new content view
		setContentView(group);
	}
	
	private void bindViews(View group){
		messageView = (TextView) group.findViewById(R.id.message);
		divider = group.findViewById(R.id.in_alert_credited_line);
		leftContainer = group.findViewById(R.id.ll_alert_credited_left);
		titleView = (TextView) group.findViewById(R.id.title);
		rightButton = (TextView) group.findViewById(R.id.btn_alert_credited_right);
	}
	
	private void bindListeners(View group){
		// The container shares this handler, but its own id matches no case in onClick, so taps it
		// receives itself do nothing.
		leftContainer.setOnClickListener(this);
		group.findViewById(R.id.btn_alert_credited_left).setOnClickListener(this);
		group.findViewById(R.id.btn_alert_credited_right).setOnClickListener(this);
	}
	
	/**
	 * 设置message的align属性 
	 * @param align
	 */
	public void setMessageGravity(int align) {
		messageView.setGravity(align);
	}
	
	public void setMessage(SpannableString content) {
		messageView.setText(content);
	}
	
	public void setLeftVisibility(int newVisibility) {
		leftContainer.setVisibility(newVisibility);
	}
	
	public void setDividerVisibility(int newVisibility) {
		divider.setVisibility(newVisibility);
	}
	
	public void setRightButtonText(String newText) {
		rightButton.setText(newText);
	}
	
	/**
	 * A String argument selects this overload over Dialog.setTitle(CharSequence); it fills the
	 * layout's title view, not the window title.
	 */
	public void setTitle(String newTitle) {
		titleView.setText(newTitle);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_alert_credited_left:
			// Dismissal is requested before the callback runs, and with a null listener the tap
			// just closes the dialog.
			this.dismiss();
			if (null != listener) {
				listener.onCancel();
			}
			
			break;
		case R.id.btn_alert_credited_right:
		{
			this.dismiss();
			if (null != listener) {
				listener.onConfirm();
			}
			break;
		}
		default:
			break;
		}
	}

	public void setListener(CreditedDialogListener listener) {
		this.listener = listener;
	}
}
