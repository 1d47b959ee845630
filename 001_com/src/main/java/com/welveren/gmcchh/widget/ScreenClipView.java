/*
 * Draws a bitmap at a given offset, but only inside a band across the full screen width from four
 * tenths to half of the screen height. On a 1920-pixel screen that band is rows 768 to 960. The
 * screen size is read once, in the constructor.
 */
package com.welveren.gmcchh.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welveren.mobile.util.DeviceInfo;

public class ScreenClipView extends View {

    private Bitmap bitmap = null;

    private int offsetX = 0;
    private int offsetY = 0;

    private int screenWidth = 0;
    private int screenHeight = 0;

    private Activity activity;

    public ScreenClipView(Context context, Activity activity) {
        super(context);
        this.activity = activity;

        screenWidth = DeviceInfo.getInstance().getScreenSize(this.activity)[0];
        screenHeight = DeviceInfo.getInstance().getScreenSize(this.activity)[1];
    }

    private int padding = 5;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.clipRect(0, screenHeight / 10 * 4, screenWidth, screenHeight / 2);
        canvas.drawBitmap(bitmap, offsetX, offsetY, null);
    }

    /**
     * Only stores the values, so the bitmap must be set before the first draw, and triggering a
     * redraw is left to the caller.
     */
    public void setImage(Bitmap bitmap, int offsetX, int offsetY) {
        this.bitmap = bitmap;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
