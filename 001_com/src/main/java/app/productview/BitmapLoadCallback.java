/*
 * Receives a Glide bitmap load for one ImageView in ProductDetailsExpandableAdapter; when a
 * non-null bitmap arrives it sizes the view to full screen width and shows it, while load start
 * and failure leave the view unchanged.
 */
package app.productview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import image.target.ImageTarget;

class BitmapLoadCallback implements ImageTarget<Bitmap> {

    final ProductDetailsExpandableAdapter adapter;
    final ImageView imageView;

    BitmapLoadCallback(ProductDetailsExpandableAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (resource != null) {
            // Resource id 0 clears the view's background before the bitmap goes in.
            imageView.setBackgroundResource(0);
            int imgHeight = adapter.computeImageHeight(resource);
            // The height from computeImageHeight keeps the bitmap's aspect ratio at screen width;
            // it is written into the existing layout params, which must not be null, and
            // requestLayout applies it.
            imageView.getLayoutParams().height = imgHeight;
            imageView.setAdjustViewBounds(true);
            imageView.requestLayout();
            imageView.setImageBitmap(resource);
        }
    }
	
}
