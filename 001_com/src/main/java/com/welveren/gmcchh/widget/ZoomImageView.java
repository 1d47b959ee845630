/*
 * Shows a bitmap that starts fitted to the view and can be pinch-zoomed up to twice the fit scale,
 * dragged while zoomed, and reset to fit by a quick tap. onTouchEvent only updates the status,
 * scale, focus point and drag step, then calls invalidate. onDraw picks drawFit, drawZoom or
 * drawDrag by status, and those methods write back the offset, drawn size and fit scale that the
 * next touch reads. The view size they rely on is cached in onLayout, so layout has to happen
 * before drawing.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Date;

public class ZoomImageView extends View {

	// 普通状态
	public static final int STATE_NORMAL = 0x01;
	// 放大状态
	public static final int STATE_ZOOM_IN = 0x02;
	// 缩小状态
	public static final int STATE_ZOOM_OUT = 0x03;

	// 移动状态
	public static final int STATE_DRAG = 0x04;

	// 当前图片显示的状态
	private int status = STATE_NORMAL;

	// 获得该View的宽和高
	private int viewHeight;
	/**
	 * Cached in onLayout only when the size changes; drawFit and the drag limits read these
	 * values, so they are 0 until the first layout.
	 */
	private int viewWidth;

	// 上次按下去两点的中点
	private float focusX;
	private float focusY;

	// 当前图片的宽和高
	private float imageWidth;
	/**
	 * Scaled image size from the last fit or zoom draw; the drag limits and drawZoom's centring
	 * test use it.
	 */
	private float imageHeight;

	/**
	 * Drag step set by a one-finger move; drawDrag adds it to the offset and then zeroes it.
	 */
	private float dx;
	private float dy;

	// 要加载的图片
	private Bitmap bitmap;

	// 绘制图片用的矩阵
	private Matrix matrix = new Matrix();

	// 上次手指触碰屏幕坐标
	private float lastTouchX = -1;
	/**
	 * -1 in both means there is no previous point, so the next move starts with a zero step.
	 */
	private float lastTouchY = -1;

	// 记录X轴偏移量
	private float offsetX;
	// 记录Y轴偏移量
	private float offsetY;

	// 最小缩放比例
	private float minScale;
	// 当前的缩放比例
	private float scale;
	// 此次双指缩放造成的缩放比例变动
	private float scaleRatio;

	// 上次两手指间的距离
	private double lastDistance;

	/**
	 * Set to 0 when the finger moves more than 15 px or a pinch happens, so the release can't
	 * count as a tap.
	 */
	private long downTime = 0;

	private float downX = 0;

	private float downY = 0;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 为控件设置图片
	 * 
	 * @param bitmap
	 *            传入的图片
	 */
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			viewWidth = getWidth();
			viewHeight = getHeight();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 缩放比例为最小时允许父控件拦截触摸事件，否则禁止父控件拦截
		if (minScale == scale) {
			// At fit scale the parent may take the gesture; once zoomed in or out, this view keeps
			// it.
			getParent().requestDisallowInterceptTouchEvent(false);
		} else {
			getParent().requestDisallowInterceptTouchEvent(true);
		}

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downTime = new Date().getTime();
			downX = event.getX();
			downY = event.getY();
			break;
		// 触摸点离开
		case MotionEvent.ACTION_UP:
			lastTouchX = -1;
			lastTouchY = -1;
			// A release within 600 ms of the down, with no drag or pinch in between, counts as a
			// tap; a tap while zoomed or dragged resets to the fit view.
			if (new Date().getTime() - downTime < 600) {
				if (status != STATE_NORMAL) {
					scale = minScale;
					status = STATE_NORMAL;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
		// CANCEL is handled the same as a move.
		case MotionEvent.ACTION_CANCEL:
			switch (event.getPointerCount()) {
			case 1:
				// 拖拽事件
				float touchX;
				float touchY;

				touchX = event.getX();

				touchY = event.getY();

				// The first move after a down or a pointer change seeds the last point, which
				// gives a zero step.
				if (lastTouchX == -1 && lastTouchY == -1) {
					lastTouchX = touchX;
					lastTouchY = touchY;
				}
				status = STATE_DRAG;

				// 未放大采用适应模式 不允许拖拽
				if (scale == minScale) {
					// At fit scale the state goes back to normal, so onDraw refits the image and
					// the step is not applied.
					status = STATE_NORMAL;
				}

				dx = touchX - lastTouchX;
				dy = touchY - lastTouchY;

				// 向右移超过边界 则显示左边
				if (offsetX + dx > 0) {
					// A step that would open a gap at either edge is dropped whole, not cut to the
					// edge. With a view of 500, an image of 1000, offsetX -400 and dx -150, 500 +
					// 550 = 1050 > 1000, so dx becomes 0.
					dx = 0;
				} else if (viewWidth - (offsetX + dx) > imageWidth) {
					// 向左移超过边界 则显示右边
					dx = 0;
				}

				// The same limits apply vertically, against viewHeight and imageHeight.
				if (offsetY + dy > 0) {
					dy = 0;
				} else if (viewHeight - (offsetY + dy) > imageHeight) {
					dy = 0;
				}
				invalidate();

				lastTouchX = touchX;
				lastTouchY = touchY;
				float differenceX = Math.abs(touchX - downX);
				float differenceY = Math.abs(touchY - downY);
				// Movement of more than 15 px from the down point on either axis rules out a tap.
				if (differenceX > 15 || differenceY > 15) {
					downTime = 0;
				}
				break;
			// 两点触摸事件
			case 2:
				// 计算两点中点
				calculateMidpoint(event);

				// 计算当前两点间距
				double distance = getDistance(event);

				// A growing spread means zoom in; an equal or shrinking spread means zoom out.
				if (distance > lastDistance) {
					status = STATE_ZOOM_IN;
				} else {
					status = STATE_ZOOM_OUT;
				}

				// 当放大或者缩小完成 不重新绘制图片
				if ((status == STATE_ZOOM_IN && scale < minScale * 2)
						|| status == STATE_ZOOM_OUT) {
					// The ratio is taken against the spread of the last applied step. With a fit
					// scale of 0.5, a scale of 0.95 and a spread that goes from 200 to 220, the
					// ratio is 1.1 and the scale becomes 1.045, capped to 1.0. While zoom-in is
					// blocked at the cap, lastDistance keeps its old value.
					scaleRatio = (float) (distance / lastDistance);
					scale = scale * scaleRatio;
					if (scale > minScale * 2) {
						scale = minScale * 2;
					}
					invalidate();
					lastDistance = distance;
				}
				downTime = 0;
				break;
			}

			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				// The second finger landing sets the baseline spread for the first pinch move.
				lastDistance = getDistance(event);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// A count of 2 here means going from two fingers to one. Clearing the last point keeps
			// the remaining finger's drag from jumping, and a pinch that ended below fit scale
			// snaps back.
			if (event.getPointerCount() == 2) {
				lastTouchX = -1;
				lastTouchY = -1;

				if (scale < minScale) {
					scale = minScale;
					status = STATE_NORMAL;
					invalidate();
				}
			}
			break;

		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (status) {
		case STATE_NORMAL:
			drawFit(canvas);
			break;
		case STATE_ZOOM_IN:
		case STATE_ZOOM_OUT:
			drawZoom(canvas);
			break;
		case STATE_DRAG:
			drawDrag(canvas);
			break;
		default:
			// Any other status set through setStatus is drawn with the last matrix unchanged.
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, matrix, null);
			}
			break;
		}
	}

	/**
	 * 按当前缩放比例绘制图片
	 */
	private void drawZoom(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		matrix.reset();
		matrix.postScale(scale, scale);

		float startX = 0f;
		float startY = 0f;

		// 当前宽和当前高
		float currentWidth = bitmap.getWidth() * scale;
		float currentHeight = bitmap.getHeight() * scale;

		// An image narrower than the view, judged by the width from the last draw, is centred.
		// Otherwise the offset moves so that the image point under the pinch midpoint stays in
		// place, then is clamped to the edges. With offsetX -100, focusX 200 and ratio 1.5, this
		// gives -150 - 100 = -250; the point 300 px in grows to 450, and -250 + 450 = 200.
		if (imageWidth < viewWidth) {
			startX = (viewWidth - currentWidth) / 2;
		} else {
			startX = offsetX * scaleRatio + focusX * (1 - scaleRatio);
			if (startX > 0) {
				startX = 0;
			} else if (viewWidth - startX > currentWidth) {
				startX = viewWidth - currentWidth;
			}
		}

		if (imageHeight < viewHeight) {
			startY = (viewHeight - currentHeight) / 2;
		} else {
			startY = offsetY * scaleRatio + focusY * (1 - scaleRatio);
			if (startY > 0) {
				startY = 0;
			} else if (viewHeight - startY > currentHeight) {
				startY = viewHeight - currentHeight;
			}
		}

		matrix.postTranslate(startX, startY);

		// 将起始偏移点作为下一次缩放的基准起点
		offsetX = startX;
		offsetY = startY;

		// The new size feeds the next step's centring test and the drag limits.
		imageWidth = currentWidth;
		imageHeight = currentHeight;
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * 按拖动后的偏移量绘制图片
	 */
	private void drawDrag(Canvas canvas) {
		// The drag step is added to the stored offset once and then cleared, so offsets accumulate
		// across moves.
		matrix.reset();
		float newOffsetX = offsetX + dx;
		float newOffsetY = offsetY + dy;

		// The scale is applied before the translate, so the offset stays in view pixels at any
		// scale.
		matrix.postScale(scale, scale);
		matrix.postTranslate(newOffsetX, newOffsetY);

		// 将拖动后的偏移量作为缩放的基准点
		offsetX = newOffsetX;
		offsetY = newOffsetY;
		dx = 0;
		dy = 0;
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * Scales by the side that overflows the view by the larger ratio and centres the other axis. It also resets
	 * minScale and scale on every draw. Example: a 1000x500 bitmap in a 500x800 view gives
	 * proportion 0.5, an image of 500x250, and offsetY (800 - 250) / 2 = 275.
	 */
	private void drawFit(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		matrix.reset();
		int bitHeight = bitmap.getHeight();
		int bitWidth = bitmap.getWidth();
		if (bitWidth > viewWidth || bitHeight > viewHeight) {
			// Compares aspect ratios by cross-multiplying in float, which needs no division.
			if (bitWidth * (float) viewHeight > bitHeight * (float) viewWidth) {
				float proportion = viewWidth / (bitWidth * 1.0f);
				matrix.postScale(proportion, proportion);
				float distance = (viewHeight - bitHeight * proportion) / 2;
				matrix.postTranslate(0, distance);

				// 记录偏移量
				offsetY = distance;
				offsetX = 0;
				minScale = proportion;
				scale = minScale;
			} else {
				float proportion = viewHeight / (bitHeight * 1.0f);
				matrix.postScale(proportion, proportion);
				float distance = (viewWidth - bitWidth * proportion) / 2;
				matrix.postTranslate(distance, 0);

				// 记录偏移量
				offsetX = distance;
				offsetY = 0;
				minScale = proportion;
				scale = minScale;
			}
			imageWidth = bitWidth * minScale;
			imageHeight = bitHeight * minScale;
		} else {
			// 图片小于控件时等比放大至适应控件并居中
			float proportion = Math.min(viewWidth / (bitWidth * 1.0f), viewHeight / (bitHeight * 1.0f));
			// A bitmap that fits inside the view is enlarged by the smaller axis ratio. A 200x100
			// bitmap in a 500x800 view gets min(2.5, 8) = 2.5, a 500x250 image, and offsets of 0
			// and 275.
			matrix.postScale(proportion, proportion);
			float distance = (viewHeight - bitHeight * proportion) / 2;
			float distanceX = (viewWidth - bitWidth * proportion) / 2;
			matrix.postTranslate(distanceX, distance);

			// 记录偏移量
			offsetY = distance;
			offsetX = distanceX;
			minScale = proportion;
			scale = minScale;
			imageWidth = bitWidth * minScale;
			imageHeight = bitHeight * minScale;
		}
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * 计算两个手指之间的距离
	 * 
	 * @param event
	 */
	private double getDistance(MotionEvent event) {
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		// Straight-line distance between pointer indexes 0 and 1, so the event needs at least two
		// pointers.
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * 计算两点中点
	 * 
	 * @param event
	 */
	private void calculateMidpoint(MotionEvent event) {
		float x0 = event.getX(0);
		float y0 = event.getY(0);

		float x1 = event.getX(1);
		float y1 = event.getY(1);

		focusX = (x0 + x1) / 2;
		focusY = (y0 + y1) / 2;
	}

	public int getCurrentStatus() {
		return status;
	}

	public int setStatus(int status) {
		// Setting normal also returns the scale to the fit value so the next draw refits; the
		// given status is returned unchanged.
		if (status == STATE_NORMAL) {
			scale = minScale;
		}
		this.status = status;
		return status;
	}
}
