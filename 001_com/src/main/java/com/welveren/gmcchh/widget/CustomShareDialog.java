/*
 * Builds a styled dialog from a single inflated layout. The title, custom-view, button and icon
 * areas start hidden, and the fluent setters reveal them, each returning this so calls can be
 * chained. The constructor looks up every view once, and a FILLET corner style only adds a rounded
 * background and padding. Setters called before show() shape what appears, because show() sets the
 * root view as the dialog content. Each button setter hands this instance and the caller's
 * callback to that button's listener class, and addNotDismissButton records buttons in the
 * package-visible notDismissButtons list.
 */
package com.welveren.gmcchh.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可设置标题、内容、按钮及自定义View的对话框
 */
public class CustomShareDialog {
	/**
	 * Names one of the three buttons so it can be recorded through addNotDismissButton.
	 */
	public enum DialogButtonNotDismiss {
		LEFT_BUTTON_NOT_DISMISS, MIDDLE_BUTTON_NOT_DISMISS, RIGHT_BUTTON_NOT_DISMISS
	}

	private RelativeLayout parentPanel;// 父容器，用于设置样式
	private LinearLayout parentContent; // 父容器内的内容容器
	private View rootView; // dialog的根布局
	private FrameLayout customContainer;// 自定义View的容器

	private View titleTemplate; // 顶层布局根布局

	private View topPanel; // 标题层根布局
	private ImageView iconView; // 图标
	private TextView titleView; // 标题文本

	private View titleDivider; // 标题层与内容层分割线

	private View contentPanel; // 内容层根布局
	private TextView messageView; // 内容显示文本

	private View buttonPanel; // 按钮层根布局
	private Button leftButton; // 左边按钮
	private Button middleButton; // 中间按钮
	private Button rightButton; // 右边按钮

	private View leftButtonContainer; // 左边按钮容器
	private View middleButtonContainer; // 中间按钮容器
	private View rightButtonContainer; // 右边按钮容器

	private View customPanel; // 自定义布局

	/**
	 * Package-visible, unlike the view fields; it is created once in initView and reused by every
	 * show, dismiss and listener call.
	 */
	Dialog dialog;
	private Activity activity;
	private View closeButton;
	/**
	 * Created in initView; being a plain ArrayList it keeps duplicates and insertion order.
	 */
	List<DialogButtonNotDismiss> notDismissButtons; // 不关闭当前dialog的按钮列表

	/**
	 * Leaves angle null, so initView keeps the layout's default background and padding.
	 */
	public CustomShareDialog(Activity activity) {
		this.activity = activity;
		initView(activity);
	}

	/**
	 * Read inside initView, so the two-argument constructor must assign it before calling initView
	 * or the rounded style is lost.
	 */
	private DialogAngle angle;

	public CustomShareDialog(Activity activity, DialogAngle angle) {
		this.activity = activity;
		this.angle = angle;
		initView(activity);
	}

	/**
	 * Hides the title row, icon, button panel, all three button containers and the custom panel up
	 * front, so an unconfigured dialog shows only the message area and whatever else the layout
	 * makes visible.
	 */
	private void initView(Activity activity) {
		dialog = new Dialog(activity, R.style.CustomDialogTheme);
		rootView = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_share, null);

		parentPanel = (RelativeLayout) rootView.findViewById(R.id.parentPanel);
		parentContent = (LinearLayout) rootView.findViewById(R.id.parentContent);
		titleTemplate = rootView.findViewById(R.id.title_template);
		closeButton = rootView.findViewById(R.id.close_dialog_btn);
		iconView = (ImageView) rootView.findViewById(R.id.icon);
		titleView = (TextView) rootView.findViewById(R.id.title);
		topPanel = rootView.findViewById(R.id.topPanel);
		topPanel.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);

		titleDivider = rootView.findViewById(R.id.titleDivider);

		contentPanel = rootView.findViewById(R.id.contentPanel);
		messageView = (TextView) rootView.findViewById(R.id.message);

		buttonPanel = rootView.findViewById(R.id.buttonPanel);
		buttonPanel.setVisibility(View.GONE);
		leftButtonContainer = rootView.findViewById(R.id.button_container_1);
		middleButtonContainer = rootView.findViewById(R.id.button_container_2);
		rightButtonContainer = rootView.findViewById(R.id.button_container_3);
		leftButtonContainer.setVisibility(View.GONE);
		middleButtonContainer.setVisibility(View.GONE);
		rightButtonContainer.setVisibility(View.GONE);

		leftButton = (Button) rootView.findViewById(R.id.button1);
		middleButton = (Button) rootView.findViewById(R.id.button2);
		rightButton = (Button) rootView.findViewById(R.id.button3);

		customPanel = rootView.findViewById(R.id.customPanel);
		customPanel.setVisibility(View.GONE);
		customContainer = (FrameLayout) rootView.findViewById(R.id.custom);

		// Only FILLET changes anything: the inner content gets the rounded drawable and the outer
		// panel gets 12 (through DensityUtils.dip2px) padding on all four sides, leaving room
		// around the rounded corners.
		if (angle != null && angle == DialogAngle.FILLET) {
			parentContent.setBackgroundResource(R.drawable.circular_bead_background);
			int padding = DensityUtils.dip2px(activity, 12.0F);
			parentPanel.setPadding(padding, padding, padding, padding);
		}

		notDismissButtons = new ArrayList<DialogButtonNotDismiss>();
	}

	/**
	 * 设置标题分割线是否可见
	 * 
	 * @param isVisible
	 */
	public void setTitleDividerVisible(boolean isVisible) {
		if (isVisible) {
			titleDivider.setVisibility(View.VISIBLE);
		} else {
			titleDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加不会关闭当前dialog的按钮
	 * 
	 * @param dismissButton
	 */
	public void addNotDismissButton(DialogButtonNotDismiss dismissButton) {
		notDismissButtons.add(dismissButton);
	}

	/**
	 * Makes the title row visible on the first call; later calls only replace the text.
	 */
	public CustomShareDialog setTitle(String title) {
		topPanel.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}

	/**
	 * The size goes to TextView.setTextSize(float), which treats it as scaled pixels (sp).
	 */
	public CustomShareDialog setTitleWithSize(String title, float size) {
		topPanel.setVisibility(View.VISIBLE);
		titleView.setText(title);
		titleView.setTextSize(size);
		return this;
	}

	/**
	 * Resolves the string through the activity's resources and delegates, so the title row is
	 * shown the same way.
	 */
	public CustomShareDialog setTitleResId(int resId) {
		return setTitle(activity.getResources().getString(resId));
	}

	/**
	 * Switches the body to plain text by hiding customPanel, so calling this after setCustomView
	 * replaces the custom view on screen, and the reverse also holds.
	 */
	public CustomShareDialog setMessage(String message) {
		contentPanel.setVisibility(View.VISIBLE);
		customPanel.setVisibility(View.GONE);
		messageView.setText(message);
		return this;
	}

	/**
	 * 带样式的文本
	 * @param message
	 * @param color
	 * @param size
	 * @return
	 */
    public CustomShareDialog setStyledMessage(String message, String color, float size) {
        // Unlike setMessage, this leaves customPanel as it is. The color must be a string
        // Color.parseColor accepts, such as "#RRGGBB", or IllegalArgumentException is thrown, and
        // the message is rendered as HTML markup.
        contentPanel.setVisibility(View.VISIBLE);
        messageView.setTextColor(Color.parseColor(color));
        messageView.setTextSize(size);
        messageView.setText(Html.fromHtml(message));
        return this;
    }

	public CustomShareDialog setMessageResId(int resId) {
		return setMessage(activity.getResources().getString(resId));
	}

	/**
	 * Shows the shared button panel plus this button's own container. A fresh listener wrapping
	 * this dialog and the callback replaces any earlier one, so calling it again rebinds the
	 * button.
	 */
	public CustomShareDialog setMiddleButton(String text, final ButtonCallback callback) {
		buttonPanel.setVisibility(View.VISIBLE);
		middleButtonContainer.setVisibility(View.VISIBLE);

		middleButton.setOnClickListener(new MiddleButtonClickListener(this, callback));
		middleButton.setText(text);
		return this;
	}

	public CustomShareDialog setMiddleButtonResId(int resId, final ButtonCallback callback) {
		return setMiddleButton(activity.getResources().getString(resId), callback);
	}

	/**
	 * Same pattern as setMiddleButton, applied to the right-hand button and its container.
	 */
	public CustomShareDialog setRightButton(String text, final ButtonCallback callback) {
		buttonPanel.setVisibility(View.VISIBLE);
		rightButtonContainer.setVisibility(View.VISIBLE);

		rightButton.setOnClickListener(new RightButtonClickListener(this, callback));
		rightButton.setText(text);
		return this;
	}

	public CustomShareDialog setRightButtonResId(int resId, final ButtonCallback callback) {
		return setRightButton(activity.getResources().getString(resId), callback);
	}

	/**
	 * Same pattern as setMiddleButton, applied to the left-hand button and its container.
	 */
	public CustomShareDialog setLeftButton(String text, final ButtonCallback callback) {
		buttonPanel.setVisibility(View.VISIBLE);
		leftButtonContainer.setVisibility(View.VISIBLE);

		leftButton.setOnClickListener(new LeftButtonClickListener(this, callback));
		leftButton.setText(text);
		return this;
	}

	/**
	 * Reveals the left button area as a side effect, so a caller can style the returned button
	 * directly without going through setLeftButton.
	 */
	public Button getLeftButton() {
		buttonPanel.setVisibility(View.VISIBLE);
		leftButtonContainer.setVisibility(View.VISIBLE);

		return leftButton;
	}

	/**
	 * Hides the whole panel and the left container; the middle and right containers keep their own
	 * visibility but are not seen while the panel is gone.
	 */
	public void hideButtons() {
		buttonPanel.setVisibility(View.GONE);
		leftButtonContainer.setVisibility(View.GONE);
	}

	public CustomShareDialog setLeftButtonResId(int resId, final ButtonCallback callback) {
		return setLeftButton(activity.getResources().getString(resId), callback);
	}

	/**
	 * Only sets the icon's background drawable; the icon's visibility is left unchanged.
	 */
	public CustomShareDialog setIconResource(int resId) {
		iconView.setBackgroundResource(resId);
		return this;
	}

	/**
	 * The content view is set on every call, so views configured earlier are attached at show
	 * time. Any exception while showing is printed and swallowed, and the caller gets no signal.
	 */
	public void show() {
		try {
			dialog.setContentView(rootView);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	/**
	 * Each call adds another child without removing earlier ones, so repeated calls stack views
	 * inside the container.
	 */
	public CustomShareDialog setCustomView(View view) {
		contentPanel.setVisibility(View.GONE);
		customPanel.setVisibility(View.VISIBLE);
		customContainer.addView(view);
		return this;
	}

	/**
	 * Replaces the title's layout params with full-width, wrap-height LinearLayout params carrying
	 * the given margins and gravity (a Gravity constant).
	 */
	public CustomShareDialog setTitleMargins(int left, int top, int right, int bottom, int gravity) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, right, bottom);
		params.gravity = gravity;
		titleView.setLayoutParams(params);
		return this;
	}

	public CustomShareDialog setCancelable(boolean isCancelable) {
		dialog.setCancelable(isCancelable);
		return this;
	}

	public CustomShareDialog setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
		dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		return this;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public static interface ButtonCallback {
		public void onAction();
	}

	/**
	 * rootView is always set in initView, so after construction this returns the inflated layout.
	 */
	public View getRootView() {
		return rootView != null ? rootView : null;
	}

	/**
	 * Corner style chosen at construction; initView acts only on FILLET.
	 */
	public enum DialogAngle {
		DEFAULT, FILLET
	}
}
