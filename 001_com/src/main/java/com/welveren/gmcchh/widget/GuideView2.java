/*
 * Draws a guide overlay that singles out one on-screen target. The constructor crops the target's
 * area from a screenshot and makes it round; given four coordinates, it also places a shrunken
 * ring image just below the target point. onDraw paints the ring, dims the whole view, then draws
 * an arrow, two prompt lines and the round target on top, so only the target stays undimmed. Every
 * touch is consumed.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.welveren.gmcchh.R;

/**
 * 引导图
 */
public class GuideView2 extends View {

	public static final String ACTION_DISMISS = "action_guideview_dismiss";
	public static final String ACTION_LOGIN = "action_guideview_login";
	public static final String KEYDOWN_TAG = GuideView2.class.getSimpleName()
			+ "_keydown_tag";
	private Context context;

	/**
	 * 触摸点x轴
	 */
	private float touchX = 0;

	/**
	 * 触摸点y轴
	 */
	private float touchY = 0;

	private Bitmap circleBitmap;

	private Bitmap arrowBitmap;

	private Bitmap targetBitmap;

	private Bitmap scaledCircle;

	private Bitmap screenshot;

	private float targetX;

	private float targetY;

	private float viewWidth;

	private float viewHeight;

	private float circleLeft;

	private float circleTop;

	private float circleRadius;

	private float circleCenterX;

	private float circleCenterY;

	private double scale = 1;

	/**
	 * Both prompt lines are drawn below the arrow in onDraw.
	 */
	private String primaryText = "登录做个有身份的人";

	private String secondaryText = "充值9.5折等你来体验";

	private Paint paint;

	/**
	 * coordinate holds targetX, targetY, view width and view height. Only with exactly four values are the
	 * circle fields set, and onDraw needs scaledCircle.
	 */
	public GuideView2(Context context, double scale, Bitmap screenshot,
			View target, float... coordinate) {
		super(context);
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		this.scale = scale;
		circleBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.userinfo_circle);
		arrowBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.guide_arrow);
		this.screenshot = screenshot;
		// With any other count, the target, size and circle fields stay 0 and scaledCircle stays
		// null.
		if (coordinate.length == 4) {
			this.targetX = coordinate[0];
			this.targetY = coordinate[1];
			viewWidth = coordinate[2];
			viewHeight = coordinate[3];
			Matrix matrix = new Matrix();
			matrix.postScale(0.9f, 0.9f);
			scaledCircle = Bitmap.createBitmap(circleBitmap, 0, 0,
					circleBitmap.getWidth(), circleBitmap.getHeight(), matrix,
					true);
			// Centres the 90-percent ring on targetX and starts it a thirtieth of its height below
			// targetY. The division is on ints, so a 150-pixel ring moves down 5 pixels.
			circleLeft = targetX - scaledCircle.getWidth() / 2;
			circleTop = targetY + scaledCircle.getHeight() / 30;
			circleCenterX = circleLeft + scaledCircle.getWidth() / 2;
			circleCenterY = circleTop + scaledCircle.getHeight() / 2;
			circleRadius = scaledCircle.getWidth() / 2;
		}
		// Crops a target-sized patch centred on the screenshot and lifted by a seventh of the
		// target height. For example, a 1080x1920 screenshot and a 200x140 target put the patch at
		// (440, 870).
		targetBitmap = Bitmap.createBitmap(this.screenshot, Math.round(this.screenshot.getWidth()/2 - target.getWidth()/2), Math.round(this.screenshot.getHeight()/2 - target.getHeight()/2 - target.getHeight()/7), target.getWidth(), target.getHeight());
 		targetBitmap = toCircleBitmap(targetBitmap);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(Math.round(viewWidth), Math.round(viewHeight));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// 画圆环
		canvas.drawBitmap(scaledCircle, circleLeft, circleTop, paint);
		// 画背景
		paint.setARGB(178, 0, 0, 0);
		// Drawn after the ring, this black layer with alpha 178 dims the ring along with the rest
		// of the view.
		canvas.drawRect(new Rect(0, 0, Math.round(viewWidth), Math.round(viewHeight)), paint);
		// Clears the dim colour so the arrow is drawn without it.
		paint.reset();
		
		// 画箭头
		canvas.drawBitmap(arrowBitmap, circleLeft + scaledCircle.getWidth() / 4, 
				circleTop + scaledCircle.getHeight() + scaledCircle.getHeight()/6, paint);
		// 画文字第一行
		paint.setColor(Color.WHITE);
		// Text size follows the scale, e.g. 23 at scale 1 and 35 at scale 1.5 (34.5 rounded).
		paint.setTextSize(Math.round(23 * scale));
		Rect bounds = new Rect();
		paint.getTextBounds(primaryText, 0, primaryText.length(), bounds );
		// The baseline sits below the arrow. h/6*4 is computed in ints, so a 150-pixel ring gives
		// 100.
		canvas.drawText(primaryText, viewWidth/2 - bounds.width()/2, 
				circleTop + scaledCircle.getHeight() + scaledCircle.getHeight()/6*4 + arrowBitmap.getHeight(), paint);
		// 画文字第二行
		Paint.FontMetrics fm = paint.getFontMetrics();
		float height = fm.bottom - fm.top;
		// Reuses the first line's bounds for x, so the two lines share a left edge instead of each
		// being centred.
		canvas.drawText(secondaryText, viewWidth/2 - bounds.width()/2, 
				height + (circleTop + scaledCircle.getHeight() + arrowBitmap.getHeight()*2.2f), paint);
		// 画圆形组件
		canvas.drawBitmap(targetBitmap, circleLeft, circleTop, paint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps all touches from reaching views under the overlay.
		return true;
	}

	/**
	 * Takes the largest square of the bitmap (the centred one if wide, the top one if tall) and
	 * masks it to a circle. For 200x140 the source spans x 30 to 170 and the result is 140x140.
	 */
	public Bitmap toCircleBitmap(Bitmap bitmap) {
		Rect rec = new Rect(0, // left
				0, // top
				0 + bitmap.getWidth(), // right
				0 + bitmap.getHeight());// bottom
		
		int dpWidth = rec.right - rec.left;
		int dpHeight = rec.bottom - rec.top;
		
		float srcLeft = 0;
		float srcTop = 0;
		float srcRight = 0;
		float srcBottom = 0;
		
		float dstLeft = 0;
		float dstTop = 0;
		float dstRight = 0;
		float dstBottom = 0;
		
		float size = 0;
		if (dpWidth <= dpHeight) {
			size = dpWidth / 2;
			srcLeft = 0;
			srcTop = 0;
			srcRight = dpWidth;
			srcBottom = dpWidth;
			
			dstLeft = 0;
			dstTop = 0; 
			dstRight = dpWidth;
			dstBottom = dpWidth;
			
			dpHeight = dpWidth;
		} else {
			size = dpHeight / 2;
			srcLeft = (dpWidth - dpHeight) / 2;
			srcTop = 0;
			srcRight = dpWidth - srcLeft;
			srcBottom = dpHeight;
			
			dstLeft = 0;
			dstTop = 0;
			dstRight = dpHeight;
			dstBottom = dpHeight;
			dpWidth = dpHeight;
		}
		// Both sides were made equal above, so the swapped arguments still give the same square.
		Bitmap targetImageBp = Bitmap.createBitmap(dpHeight, dpWidth,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(targetImageBp);
		Paint paint = new Paint();
		Rect srcRect = new Rect((int) srcLeft, (int) srcTop, (int) srcRight, (int) srcBottom);
		Rect dstRect = new Rect((int) dstLeft, (int) dstTop, (int) dstRight, (int) dstBottom);
		RectF r = new RectF(dstRect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		// A rounded rectangle whose radius is half the side is a circle. SRC_IN then keeps bitmap
		// pixels only where this circle was painted.
		canvas.drawRoundRect(r, size, size, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		return targetImageBp;
	}

}
