/*
 * Image-loader callback that puts a loaded bitmap into the ImageView given at construction. When
 * the load fails, or completes with no bitmap, it sets the business_child_logo drawable as that
 * view's background instead. Start and cancel events are ignored, and the adapter reference is
 * stored but not read here.
 */
package adapter;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.welveren.gmcchh.R;
import com.nostra13.universalimageloader.core.assist.FailReason;


/**
 * 默认Logo加载监听器
 */

class DefaultLogoLoadListener implements ImageLoadingListener {
    final BusinessExpandableAdapter adapter;
    final ImageView imageView;

    DefaultLogoLoadListener(final BusinessExpandableAdapter adapter, final ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // The fallback sets the background, not the image, so any bitmap already set on this
            // view stays drawn over it.
            imageView.setBackgroundResource(R.drawable.business_child_logo);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        imageView.setBackgroundResource(R.drawable.business_child_logo);
    }

}
