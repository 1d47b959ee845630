package com.welveren.gmcchh.framework.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import bh.j_2;

import image.target.ImageTarget;

/**
 * Forwards placeholder and error events to the callback after the base class handles them. On
 * success the callback runs first, then the bitmap is set on the view if one is present.
 */
final class CallbackBitmapTarget extends j_2<Bitmap> {

    final ImageTarget callback;
    final ImageView view;

    CallbackBitmapTarget(ImageTarget callback, ImageView view) {
       this.callback = callback;
       this.view = view;
    }

    @Override
    public void a(Drawable placeholder) {
        super.a(placeholder);
        callback.a(placeholder);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        super.a(e, errorDrawable);
        callback.a(e, errorDrawable);
    }

    @Override
    public void a(Bitmap bitmap,
                  bg.c_2<? super Bitmap> transition) {
        callback.a(bitmap, transition);
        if (view != null) view.setImageBitmap(bitmap);
    }
}
