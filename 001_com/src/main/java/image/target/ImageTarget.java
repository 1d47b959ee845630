/*
 * Callback for one image load with a Glide animation: load started, load failed, or resource
 * ready.
 */
package image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * ImageTarget 类<br>
 *
 */
public interface ImageTarget<T> {
    void onLoadStarted(Drawable placeholderDrawable);
    void onLoadFailed(Exception e, Drawable errorDrawable);
    void onResourceReady(T drawable, GlideAnimation<? super T> transition);
}
