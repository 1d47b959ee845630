/*
 * Builds a GuideView from a snapshot of homeUnLoginLayout, adds it to the guide layout, and then
 * hides the hollow round image.
 */
package app.home.fragment;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import com.welveren.gmcchh.widget.GuideView;

class GuideViewAdder implements Runnable {
    final HomeFragment fragment;

    GuideViewAdder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The view is measured at its natural size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        fragment.homeUnLoginLayout.measure(widthSpec, heightSpec);
        // The halves come from integer division before the float conversion, so a width of 135
        // gives 67.0.
        float centerX = fragment.homeUnLoginLayout.getWidth() / 2;
        float centerY = fragment.homeUnLoginLayout.getHeight() / 2;
        DisplayMetrics metrics = new DisplayMetrics();
        fragment.homeActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The scale passed to GuideView is the layout height divided by 134, so a height of 268
        // pixels gives 2.0.
        double density = fragment.homeUnLoginLayout.getHeight() / 134.0;
        fragment.homeUnLoginLayout.setDrawingCacheEnabled(true);
        fragment.homeUnLoginLayout.buildDrawingCache();
        // The drawing cache bitmap holds the layout's rendered image and is handed to GuideView
        // along with the head view and the screen size.
        Bitmap drawingCache = fragment.homeUnLoginLayout.getDrawingCache();
        GuideView guideView = new GuideView(fragment.homeActivity,
                density, drawingCache, fragment.userInfoHead, centerX, centerY, metrics.widthPixels, metrics.heightPixels);
        fragment.guideLayout.addView(guideView);
        fragment.hollowRoundImage.setVisibility(View.INVISIBLE);
    }
}
