/*
 * Dialog that sets its content from a layout and centres its window. The window is sized from a
 * width and height in density-independent units times the screen density, so 300 at density 2.0
 * becomes 600 pixels.
 */
package com.welveren.gmcchh.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 缩放功能
 */
public class ScaledDialog extends Dialog {

    /**
     * 默认的最长的宽度
     */
    private static int defaultWidth = 0;

    /**
     * 默认的最长的高度
     */
    private static int defaultHeight = 0;

    /**
     * The window wraps its content in both width and height.
     */
    public ScaledDialog(Context context, int layout, int style) {
        // defaultWidth and defaultHeight are 0 and never change, so the chained constructor sets a
        // 0 by 0 size that the following setLayout call replaces.
        this(context, defaultWidth, defaultHeight, layout, style);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public ScaledDialog(Context context, int width, int height, int layout,
            int style) {
        super(context, style);
        setContentView(layout);
        // set window params
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // set width,height by density and gravity
        float density = getDensity(context);
        // The cast truncates, so 101 at density 1.5 gives 151.
        params.width = (int) (width * density);
        params.height = (int) (height * density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * 获取设备密度
     */
    private float getDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

}
