/*
 * Runs on every global layout pass of the screen and hides handleLayout while the soft keyboard
 * looks open, then shows it again once the keyboard is gone.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProductAreaOptimizationFlowShift screen;

    KeyboardVisibilityListener(ProductAreaOptimizationFlowShift screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        // 根布局与内容布局高度差超过100时视为软键盘已弹出
        if (screen.contentLayout.getRootView().getHeight() - screen.contentLayout.getHeight() > 100) {
            // For example, a root height of 1920 and a content height of 1100 differ by 820, so
            // the layout is hidden.
            screen.handleLayout.setVisibility(View.GONE);
        } else {
            screen.handleLayout.setVisibility(View.VISIBLE);
        }
    }
}
