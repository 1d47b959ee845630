package com.welveren.gmcchh.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 加载状态切换：内容、无数据/出错、加载中三个视图只显示一个；点击无数据视图时回调 listener 重新加载。
 */
public class LoadingViewHelper {

    private final View contentView;
    private final View emptyView;
    private final View loadingView;

    public LoadingViewHelper(View contentView, View emptyView, View loadingView,
            View.OnClickListener listener) {
        this.contentView = contentView;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        emptyView.setOnClickListener(listener);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(contentView);
    }

    public boolean isContentShown() {
        return contentView.getVisibility() == View.VISIBLE;
    }

    public void showError() {
        emptyView.setClickable(true);
        show(emptyView);
    }

    public void showError(String message) {
        showNoData(message, true);
    }

    public void showError(int messageRes) {
        showNoData(emptyView.getContext().getString(messageRes), true);
    }

    /**
     * @param clickable 无数据视图是否可点击重新加载
     */
    public void showNoData(String message, boolean clickable) {
        TextView text = findText(emptyView);
        if (text != null) {
            text.setText(message);
        }
        emptyView.setClickable(clickable);
        show(emptyView);
    }

    private void show(View view) {
        contentView.setVisibility(view == contentView ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(view == emptyView ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
