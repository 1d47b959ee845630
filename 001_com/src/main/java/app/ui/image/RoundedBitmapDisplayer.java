/*
 * Shows a loaded bitmap in an image view as a drawable with rounded corners, with a bit mask
 * choosing which corners are rounded. display wraps the bitmap in a RoundedDrawable. That drawable
 * paints the bitmap through a shader scaled to fill its bounds, draws one rounded rectangle, then
 * paints square patches over the corners left out of the mask.
 */
package app.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class RoundedBitmapDisplayer implements BitmapDisplayer {

    /**
     * Each corner has its own bit, so flags combine with |, and ALL_CORNERS is 15.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;
    public static final int ALL_CORNERS = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    protected int cornerRadius;
    protected int cornerFlags;

    /**
     * @param cornerRadius 圆角半径
     */
    public RoundedBitmapDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.cornerFlags = ALL_CORNERS;
    }

    /**
     * @param cornerRadius 圆角半径
     * @param cornerFlags  矩形的哪几个角为圆角，比如：CORNER_TOP_LEFT|RoundedBitmapDisplayer.CORNER_TOP_RIGHT 表示左上角和右上角为圆角
     */
    public RoundedBitmapDisplayer(int cornerRadius, int cornerFlags) {
        this.cornerRadius = cornerRadius;
        this.cornerFlags = cornerFlags;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only an ImageViewAware target is accepted; any other ImageAware throws before a drawable
        // is built.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, cornerFlags));
    }

    public static class RoundedDrawable extends Drawable {

        protected final float radius;

        private int cornerFlags;

        protected final RectF bitmapRect;
        protected final RectF boundsRect = new RectF();

        protected final BitmapShader shader;
        protected final Paint paint;

        public RoundedDrawable(Bitmap bitmap, int cornerRadius, int cornerFlags) {
            radius = cornerRadius;
            this.cornerFlags = cornerFlags;
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            boundsRect.set(0, 0, bounds.width(), bounds.height());

            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own, so aspect ratio is not kept: a 100x50 bitmap in
            // 200x200 bounds gets an x scale of 2 and a y scale of 4.
            shaderMatrix.setRectToRect(bitmapRect, boundsRect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            // boundsRect starts at 0,0 and holds only the bounds' width and height, so the rounded
            // rectangle is drawn at the canvas origin whatever the bounds' left and top are.
            canvas.drawRoundRect(boundsRect, radius, radius, paint);
            // 非圆角的角用直角矩形覆盖
            int flag = cornerFlags ^ 0xFF;
            // XOR with 0xFF sets the bits of the corners that were not chosen. With flags 3 (the
            // top two corners) the result is 0xFC, so only the two bottom squares are painted.
            // Each square is radius by radius and uses the same shader paint, so it fills that
            // corner with bitmap pixels.
            if ((flag & CORNER_TOP_LEFT) != 0) {
                canvas.drawRect(0, 0, radius, radius, paint);
            }
            if ((flag & CORNER_TOP_RIGHT) != 0) {
                canvas.drawRect(boundsRect.right - radius, 0, boundsRect.right, radius, paint);
            }
            if ((flag & CORNER_BOTTOM_LEFT) != 0) {
                canvas.drawRect(0, boundsRect.bottom - radius, radius, boundsRect.bottom, paint);
            }
            if ((flag & CORNER_BOTTOM_RIGHT) != 0) {
                canvas.drawRect(boundsRect.right - radius, boundsRect.bottom - radius, boundsRect.right, boundsRect.bottom, paint);
            }
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the rounded corners leave pixels uncovered.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }
    }
}
