package com.welveren.gmcchh.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 在线客服会话结束后的服务评价框：每个评价按钮的tag是评价内容，点击后回调并关闭
 */
public class EvaluationDialog {

	private static final String[] RATINGS = { "满意", "一般", "不满意" };

	private final CustomAlertDialog dialog;
	private final LinearLayout ratingLayout;
	private View.OnClickListener onEvaluateListener;

	public EvaluationDialog(Activity activity) {
		dialog = new CustomAlertDialog(activity);
		dialog.setTitle("请对本次服务进行评价");
		ratingLayout = new LinearLayout(activity);
		ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
		for (String rating : RATINGS) {
			Button button = new Button(activity);
			button.setText(rating);
			button.setTag(rating);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onEvaluateListener != null) {
						onEvaluateListener.onClick(v);
					}
					dialog.dismiss();
				}
			});
			ratingLayout.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		dialog.setCustomView(ratingLayout);
	}

	public void setOnEvaluateListener(View.OnClickListener listener) {
		onEvaluateListener = listener;
	}

	public void setOnCloseListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	public void show() {
		dialog.show();
	}
}
