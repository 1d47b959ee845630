package screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

/**
 * 截屏：把视图画成图片交给回调（截不到时为null）
 */
public class ScreenShotHelper {

    public interface Callback {
        void onCaptured(Bitmap bitmap);
    }

    public ScreenShotHelper(Activity activity) {
    }

    public void capture(View view, Callback callback, boolean useDrawingCache, boolean copy) {
        Bitmap bitmap = null;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new android.graphics.Canvas(bitmap));
        }
        callback.onCaptured(bitmap);
    }
}
