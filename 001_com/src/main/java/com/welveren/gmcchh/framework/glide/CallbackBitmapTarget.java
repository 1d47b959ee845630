/*
 * Bridges a Glide bitmap target to an ImageTarget callback. Load start and failure go through
 * SimpleTarget's own handling and then to the callback, and a ready bitmap goes to the callback
 * and, when a view was given, into that view. GlideImageLoader builds one whenever a caller passes
 * a callback.
 */
package com.welveren.gmcchh.framework.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import image.target.ImageTarget;

final class CallbackBitmapTarget extends SimpleTarget<Bitmap> {

    final ImageTarget callback;
    final ImageView view;

    CallbackBitmapTarget(ImageTarget callback, ImageView view) {
       this.callback = callback;
       this.view = view;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        callback.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        callback.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(Bitmap bitmap,
                  GlideAnimation<? super Bitmap> transition) {
        // The callback sees the bitmap before the view is set; with a null view only the callback
        // receives it.
        callback.onResourceReady(bitmap, transition);
        if (view != null) view.setImageBitmap(bitmap);
    }
}
