/*
 * A footer bar that shows a divider along its top and a centered block with a logo above a label,
 * and treats a click anywhere on it as a jump request. Every constructor runs init, which builds
 * the children in code. onMeasure gives fixed default sizes for wrap_content, and onLayout puts
 * the divider at the top-left and centers the block. On a click, the optional listener is called
 * before and after a bundle plus the setParams map are passed to IntentRouter.handleJsJump.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.IntentRouter;

import java.util.Map;

public class OnlineServiceFootView extends RelativeLayout implements
        View.OnClickListener {

    /**
     * Null until setParams is called; it is passed to the router unchanged.
     */
    private Map<String, String> params;
    private View divider;
    private ImageView logoView;
    private TextView textView;

    /**
     * Optional; when null, onClick skips both callbacks.
     */
    private OnlineServiceJumpListener listener;

    public OnlineServiceFootView(Context context) {
        super(context);
        init(context);
    }

    public OnlineServiceFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OnlineServiceFootView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("NewApi")
    public OnlineServiceFootView(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // Logo is 17x17dp; the divider spans the screen width from the display metrics, not this
        // view's width, and is 1dp tall.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int logoWidth = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 17, metrics));
        int logoHeight = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 17, metrics));
        int dividerWidth = metrics.widthPixels;
        int dividerHeight = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, metrics));
        // 设置divider
        LayoutParams dividerParams = new LayoutParams(dividerWidth,
                dividerHeight);
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#e6e6e6"));
        divider.setLayoutParams(dividerParams);
        // The rule is added after setLayoutParams, but the same params object is passed to
        // addView, so the rule still applies.
        dividerParams.addRule(ALIGN_PARENT_TOP, TRUE);
        addView(divider, dividerParams);
        // 设置容器 include 设置logo和文字
        LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        logoView = new ImageView(context);
        logoView.setImageResource(R.drawable.online_service_logo);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(
                logoWidth, logoHeight);
        containerLayout.addView(logoView, logoParams);
        textView = new TextView(context);
        textView.setText("人工客服");
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 4dp gap between the logo and the label.
        textViewParams.topMargin = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, metrics));
        containerLayout.addView(textView, textViewParams);
        RelativeLayout.LayoutParams containerLayoutparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The relative rules only affect RelativeLayout's own measuring; onLayout below sets the
        // final child positions.
        containerLayoutparams.addRule(RelativeLayout.CENTER_IN_PARENT,
                RelativeLayout.TRUE);
        addView(containerLayout, containerLayoutparams);
        setBackgroundColor(Color.parseColor("#f9f9f9"));
        // The whole bar is the click target, so v in onClick is this view.
        setOnClickListener(this);
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setCallBack(OnlineServiceJumpListener callBack) {
        this.listener = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children first, so onLayout can read their measured sizes
        // after this view's size is overridden.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With wrap_content (AT_MOST) the width becomes 17dp and the height 42dp, for example 34px
        // by 84px at density 2. An UNSPECIFIED height also becomes 42dp. EXACTLY, and an
        // UNSPECIFIED width, keep the size from the spec.
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                widthSize = Math.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 17, getResources()
                                .getDisplayMetrics()));
                break;
        }
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                heightSize = Math.round(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 42, getResources()
                                .getDisplayMetrics()));
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * The LinearLayout is centered using integer halves: a 720px wide bar and a 100px wide block
     * give a left edge of 360 - 50 = 310. Any other child, here the divider, is placed at 0,0 with
     * its measured size.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            int childHeight = childView.getMeasuredHeight();
            int childWidth = childView.getMeasuredWidth();
            if (childView instanceof LinearLayout) {
                int offsetX = Math.round(width / 2);
                int offsetY = Math.round(height / 2);
                int childOffsetX = Math.round(offsetX - childWidth / 2);
                int childOffsetY = Math.round(offsetY - childHeight / 2);
                childView.layout(childOffsetX, childOffsetY, childOffsetX
                        + childWidth, childOffsetY + childHeight);
            } else {
                childView.layout(0, 0, childWidth, childHeight);
            }
        }
    }

    /**
     * Order is before-callback, jump, then after-callback, and both callbacks receive the clicked
     * view.
     */
    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.jumpOnlineServiceBefore(v);
        jumpToService();
        if (listener != null)
            listener.jumpOnlineServiceAfter(v);
    }

    /**
     * 跳转到人工客服
     */
    private void jumpToService() {
        // Sends a fixed function code and an empty id under the two bundle keys, along with the
        // current params map, which may be null.
        Bundle bundle = new Bundle();
        bundle.putString("js_jump_func_code_key", "GMCCAPP_001_009");
        bundle.putString("js_jump_func_id_key", "");
        IntentRouter.getInstance().handleJsJump(getContext(), bundle, params);
    }

    /**
     * Hooks that run around each jump triggered by a click.
     */
    public interface OnlineServiceJumpListener {
        void jumpOnlineServiceBefore(View v);

        void jumpOnlineServiceAfter(View v);
    }

}
