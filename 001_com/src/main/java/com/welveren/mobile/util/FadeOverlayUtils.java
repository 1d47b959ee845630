/*
 * Shows a full-window image overlay that fades in and is dismissed by tapping it, and decodes
 * resources at reduced size. Each show method builds an ImageView with the given drawable as its
 * background and starts fading_in. It then attaches a listener whose onClick receives the overlay
 * itself, so that same view is animated out and removed from the parent it was added to.
 * decodeSampledResource reads the resource bounds first, passes them to calculateInSampleSize, and
 * decodes again with the result.
 */
package com.welveren.mobile.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welveren.gmcchh.R;

public class FadeOverlayUtils {
	public static void showFadingOverlay(Activity activity,int fadeViewId) {
     
		/**
		 * 找到framelayout
		 */
		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		// android.R.id.content is the frame holding the activity's own layout, so the overlay is
		// added on top of that layout.
		FrameLayout layout = (FrameLayout) decorView.findViewById(android.R.id.content);

		/**
		 * 创建imageview，在点击、切换后使用进场动画
		 */
		ImageView fadeView = new ImageView(activity);
		fadeView.setScaleType(ImageView.ScaleType.FIT_XY);
		
		final Animation fadinginAnim = AnimationUtils.loadAnimation(activity, R.anim.fading_in);
		fadeView.startAnimation(fadinginAnim);

		/**
		 * imageview添加点击事件，点击后使用退场动画
		 */
		fadeView.setOnClickListener(new FadeOutClickListener(activity,fadeView,layout));

		
		fadeView.setBackgroundResource(fadeViewId);
		layout.addView(fadeView);
	}
	
	public static void showFadingOverlayOnRoot(Activity activity,int fadeViewId) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        // The decor view's first child is used as the parent, so the overlay can cover more than
        // the content frame.
        final ViewGroup viewGroup = (ViewGroup) decorView.getChildAt(0);

        final ImageView fadeView = new ImageView(activity);
        // The decor view's size is read at call time; before the window has been laid out both
        // values are 0.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(decorView.getWidth(),decorView.getHeight());
        fadeView.setLayoutParams(params);
        
        fadeView.setScaleType(ImageView.ScaleType.FIT_XY);

        final Animation fadinginAnim = AnimationUtils.loadAnimation(activity, R.anim.fading_in);
        fadeView.startAnimation(fadinginAnim);

        fadeView.setOnClickListener(new FadeOutViewGroupClickListener(activity,fadeView,viewGroup));
        
        fadeView.setBackgroundResource(fadeViewId);
        viewGroup.addView(fadeView);
    }

	public static Bitmap decodeSampledResource(Resources res,int fadeViewId,int reqWidth,int reqHeight){
		BitmapFactory.Options options = new BitmapFactory.Options();
		
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, fadeViewId, options); //初始化options
		
		// Must sit between the two decodes, because the first decode only fills the outWidth and
		// outHeight that calculateInSampleSize reads.
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, fadeViewId, options);
	}
	
	/**
	 * 计算出合适的options.inSampleSize值
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    if (height > reqHeight || width > reqWidth) {
	        final int halfHeight = height / 2;
	        final int halfWidth = width / 2;
	        // Each doubling is taken only while both halved sizes still exceed the request, so the
	        // result is a power of two and sampling never pushes a side below its requested size.
	        // Example: 2000x1500 with a 500x500 request halves to 1000x750; both exceed 500, so
	        // the value becomes 2. Then 1000/2 = 500 is not above 500, so 2 is returned and the
	        // image decodes at 1000x750.
	        while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
	            inSampleSize *= 2;
	        }
	    }
	    return inSampleSize;
	}
}
