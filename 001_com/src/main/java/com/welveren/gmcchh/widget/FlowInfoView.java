/*
 * Shows one data-usage item: a name, remaining and used amounts, a progress bar and an arrow, with
 * a hidden container for child views. Clicking the arrow either toggles that container and flips
 * the arrow, or, when child-open mode is off, passes the click to an OnArrowClickListener.
 * Progress setters scale a fraction to a percentage before handing it to StraightProgressView, and
 * colour setters parse colour strings. ExpandItemView is a nested row with the same collapsible
 * container and a name that reports clicks.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;

public class FlowInfoView extends LinearLayout implements View.OnClickListener {

    /**
     * Whether childContainer is visible. It starts false to match the GONE set in setupListeners
     * and is flipped only in onClick.
     */
    private boolean expanded; // 是否子View正在显示
    private StraightProgressView progressView;
    private TextView flowCanUseText;
    private TextView flowHasUseText;
    private TextView flowTypeNameText;
    private ImageView arrowIcon;
    private LinearLayout childContainer;
    private OnArrowClickListener viewClickListener;
    private boolean clickOpenChildMode; // 子View折叠在父View下面可以点击展开模式

    public FlowInfoView(Context context) {
        super(context);
        // Every constructor sets this to true before init; setClickOpenChildViewMode can change it
        // later.
        clickOpenChildMode = true;
        init(context);
    }

    public FlowInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickOpenChildMode = true;
        init(context);
    }

    public FlowInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clickOpenChildMode = true;
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent and added as this view's only child after its subviews are
        // wired.
        View v = LayoutInflater.from(context).inflate(
                R.layout.component_flowinfoview_layout, null);
        flowTypeNameText = (TextView) v.findViewById(R.id.tv_flowTypeName);
        flowCanUseText = (TextView) v.findViewById(R.id.tv_flowCanUse);
        flowHasUseText = (TextView) v.findViewById(R.id.tv_flowHasUse);
        arrowIcon = (ImageView) v.findViewById(R.id.iv_arrow);
        progressView = (StraightProgressView) v.findViewById(R.id.spv_progressView);//流量进度条
        childContainer = (LinearLayout) v.findViewById(R.id.ll_container);

        setupListeners();

        addView(v);
    }

    private void setupListeners() {
        // The container starts hidden with a down arrow, matching expanded being false.
        childContainer.setVisibility(View.GONE);
        setArrowDownOrUp(true);
        arrowIcon.setOnClickListener(this);
    }

    /**
     * 设置已使用流量进度
     *
     * @param used
     *            比例值，乘以100后作为进度
     */
    public void setUsedProgress(float used) {
        // Converts a fraction to a percentage, so 0.35 becomes 35. The three fraction setters
        // differ only in the AnimationMode they pass.
        progressView.setProgress(used * 100, StraightProgressView.AnimationMode.FROM_RIGHT_TO_LEFT);
    }

    /**
     * 设置剩余流量进度
     *
     * @param canuse
     *            比例值，乘以100后作为进度
     */
    public void setCanUseProgress(float canuse) {
        progressView.setProgress(canuse * 100, StraightProgressView.AnimationMode.FROM_LEFT_TO_RIGHT);
    }

    /**
     * 设置已用流量进度
     *
     * @param hasuse
     *            比例值，乘以100后作为进度
     */
    public void setHasUseProgress(float hasuse) {
        progressView.setProgress(hasuse * 100, StraightProgressView.AnimationMode.WITHOUT_ANIMATION);
    }

    /**
     * 设置进度条颜色
     *
     * @param barColor
     *            颜色值（16进制）
     */
    public void setProgressBarColor(String barColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // hex digits without the leading #.
        progressView.setProgressBarColor(Color.parseColor(barColor));
    }

    /**
     * 设置进度条背景颜色
     *
     * @param barBgColor
     *            颜色值（16进制）
     */
    public void setProgressBarBgColor(String barBgColor) {
        progressView.setProgressBarBgColor(Color.parseColor(barBgColor));
    }

    /**
     * 带颜色的设置进度方法，该方法供外部调用自定义流量进度百分比
     * 进度百分比可以根据需要自行计算，然后传递给此方法绘制进度条。
     *
     * @param percent
     *            百分比，可以是已使用、剩余、总流量的百分比
     * @param barColor
     *            颜色值（16进制）
     */
    public void setProgressWithColor(int percent, String barColor) {
        // Unlike the fraction setters, this passes percent unscaled, so callers supply 0 to 100
        // here.
        progressView.setProgress(percent,
                Color.parseColor(barColor));
    }

    /**
     * 设置流量项的名称（“主套餐流量”、“加油包”等）
     *
     * @param flowTypeName
     *            流量项名称
     */
    public void setFlowTypeName(String flowTypeName) {
        // Null or empty names are ignored and the previous text stays; the amount setters below
        // behave the same way.
        if (!TextUtils.isEmpty(flowTypeName)) {
            flowTypeNameText.setText(flowTypeName);
        }
    }

    /**
     * 设置可用流量值
     *
     * @param flowCanUse
     *            可用流量值
     */
    public void setFlowCanUse(String flowCanUse) {
        if (!TextUtils.isEmpty(flowCanUse)) {
            flowCanUseText.setText(flowCanUse);
        }
    }

    /**
     * 设置已用流量值
     *
     * @param flowHasUse
     *            已用流量值
     */
    public void setFlowHasUse(String flowHasUse) {
        if (!TextUtils.isEmpty(flowHasUse)) {
            flowHasUseText.setText(flowHasUse);
        }
    }

    /**
     * 已用流量支持部分文字颜色修改
     *
     * @param flowHasUse 已用流量值
     */
    public void setFlowHasUse(SpannableString flowHasUse) {
        // This overload keeps the string's spans, so parts of the used amount can carry their own
        // colour.
        if (!TextUtils.isEmpty(flowHasUse)) {
            flowHasUseText.setText(flowHasUse);
        }
    }

    /**
     * 设置箭头朝上或者朝下
     *
     * @param isDown
     *            true：朝下，false：朝上
     */
    private void setArrowDownOrUp(boolean isDown) {
        if (isDown) {
            arrowIcon.setImageResource(R.drawable.ic_arrow_down_gray);
        } else {
            arrowIcon.setImageResource(R.drawable.ic_arrow_up_gray);
        }
    }

    /**
     * 设置是否为点击箭头打开子View模式或者是直接点击箭头后由宿主响应
     *
     * @param clickOpenChildMode
     *            true：为点击打开子View模式
     */
    public void setClickOpenChildViewMode(boolean clickOpenChildMode) {
        // Child-open mode restores the down arrow; otherwise a right-pointing arrow is shown.
        // Switching leaves the container's visibility and the expanded flag unchanged, so an open
        // container stays open.
        if (clickOpenChildMode) {
            setArrowDownOrUp(true);
        } else {
            arrowIcon.setImageResource(R.drawable.ic_arrow_right_gray);
        }
        this.clickOpenChildMode = clickOpenChildMode;
    }

    /**
     * 为箭头图标设置点击事件
     *
     */
    public void setOnViewClickListener(OnArrowClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * 设置子项View
     *
     * @param childView
     *            子项View
     */
    public void addChildView(View childView) {
        // Null views are ignored. Children are added to the container in call order and stay
        // hidden until the arrow opens it.
        if (childView != null) {
            childContainer.addView(childView);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the arrow's id is handled, and setupListeners registers this listener only on the
        // arrow.
        switch (v.getId()) {
            case R.id.iv_arrow:
                if (clickOpenChildMode) {
                    // Opening shows the container and turns the arrow up, and closing hides it and
                    // turns the arrow down; the flag then flips to match.
                    if (!expanded) {
                        childContainer.setVisibility(View.VISIBLE);
                        setArrowDownOrUp(false);
                    } else {
                        childContainer.setVisibility(View.GONE);
                        setArrowDownOrUp(true);
                    }
                    expanded = !expanded;
                } else {
                    // In this mode the container is never toggled, and with no listener set the
                    // click does nothing.
                    if (viewClickListener != null) {
                        viewClickListener.onArrowClick();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static interface OnArrowClickListener {
        public void onArrowClick();
    }

    public static class ExpandItemView extends LinearLayout implements
            View.OnClickListener {

        private boolean expanded; // 是否子View正在显示
        private TextView itemNameText;
        private ImageView arrowIcon;
        private LinearLayout childContainer;
        /**
         * Root of the inflated row, also registered with this click listener.
         */
        private RelativeLayout rootView;
        private OnNameClickListener nameClickListener;

        public void setOnNameClickListener(OnNameClickListener listener) {
            nameClickListener = listener;
        }

        public static interface OnNameClickListener {
            void onNameClick();
        }

        public ExpandItemView(Context context) {
            super(context);
            init(context);
        }

        public ExpandItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context);
        }

        public ExpandItemView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init(context);
        }

        private void init(Context context) {
            // The cast requires the layout's root to be a RelativeLayout, otherwise a
            // ClassCastException is thrown.
            rootView = (RelativeLayout) LayoutInflater.from(context)
                    .inflate(R.layout.component_flowinfoview_expanditemview_layout,
                            null);
            itemNameText = (TextView) rootView.findViewById(R.id.tv_itemName);
            arrowIcon = (ImageView) rootView.findViewById(R.id.iv_arrow);
            childContainer = (LinearLayout) rootView.findViewById(R.id.ll_container);

            setupListeners();

            addView(rootView);
        }

        private void setupListeners() {
            childContainer.setVisibility(View.GONE);
            setArrowDownOrUp(true);
            arrowIcon.setOnClickListener(this);
            itemNameText.setOnClickListener(this);
            // onClick handles only the arrow and name ids, so a click from the root reaches the
            // default branch unless the root carries one of those ids.
            rootView.setOnClickListener(this);
        }

        public void setItemName(String itemName) {
            itemNameText.setText(itemName);
        }

        /**
         * 设置箭头朝上或者朝下
         *
         * @param isDown
         *            true：朝下，false：朝上
         */
        private void setArrowDownOrUp(boolean isDown) {
            if (isDown) {
                arrowIcon.setImageResource(R.drawable.ic_arrow_down_gray);
            } else {
                arrowIcon.setImageResource(R.drawable.ic_arrow_up_gray);
            }
        }

        /**
         * 设置子项View
         *
         * @param childView
         *            子项View
         */
        public void addChildView(View childView) {
            if (childView != null) {
                childContainer.addView(childView);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                    // Toggles the same way as the outer view in child-open mode; this row has no
                    // host mode.
                    if (!expanded) {
                        childContainer.setVisibility(View.VISIBLE);
                        setArrowDownOrUp(false);
                    } else {
                        childContainer.setVisibility(View.GONE);
                        setArrowDownOrUp(true);
                    }
                    expanded = !expanded;
                    break;
                case R.id.tv_itemName:
                    // With no listener set, a click on the name does nothing.
                    if (nameClickListener != null) {
                        nameClickListener.onNameClick();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
