/*
 * Draws a guide overlay: a dimmed layer, an arrow and two text lines below a circle around a
 * target point, and a round crop of a kept view drawn over that circle. The constructor decodes
 * the circle and arrow resources, derives the circle geometry from the coordinates and cuts the
 * kept region out of targetBitmap, so onDraw only paints those results. onTouchEvent turns a
 * release into a broadcast on the constructor's context: login if the finger was last inside the
 * circle, dismiss otherwise.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.content.Intent;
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

public class GuideView extends View {

	public static final String KEYDOWN_TAG = GuideView.class.getSimpleName() + "_keydown_tag";
	/**
	 * Intent actions sent by onTouchEvent: ACTION_LOGIN for a release inside the circle,
	 * ACTION_DISMISS for one outside it or for a multi-touch.
	 */
	public static final String ACTION_LOGIN = "action_guideview_login";// 登录
	public static final String ACTION_DISMISS = "action_guideview_dismiss"; // 取消指引

	/**
	 * Last single-pointer position from a down or move; the release test uses it instead of the up
	 * event's own point, and it is reset to 0 after each release.
	 */
	private float downX = 0;
	private float downY = 0;

	// 基于屏幕平铺的密度
	private double density = 1;
	// 相关图片
	private Bitmap circleBitmap, arrowBitmap, scaledCircleBitmap, targetBitmap, highlightBitmap;
	// 画笔
	private Paint paint;
	private Context context;

	// 展示的文字
	private String loginText = "登录做个有身份的人";
	private String rechargeText = "充值9.5折等你来体验";

	/**
	 * Target rectangle from the coordinates, plus the scaled circle's top-left corner, centre and
	 * radius; all stay 0 unless exactly four coordinates are given.
	 */
	private float targetX, targetY, targetWidth, targetHeight, circleLeft, circleTop, circleCenterX, circleCenterY, circleRadius;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param density
	 *            资源图片基于的density
	 * @param targetBitmap
	 *            目标颜色背景图
	 * @param topView
	 *            需要保留的View。要注意该View的位置布局，不要超出targetBitmap。
	 * @param coordinate
	 *            圆圈引导坐标 x,y,width，height。
	 */
	public GuideView(Context context, double density, Bitmap targetBitmap, View topView, float... coordinate) {
		super(context);
		// Set before the early return: a tap still broadcasts through it.
		this.context = context;
		// With any argument missing, no bitmaps are built, so onDraw returns before it would use
		// the still-null paint.
		if (targetBitmap == null || topView == null || coordinate == null) {
			return;
		}

		paint = new Paint();
		paint.setAntiAlias(true);
		this.density = density;

		circleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.userinfo_circle);
		arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_arrow);
		this.targetBitmap = targetBitmap;
		// Only a four-value array sets up the circle; otherwise scaledCircleBitmap stays null and
		// onDraw draws nothing.
		if (coordinate != null && coordinate.length == 4) {
			targetX = coordinate[0];
			targetY = coordinate[1];
			targetWidth = coordinate[2];
			targetHeight = coordinate[3];

			// 圆圈缩小
			Matrix scaleMatrix = new Matrix();
			scaleMatrix.postScale(0.9f, 0.9f);
			scaledCircleBitmap = Bitmap.createBitmap(circleBitmap, 0, 0, circleBitmap.getWidth(), circleBitmap.getHeight(), scaleMatrix, true);

			// 计算圆心位置
			circleLeft = targetX - scaledCircleBitmap.getWidth() / 2;
			// Uses integer halves of the scaled size: for a 180x180 scaled circle, left is targetX
			// - 90 and top is targetY - 6, so the centre is (targetX, targetY + 84) and the radius
			// is 90.
			circleTop = targetY - scaledCircleBitmap.getHeight() / 30;
			circleCenterX = circleLeft + scaledCircleBitmap.getWidth() / 2;
			circleCenterY = circleTop + scaledCircleBitmap.getHeight() / 2;

			circleRadius = scaledCircleBitmap.getWidth() / 2;
		}

		// 获取需要保留的图片
		int topViewLeft = Math.round(this.targetBitmap.getWidth() / 2 - topView.getWidth() / 2) - 1;
		// The kept region is cut from targetBitmap's centre and shifted up by two sevenths of the
		// view's height. For a 1080x1920 bitmap and a 200x200 view, left is 540 - 100 - 1 = 439
		// and top is 960 - 100 - 56 - 2 = 802. The crop has to lie inside the bitmap, or
		// createBitmap throws.
		int topViewTop = Math.round(this.targetBitmap.getHeight() / 2 - topView.getHeight() / 2 - topView.getHeight() / 7 * 2 - 2);
		highlightBitmap = Bitmap.createBitmap(this.targetBitmap, topViewLeft, topViewTop, topView.getWidth(), topView.getHeight());
		// Clipped to a circle, so the kept view shows through the dim layer as a round spot.
		highlightBitmap = toRoundBitmap(highlightBitmap);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(Math.round(targetWidth), Math.round(targetHeight));
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Every layer depends on these three bitmaps, so a partly built view draws nothing.
		if (arrowBitmap == null || scaledCircleBitmap == null || highlightBitmap == null) {
			return;
		}
		canvas.save();

		// 绘制背景色
		paint.setARGB(178, 0, 0, 0);
		// Alpha 178 of 255 dims the whole target area to about 70% black before the other layers
		// go on top.
		canvas.drawRect(new Rect(0, 0, Math.round(targetWidth), Math.round(targetHeight)), paint);
		// reset clears the colour and alpha, so the arrow bitmap is drawn without a tint.
		paint.reset();

		// 绘制引导箭头
		canvas.drawBitmap(arrowBitmap, circleLeft + scaledCircleBitmap.getWidth() / 4, circleTop + scaledCircleBitmap.getHeight() + scaledCircleBitmap.getHeight() / 6, paint);

		// 绘制引导文字
		paint.setColor(Color.WHITE);
		// Text size scales with the density passed to the constructor: 23 px at density 1, 69 px
		// at density 3.
		paint.setTextSize(Math.round(23 * density));
		Rect bounds = new Rect();
		paint.getTextBounds(loginText, 0, loginText.length(), bounds);
		// Centred horizontally by its measured width and placed below the circle, the arrow and a
		// further two thirds of the circle's height.
		canvas.drawText(loginText, targetWidth / 2 - bounds.width() / 2, circleTop + scaledCircleBitmap.getHeight() + scaledCircleBitmap.getHeight() / 6 * 4 + arrowBitmap.getHeight(), paint);

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
		// The second line reuses the first line's bounds, so both lines start at the same x; its
		// baseline is one font height, bottom minus top metric, below a point 2.2 arrow heights
		// under the circle.
		canvas.drawText(rechargeText, targetWidth / 2 - bounds.width() / 2, circleTop + scaledCircleBitmap.getHeight() + arrowBitmap.getHeight() * 2.2f + fontTotalHeight, paint);

		// 绘制需要高亮的图片
		canvas.drawBitmap(highlightBitmap, circleLeft, circleTop, paint);

		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A new intent is built for each event and carries the class's simple name as the
		// broadcast_sender extra.
		Intent intent = new Intent();
		intent.putExtra("broadcast_sender", GuideView.class.getSimpleName());
		// 防止多点触控
		if (event.getPointerCount() < 2) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Distance from the last down or move point to the circle centre; with radius 90,
				// a point 60 right of and 80 below the centre is 100 away, so the release
				// dismisses.
				double distance = Math.sqrt(Math.pow(circleCenterX - downX, 2) + Math.pow(downY - circleCenterY, 2));
				if (distance <= circleRadius) {
					intent.setAction(ACTION_LOGIN);
				} else {
					intent.setAction(ACTION_DISMISS);
				}
				context.sendBroadcast(intent);
				downX = 0;
				downY = 0;
				break;
			}
		} else {
			// Every event with two or more pointers sends a dismiss broadcast, so a single gesture
			// can send several.
			intent.setAction(ACTION_DISMISS);
			context.sendBroadcast(intent);
		}
		// Every event is consumed, so views underneath get no touches while the guide is shown.
		return true;
	}

	/**
	 * 生成圆角图片
	 * 
	 * @param bitmap
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// A portrait or square input keeps its top square, and a wider input keeps its
		// horizontally centred square. For 200x100, roundPx is 50 and clip is 50, giving src
		// (50,0,150,100) and dst (0,0,100,100).
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		// The output is a square of the shorter side, because width or height was set to that side
		// above.
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// A corner radius of half the side turns the rounded rect into a full circle, which serves
		// as the mask.
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps bitmap pixels only where the circle was painted and leaves the corners
		// transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}
