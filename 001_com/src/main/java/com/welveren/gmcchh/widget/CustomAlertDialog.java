/*
 * Builds and shows a styled alert dialog from a single inflated layout, with an optional title, a
 * text message or a custom view, and up to three buttons. The constructor inflates the layout,
 * hides every optional panel and applies the rounded background when FILLET is chosen. The chained
 * setters then reveal only the parts they fill in, and show() attaches the view to the Dialog.
 * Each button click runs its listener first and then dismisses the dialog, unless that button's
 * enum value was added to notDismissButtons.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomAlertDialog {

	private Activity activity;
	/**
	 * Created in initViews; show, dismiss and the listener setters all act on this one Dialog, and
	 * getDialog hands it out directly.
	 */
	Dialog dialog;
	private View dialogView;
	private View titleTemplate;
	private View titleDivider;
	private ImageView iconImage;

	private TextView titleText;
	private TextView messageText;

	private View topPanel;
	private View contentPanel;
	private View customPanel;
	private View buttonPanel;
	private View leftButtonContainer;
	private View middleButtonContainer;
	private View rightButtonContainer;
	private Button leftButton;
	private Button middleButton;
	private Button rightButton;

	private FrameLayout customFrame;

	private LinearLayout parentPanel;
	/**
	 * Read when a button is clicked, not when it is set up, so addNotDismissButton takes effect
	 * whether it is called before or after the matching setXxxButton.
	 */
	List<DialogButtonNotDismiss> notDismissButtons;
	/**
	 * Stays null when the one-argument constructor is used, which initViews treats the same as
	 * DEFAULT.
	 */
	private DialogAngle angle;

	public enum DialogAngle {
		DEFAULT,
		FILLET
	}

	/**
	 * 这个enum是用来设置哪个button不dismiss当前弹出框
	 */
	public enum DialogButtonNotDismiss {
		LEFT_BUTTON_NOT_DISMISS, MIDDLE_BUTTON_NOT_DISMISS, RIGHT_BUTTON_NOT_DISMISS
	}

	public CustomAlertDialog(Activity activity) {
		this.activity = activity;
		initViews(activity);
	}

	public CustomAlertDialog(Activity activity, DialogAngle dialogAngle) {
		this.activity = activity;
		// angle has to be assigned before initViews runs, because initViews reads it to choose the
		// background; assigning it afterwards would never apply FILLET.
		this.angle = dialogAngle;
		initViews(activity);
	}

	/**
	 * 初始化UI控件，初始化UI时可根据不同dialog的情况在这里做不同的处理，例如显示隐藏内容信息等
	 */
	private void initViews(Activity activity) {

		dialog = new Dialog(activity, R.style.CustomDialogTheme);
		// Inflated with no parent, so the layout's root layout parameters are not applied here;
		// the view is only attached to the dialog in show().
		dialogView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_custom, null);
		parentPanel = (LinearLayout) dialogView.findViewById(R.id.parentPanel);
		titleTemplate = dialogView.findViewById(R.id.title_template);

		iconImage = (ImageView) dialogView.findViewById(R.id.icon);
		titleText = (TextView) dialogView.findViewById(R.id.title);
		topPanel = dialogView.findViewById(R.id.topPanel);
		// The title area stays hidden until setTitle or setTitleRes makes it visible, and the icon
		// stays hidden in every case.
		topPanel.setVisibility(View.GONE);
		iconImage.setVisibility(View.GONE);
		titleDivider = dialogView.findViewById(R.id.titleDivider);

		contentPanel = dialogView.findViewById(R.id.contentPanel);
		messageText = (TextView) dialogView.findViewById(R.id.message);

		buttonPanel = dialogView.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.GONE); //默认是隐藏底部的按钮，添加按钮的时候进行显示
		leftButtonContainer = dialogView.findViewById(R.id.button_container_1);
		middleButtonContainer = dialogView.findViewById(R.id.button_container_2);
		rightButtonContainer = dialogView.findViewById(R.id.button_container_3);
		leftButtonContainer.setVisibility(View.GONE);
		middleButtonContainer.setVisibility(View.GONE);
		rightButtonContainer.setVisibility(View.GONE);

		leftButton = (Button) dialogView.findViewById(R.id.button1);
		middleButton = (Button) dialogView.findViewById(R.id.button2);
		rightButton = (Button) dialogView.findViewById(R.id.button3);

		customPanel = dialogView.findViewById(R.id.customPanel);
		// Hidden until setCustomView; setMessage hides it again, so whichever of the two is called
		// last decides what the dialog shows.
		customPanel.setVisibility(View.GONE);
		customFrame = (FrameLayout) dialogView.findViewById(R.id.custom);

		if (angle != null && angle == DialogAngle.FILLET) {
			parentPanel.setBackgroundResource(R.drawable.dialog_fillet_bg);
			// The 12dp padding is converted to pixels for this activity's screen density and is
			// only added together with the rounded background.
			int padding = DensityUtils.dip2px(activity, 12.0F);
			parentPanel.setPadding(padding, padding, padding, padding);
		}
		// Created last in initViews, so the list exists before any button listener can read it.
		notDismissButtons = new ArrayList<DialogButtonNotDismiss>();
	}

	/**
	 * 设置分割线的可见
	 */
	public void setTitleDividerVisible(boolean visible) {
		if (visible) {
			titleDivider.setVisibility(View.VISIBLE);
		} else {
			titleDivider.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置分割线的颜色
	 */
	public void setTitleDividerColor(int color) {
		titleDivider.setBackgroundColor(color);
	}

	public void addNotDismissButton(DialogButtonNotDismiss button) {
		// Duplicates are allowed, but the click handlers only test contains, so adding the same
		// value twice has the same effect as adding it once.
		notDismissButtons.add(button);
	}

	//=============================================
	//	对外提供的api
	//=============================================

	public CustomAlertDialog setTitle(String title) {
		// Shows the title area as a side effect, so a title set even to an empty string still
		// makes that area visible.
		topPanel.setVisibility(View.VISIBLE);
		titleText.setText(title);
		return this;
	}

	public void setTitleColor(int color) {
		titleText.setTextColor(color);
	}

	public CustomAlertDialog setTitleRes(int resId) {
		return setTitle(activity.getResources().getString(resId));
	}

	public CustomAlertDialog setMessage(String msg) {
		contentPanel.setVisibility(View.VISIBLE);
		// Hides the custom area so that only the message shows, even if setCustomView was called
		// earlier.
		customPanel.setVisibility(View.GONE);
		messageText.setText(msg);
		return this;
	}

	public CustomAlertDialog centerMessage() {
		// Only changes the gravity of the message text, so it works whether it is called before or
		// after setMessage.
		messageText.setGravity(Gravity.CENTER);
		return this;
	}

	public CustomAlertDialog setSpannableMessage(SpannableString spannableString) {
		contentPanel.setVisibility(View.VISIBLE);
		customPanel.setVisibility(View.GONE);
		messageText.setText(spannableString);
		return this;
	}

	public CustomAlertDialog setMessageRes(int resId) {
		return setMessage(activity.getResources().getString(resId));
	}

	public CustomAlertDialog setMiddleButton(String text, final ButtonClickListener listener) {
		// The button panel starts out hidden, so the first button that is set has to reveal it as
		// well as its own container.
		buttonPanel.setVisibility(View.VISIBLE);
		middleButtonContainer.setVisibility(View.VISIBLE);
		middleButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs before the dismiss check, so it still sees the dialog open; a
				// null listener just gives a button that closes the dialog.
				if (listener != null) {
					listener.onClick();
				}
				//判断是否设置了该按钮不dismiss
				if (!notDismissButtons.contains(DialogButtonNotDismiss.MIDDLE_BUTTON_NOT_DISMISS)) {
					dismiss();
				}
			}
		});
		middleButton.setText(text);
		return this;
	}

	/**
	 * Takes one of the View visibility constants; it only changes the container and never the
	 * shared button panel.
	 */
	public void setMiddleButtonContainerVisibility(int visiable) {
		middleButtonContainer.setVisibility(visiable);
	}

	public CustomAlertDialog setMiddleButtonRes(int resId, ButtonClickListener listener) {
		return setMiddleButton(activity.getResources().getString(resId), listener);
	}

	public CustomAlertDialog setRightButton(String text, final ButtonClickListener listener) {
		buttonPanel.setVisibility(View.VISIBLE);
		rightButtonContainer.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick();
				}
				// Same rule as the middle button: this button closes the dialog unless
				// RIGHT_BUTTON_NOT_DISMISS is in the list.
				if (!notDismissButtons.contains(DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS)) {
					dismiss();
				}
			}
		});
		rightButton.setText(text);
		return this;
	}

	public CustomAlertDialog setRightButtonRes(int resId, ButtonClickListener listener) {
		return setRightButton(activity.getResources().getString(resId), listener);
	}

	public CustomAlertDialog setLeftButton(String text, final ButtonClickListener listener) {
		buttonPanel.setVisibility(View.VISIBLE);
		leftButtonContainer.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick();
				}
				if (!notDismissButtons.contains(DialogButtonNotDismiss.LEFT_BUTTON_NOT_DISMISS)) {
					dismiss();
				}
			}
		});
		leftButton.setText(text);
		return this;
	}

	@SuppressLint("NewApi")
	public void setBackgroundRes(int resId) {
		// Sets the background on the inflated root view, not on parentPanel, so the FILLET
		// background set on parentPanel is drawn on top of it; the lint suppression only silences
		// the API-level check for setBackground.
		dialogView.setBackground(activity.getResources().getDrawable(resId));
	}

	public void setLeftButtonTextColor(int color) {
		leftButton.setTextColor(color);
	}

	public Button getLeftButton() {
		// Makes the left button visible as a side effect, so a caller can configure it directly
		// without calling setLeftButton.
		buttonPanel.setVisibility(View.VISIBLE);
		leftButtonContainer.setVisibility(View.VISIBLE);
		return leftButton;
	}

	public void hideButtons() {
		// Hides the panel and the left container only; the middle and right containers keep the
		// visibility they had.
		buttonPanel.setVisibility(View.GONE);
		leftButtonContainer.setVisibility(View.GONE);
	}

	public CustomAlertDialog setLeftButtonRes(int resId, ButtonClickListener listener) {
		return setLeftButton(activity.getResources().getString(resId), listener);
	}

	public CustomAlertDialog setIconResource(int resId) {
		// Sets the image as the view's background and leaves the icon's visibility as initViews
		// set it, which is GONE.
		iconImage.setBackgroundResource(resId);
		return this;
	}

	public void show() {
		try {
			// Skips showing while the activity is finishing, and sets the content view on each
			// call before showing the dialog.
			if (!activity.isFinishing()) {
				dialog.setContentView(dialogView);
				dialog.show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
		dialog.setOnDismissListener(onDismissListener);
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		dialog.setOnKeyListener(onKeyListener);
	}

	/**
	 * 自定义一个view，这个view里面可能包括一系列的输入等内容
	 */
	public CustomAlertDialog setCustomView(View customView) {
		contentPanel.setVisibility(View.GONE);
		customPanel.setVisibility(View.VISIBLE);
		// addView adds to whatever the frame already holds, so calling this twice stacks two views
		// in the frame instead of replacing the first.
		customFrame.addView(customView);
		return this;
	}

	public CustomAlertDialog setCancelable(boolean flag) {
		dialog.setCancelable(flag);
		return this;
	}

	public CustomAlertDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public interface ButtonClickListener {
		void onClick();
	}
}
