package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 抽象的适配器
 */
public abstract class AbstractWheelAdapter2 extends AbstractWheelAdapter {

    /**
     * 文本视图资源
     */
    public static final int ITEM_RESOURCE_TEXT_VIEW = -1;

    /**
     * 无资源
     */
    protected static final int NO_RESOURCE = 0;

    // color values
    /**
     * 默认的文本颜色
     */
    public static final int DEFAULT_TEXT_COLOR = 0xFF101010;

    /**
     * 被选中的文本颜色
     */
    public static final int SELECTED_TEXT_COLOR = 0xFF700070;

    /**
     * 默认的文本大小
     */
    public static final int DEFAULT_TEXT_SIZE = 24;

    private int textColor = DEFAULT_TEXT_COLOR;

    private int textSize = DEFAULT_TEXT_SIZE;

    /**
     * 字体资源
     */
    protected int itemResource;

    /**
     * 字体项的资源
     */
    protected int itemTextResource;

    /**
     * 空的字体项
     */
    protected int emptyItemResource;

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 布局窗口服务类
     */
    protected LayoutInflater inflater;

    /**
     * 构造函数
     *
     * @param context           上下文
     * @param itemResource      字体项目资源
     * @param itemTextResources 字体项目资源
     */
    protected AbstractWheelAdapter2(Context context, int itemResource,
                                    int itemTextResources) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResources;

        // The inflater is used only for items given as a layout resource.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * the constructor.
     *
     * @param context      the current context
     * @param itemResource the resource ID for a layout file containing a TextView to
     *                     use when instantiating items views
     */
    protected AbstractWheelAdapter2(Context context, int itemResource) {
        // NO_RESOURCE as the text resource means the item view itself must be the TextView.
        this(context, itemResource, NO_RESOURCE);
    }

    /**
     * 构造方法
     *
     * @param context
     */
    protected AbstractWheelAdapter2(Context context) {
        // By default each item is a plain TextView built in code, and that view holds the text
        // itself.
        this(context, ITEM_RESOURCE_TEXT_VIEW);
    }

    // Getters and setters
    /**
     * 得到字体颜色
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 设置字体颜色
     *
     * @param textColor
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 获取文本大小
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * 设置文本大小
     *
     * @param textSize
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * 获取字体项目资源
     *
     * @return the item resource ID
     */
    public int getItemResource() {
        return itemResource;
    }

    /**
     * 设置字体项目资源
     *
     * @param itemResource the new item resource
     */
    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    /**
     * 获取字体项目资源标识
     *
     * @return the item text resource ID
     */
    public int getItemTextResource() {
        return itemTextResource;
    }

    /**
     * 设置字体项目资源标识
     *
     * @param itemTextResource the new item text resource ID
     */
    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    /**
     * 获取空项目资源标识
     *
     * @return 空项目资源标识
     */
    public int getEmptyItemResource() {
        return emptyItemResource;
    }

    /**
     * 设置空字体项的资源标识
     *
     * @param emptyItemResource
     */
    public void setEmptyItemResource(int emptyItemResource) {
        this.emptyItemResource = emptyItemResource;
    }

    // Adapter
    @Override
    public android.view.View getView(int index, android.view.View cachedView,
                                     ViewGroup parent) {
        View view = null;
        // Out-of-range indexes return null instead of a view.
        if (index >= 0 && index < getItemsCount()) {
            view = cachedView;
            if (view == null) {
                view = createView(itemResource, parent);
            }

            TextView textView = findTextView(view, itemTextResource);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null text is shown as an empty string.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);

                // Styling is applied only to TextViews built in code; layouts given as resources
                // keep their own styling.
                if (itemResource == ITEM_RESOURCE_TEXT_VIEW) {
                    configureTextView(textView);
                }
            }
        }
        return view;
    }

    /**
     * 获取空项目
     *
     * @param cachedView
     * @param parent
     */
    @Override
    public android.view.View getEmptyView(View cachedView, ViewGroup parent) {
        // The empty resource defaults to 0, for which createView returns null, so there is no
        // empty view unless a cached one is passed.
        View view = cachedView;
        if (view == null) {
            view = createView(emptyItemResource, parent);
        }

        if (emptyItemResource == ITEM_RESOURCE_TEXT_VIEW
                && view instanceof TextView) {
            configureTextView((TextView) view);
        }
        return view;
    }

    /**
     * 获取指定下标的文本
     *
     * @param index the item index
     * @return the item text or null
     */
    protected abstract CharSequence getItemText(int index);

    /**
     * 配置字体视图
     *
     * @param view
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        // TextView.setTextSize without a unit takes sp, so the default 24 means 24sp.
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }

    /**
     * 查找text视图
     *
     * @param view
     * @param textResource
     */
    private TextView findTextView(View view, int textResource) {
        TextView text = null;
        try {
            // With NO_RESOURCE, the view itself is used if it is a TextView; otherwise no text is
            // set.
            if (textResource == NO_RESOURCE && view instanceof TextView) {
                text = (TextView) view;
            } else if (textResource != NO_RESOURCE) {
                text = (TextView) view.findViewById(textResource);
            }
        } catch (ClassCastException e) {
            // A resource id that points to something other than a TextView fails here with
            // IllegalStateException.
            throw new IllegalStateException(
                    "AbstractWheelAdapter requires the resource ID to be a TextView",
                    e);
        }
        return text;
    }

    /**
     * 创建视图
     *
     * @param resource 项目资源
     * @param parent   父视图
     */
    private View createView(int resource, ViewGroup parent) {
        // NO_RESOURCE yields null and -1 a new TextView. Any other value is inflated as a layout
        // without attaching it to parent.
        switch (resource) {
            case NO_RESOURCE:
                return null;
            case ITEM_RESOURCE_TEXT_VIEW:
                return new TextView(context);
            default:
                return inflater.inflate(resource, parent, false);
        }
    }
}
