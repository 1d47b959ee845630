/*
 * Receives the bitmap loaded for the shortcut icon and stores it on the presenter, together with
 * the name captured at creation. The start and failure callbacks do nothing, so a failed load
 * leaves the presenter's icon and name unchanged.
 */
package shortcut;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;

import image.target.ImageTarget;

class IconTarget implements ImageTarget<Bitmap> {

    final ShortcutPresenter presenter;
    final String name;

    IconTarget(ShortcutPresenter presenter, String name) {
        this.presenter = presenter;
        this.name = name;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {}

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {}

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
        presenter.icon = resource;
        presenter.shortcutName = name;
    }

}
