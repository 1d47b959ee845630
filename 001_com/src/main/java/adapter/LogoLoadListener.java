/*
 * Receives ImageLoader callbacks for one ImageView and writes the outcome to that stored view
 * rather than to the view passed in. Only the failed and completed callbacks act; started and
 * cancelled do nothing.
 */
package adapter;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.welveren.gmcchh.R;
import com.nostra13.universalimageloader.core.assist.FailReason;

// Shows the loaded logo, or the default business logo when loading fails or yields no bitmap.
class LogoLoadListener implements ImageLoadingListener {
	final BusinessExpandableAdapter adapter;
	final ImageView imageView;

	LogoLoadListener(BusinessExpandableAdapter adapter, ImageView imageView) {
		super();
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The fallback logo is set as the view background, not as its image drawable.
		imageView.setBackgroundResource(R.drawable.business_group_new_logo);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A completed load with a null bitmap falls back the same way as a failure.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setBackgroundResource(R.drawable.business_group_new_logo);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
