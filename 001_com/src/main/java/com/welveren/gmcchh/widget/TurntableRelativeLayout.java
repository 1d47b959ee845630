/*
 * Lays out an eight-slot prize wheel inside a square RelativeLayout and draws a ring of marker
 * bitmaps around it. The host first calls relayout with screen sizes, which looks up each slot's
 * icon, face and name views and sets left margins on some of them. bindPrizes then fills those
 * views from a list of WheelInfoBean, so it depends on relayout having run. onDraw places 24 outer
 * and 8 inner points on arcs while idle and draws a red bitmap on every outer point. After
 * startSpin sets spinning, the points stay where they are and a moving run of green bitmaps is
 * drawn over them on each redraw.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.WheelInfoBean;

import java.util.ArrayList;

/**
 * 转盘RelativeLayout
 */
public class TurntableRelativeLayout extends RelativeLayout {

	/**
	 * Kept so the marker bitmaps can be decoded again from resources after they have been
	 * recycled.
	 */
	private Context context;
	/** screenHeight的三分之一 */
	private int ringOffset = 0;
	/**
	 * Views for slots 1 to 8, assigned only by relayout's helpers; they stay null until relayout
	 * runs. Slot 1 has no face view.
	 */
	private ImageView prize1Icon;
	private ImageView prize8Icon;
	private ImageView prize2Icon;
	private ImageView prize3Icon;
	private ImageView prize4Icon;
	private ImageView prize5Icon;
	private ImageView prize6Icon;
	private ImageView prize7Icon;
	private ImageView prize4Face;
	private ImageView prize5Face;
	private ImageView prize8Face;
	private ImageView prize2Face;
	private ImageView prize7Face;
	private ImageView prize6Face;
	private ImageView prize3Face;
	private TextView prize1Name;
	private TextView prize8Name;
	private TextView prize6Name;
	private TextView prize7Name;
	private TextView prize2Name;
	private TextView prize5Name;
	private TextView prize4Name;
	private TextView prize3Name;

	/**
	 * Decoded in init and decoded again by onDraw or drawSpinPoints if found recycled.
	 */
	private Bitmap redPointBitmap;
	private Bitmap greenPointBitmap;
	/**
	 * 24 Point objects whose coordinates layoutPointsOnArc overwrites in place; the list size,
	 * fixed in init, also sets the spacing along the arc.
	 */
	private ArrayList<Point> outerPoints;
	private ArrayList<Point> innerPoints;
	/**
	 * Square around the wheel, built on the first onDraw and then kept, so a later size change
	 * does not update it.
	 */
	private RectF wheelRect;
	/**
	 * Shows the same placeholder drawable while loading, for an empty URI and on failure, and
	 * caches loaded images in memory and on disk.
	 */
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.shake_if_off_apple)
				.showImageForEmptyUri(R.drawable.shake_if_off_apple)
				.showImageOnFail(R.drawable.shake_if_off_apple).cacheInMemory(true).cacheOnDisk(true).build();

	/** 一个设置drawBitmap的画笔 */
	private Paint paint;

	/**
	 * Chooses between idle drawing, which recomputes point positions, and spin drawing, which
	 * keeps them and adds the green run; within this class only startSpin sets it, and it is
	 * package-visible.
	 */
	boolean spinning = false;

	/** 转动点旋转时的序号 */
	private int spinIndex = 0;

	/** 外圈点的数量 */
	private int pointCount = 0;

	/** mainIv宽度 */
	private int imgWidth;

	public TurntableRelativeLayout(Context context) {
		this(context, null);
	}

	public TurntableRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TurntableRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context);
	}

	/**
	 * Creates only the drawing resources and point storage; child view lookups wait for relayout.
	 */
	private void init(Context context) {
		this.context = context;

		imgWidth = (int) context.getResources().getDimension(
				R.dimen.luck_draw_img_width);
		paint = new Paint();
		loadRedPoint();
		loadGreenPoint();

		outerPoints = new ArrayList<Point>();
		for (int i = 0; i < 24; i++)
			outerPoints.add(new Point());

		// Caches 24 as the modulus drawSpinPoints uses to wrap spinIndex.
		pointCount = outerPoints.size();

		innerPoints = new ArrayList<Point>();
		for (int i = 0; i < 8; i++)
			innerPoints.add(new Point());
	}

	private void loadGreenPoint() {
		greenPointBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.shake_if_off_green_point);
	}

	private void loadRedPoint() {
		redPointBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.shake_if_off_red_point);
	}

	/** 代码重新布局 */
	public void relayout(int screenWidth, int screenHeight) {
		// Must run before bindPrizes. ringOffset is set first because layoutPrize5 and
		// layoutPrize8 read it. Only slots 1, 4, 5 and 8 get new margins; the other helpers just
		// look up views.
		ringOffset = screenHeight / 3;
		layoutPrize1(screenHeight);
		findPrize2Views(screenHeight);
		findPrize3Views(screenHeight);
		layoutPrize4(screenHeight);
		layoutPrize5(screenWidth, screenHeight);
		findPrize6Views(screenHeight);
		findPrize7Views(screenHeight);
		layoutPrize8(screenWidth, screenHeight);
	}

	/**
	 * Forces a square: the view takes its width from the incoming spec, then children are measured
	 * with that width as an exact height too, so a 1080 px wide spec gives a 1080 × 1080 layout
	 * whatever height was offered.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));

		int childWidthSize = getMeasuredWidth();
		widthMeasureSpec = MeasureSpec
				.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		heightMeasureSpec = widthMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void layoutPrize1(int screenHeight) {
		prize1Icon = (ImageView) findViewById(R.id.iv_sharkLuckDraw1Iv);
		prize1Name = (TextView) findViewById(R.id.tv_sharkLuckDraw1TypeName);

		RelativeLayout.LayoutParams params = (LayoutParams) prize1Icon
				.getLayoutParams();
		// With screenHeight 1400 the icon's left margin is 1400 + 100 = 1500 and the name's is
		// 1400 + 107 = 1507; the other margins are kept from the XML.
		params.setMargins(screenHeight + screenHeight / 14, params.topMargin,
				params.rightMargin, params.bottomMargin);
		prize1Icon.setLayoutParams(params);

		params = (LayoutParams) prize1Name.getLayoutParams();
		params.setMargins(screenHeight + screenHeight / 13, params.topMargin,
				params.rightMargin, params.bottomMargin);
		prize1Name.setLayoutParams(params);
	}

	private void findPrize2Views(int screenHeight) {
		prize2Icon = (ImageView) findViewById(R.id.iv_sharkLuckDraw2Iv);
		prize2Face = (ImageView) findViewById(R.id.iv_sharkLuckDraw2Face);
		prize2Name = (TextView) findViewById(R.id.tv_sharkLuckDraw2TypeName);
	}

	private void findPrize3Views(int screenHeight) {
		prize3Icon = (ImageView) findViewById(R.id.iv_sharkLuckDraw3Iv);
		prize3Face = (ImageView) findViewById(R.id.iv_sharkLuckDraw3Face);
		prize3Name = (TextView) findViewById(R.id.tv_sharkLuckDraw3TypeName);
	}

	private void layoutPrize4(int screenHeight) {
		prize4Icon = (ImageView) findViewById(R.id.iv_sharkLuckDraw4Iv);
		prize4Face = (ImageView) findViewById(R.id.iv_sharkLuckDraw4Face);
		prize4Name = (TextView) findViewById(R.id.tv_sharkLuckDraw4TypeName);

		RelativeLayout.LayoutParams params = (LayoutParams) prize4Icon
				.getLayoutParams();
		params.setMargins(screenHeight + screenHeight / 14, params.topMargin,
				params.rightMargin, params.bottomMargin);
		prize4Icon.setLayoutParams(params);

		params = (LayoutParams) prize4Name.getLayoutParams();
		params.setMargins(screenHeight + screenHeight / 13, params.topMargin,
				params.rightMargin, params.bottomMargin);
		prize4Name.setLayoutParams(params);
	}

	private void layoutPrize5(int screenWidth, int screenHeight) {
		prize5Icon = (ImageView) findViewById(R.id.iv_sharkLuckDraw5Iv);
		prize5Face = (ImageView) findViewById(R.id.iv_sharkLuckDraw5Face);
		prize5Name = (TextView) findViewById(R.id.tv_sharkLuckDraw5TypeName);

		RelativeLayout.LayoutParams params = (LayoutParams) prize5Icon
				.getLayoutParams();
		// The icon sits a tenth of screenHeight plus its own width left of screenHeight: 1200 and
		// imgWidth 150 give 1200 - 120 - 150 = 930.
		params.setMargins(screenHeight - screenHeight / 10 - imgWidth,
				params.topMargin, params.rightMargin, params.bottomMargin);
		prize5Icon.setLayoutParams(params);

		params = (LayoutParams) prize5Face.getLayoutParams();
		// Same as screenHeight - ringOffset; 1200 gives 800.
		params.setMargins(screenHeight - screenHeight / 3, params.topMargin,
				params.rightMargin, params.bottomMargin);
		prize5Face.setLayoutParams(params);

		params = (LayoutParams) prize5Name.getLayoutParams();
		// Screens narrower than 600 subtract a twentieth, wider ones a tenth: with screenHeight
		// 1200 this is 1200 - 400 - 60 = 740 or 1200 - 400 - 120 = 680.
		params.setMargins(
				(screenWidth < 600) ? screenHeight - ringOffset
						- screenHeight / 20 : screenHeight - ringOffset
						- screenHeight / 10, params.topMargin,
				params.rightMargin, params.bottomMargin);
		prize5Name.setLayoutParams(params);
	}

	private void findPrize6Views(int screenHeight) {
		prize6Icon = (ImageView) findViewById(R.id.iv_sharkLuckDraw6Iv);
		prize6Face = (ImageView) findViewById(R.id.iv_sharkLuckDraw6Face);
		prize6Name = (TextView) findViewById(R.id.tv_sharkLuckDraw6TypeName);
	}

	private void findPrize7Views(int screenHeight) {
		prize7Icon = (ImageView) findViewById(R.id.iv_sharkLuckDraw7Iv);
		prize7Face = (ImageView) findViewById(R.id.iv_sharkLuckDraw7Face);
		prize7Name = (TextView) findViewById(R.id.tv_sharkLuckDraw7TypeName);
	}

	private void layoutPrize8(int screenWidth, int screenHeight) {
		prize8Icon = (ImageView) findViewById(R.id.iv_sharkLuckDraw8Iv);
		prize8Face = (ImageView) findViewById(R.id.iv_sharkLuckDraw8Face);
		prize8Name = (TextView) findViewById(R.id.tv_sharkLuckDraw8TypeName);

		RelativeLayout.LayoutParams params = (LayoutParams) prize8Icon
				.getLayoutParams();
		// Slot 8 uses the same three margins as slot 5.
		params.setMargins(screenHeight - screenHeight / 10 - imgWidth,
				params.topMargin, params.rightMargin, params.bottomMargin);
		prize8Icon.setLayoutParams(params);

		params = (LayoutParams) prize8Face.getLayoutParams();
		params.setMargins(screenHeight - screenHeight / 3, params.topMargin,
				params.rightMargin, params.bottomMargin);
		prize8Face.setLayoutParams(params);

		params = (LayoutParams) prize8Name.getLayoutParams();
		params.setMargins(
				(screenWidth < 600) ? screenHeight - ringOffset
						- screenHeight / 20 : screenHeight - ringOffset
						- screenHeight / 10, params.topMargin,
				params.rightMargin, params.bottomMargin);
		prize8Name.setLayoutParams(params);
	}

	/** 设置奖品图标 */
	public void bindPrizes(ArrayList<WheelInfoBean> wheelInfoList) {
		// Needs at least eight entries; entry i goes to slot i + 1, and a shorter list throws
		// IndexOutOfBoundsException.
		bindPrize(wheelInfoList.get(0), prize1Icon, null, prize1Name);
		bindPrize(wheelInfoList.get(1), prize2Icon, prize2Face, prize2Name);
		bindPrize(wheelInfoList.get(2), prize3Icon, prize3Face, prize3Name);
		bindPrize(wheelInfoList.get(3), prize4Icon, prize4Face, prize4Name);
		bindPrize(wheelInfoList.get(4), prize5Icon, prize5Face, prize5Name);
		bindPrize(wheelInfoList.get(5), prize6Icon, prize6Face, prize6Name);
		bindPrize(wheelInfoList.get(6), prize7Icon, prize7Face, prize7Name);
		bindPrize(wheelInfoList.get(7), prize8Icon, prize8Face, prize8Name);
	}

	private void bindPrize(WheelInfoBean wheelInfo, ImageView prizeIcon,
			ImageView prizeFace, TextView pirzeName) {
		// Type "0" shows only the face: the icon turns INVISIBLE, keeping its space, and the name
		// turns GONE. A null type takes the else branch, since the literal is the receiver of
		// equals.
		if ("0".equals(wheelInfo.getWheelType())) {
			prizeIcon.setVisibility(View.INVISIBLE);
			pirzeName.setVisibility(View.GONE);

			if (prizeFace != null)
				prizeFace.setVisibility(View.VISIBLE);
		} else {
			if (prizeFace != null)
				prizeFace.setVisibility(View.GONE);

			// With no picture URL the icon is hidden rather than showing the placeholder.
			if (!TextUtils.isEmpty(wheelInfo.getWheelPicture()))
				ImageLoader.getInstance().displayImage(wheelInfo.getWheelPicture(), prizeIcon,
						imageOptions);
			else
				prizeIcon.setVisibility(View.INVISIBLE);
			pirzeName.setVisibility(View.VISIBLE);

			// Type "1" shows the prize name alone; any other type puts the type name on one line
			// and the prize name on the next.
			if ("1".equals(wheelInfo.getWheelType()))
				pirzeName.setText(wheelInfo.getPrizeName());
			else
				pirzeName.setText(wheelInfo.getPrizeTypeName() + "\n"
						+ wheelInfo.getPrizeName());
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Any exception while drawing is caught and dropped, so the rest of that frame's markers
		// are skipped.
		try {
			super.onDraw(canvas);

			int centerX = getWidth() / 2;
			int centerY = getHeight() / 2;

			if (wheelRect == null) {
				// Left is 0 and right the full width; top and bottom are centerY ∓ centerX, so the
				// square is as tall as the view is wide and centred vertically.
				wheelRect = new RectF(centerX - centerX, centerY - centerX,
						centerX + centerX, centerY + centerX);
			}

			if (spinning == false) {
				// Insets the square by a twelfth of half the width (width 1080 gives 45). The arc
				// runs from -97.5° to 247.5°, a 345° sweep, so the 24 points fall 15° apart, with
				// one at each end.
				int outerRadius = centerX / 12;

				// compute positions of the outer and inner points
				layoutPointsOnArc(new RectF(wheelRect.left + outerRadius,
						wheelRect.top + outerRadius, wheelRect.right
								- outerRadius, wheelRect.bottom - outerRadius),
						canvas, true, 247.5f, -97.5f,
						new Point(centerX, centerY), outerPoints);

				// Integer division comes first: centerX 540 gives 540 / 20 = 27, times 9 = 243.
				// The inner arc sweeps 315°, so its 8 points fall 45° apart.
				int innerRadius = centerX / 20 * 9;

				layoutPointsOnArc(new RectF(centerX - innerRadius, centerY
						- innerRadius, centerX + innerRadius, centerY
						+ innerRadius), canvas, true, 247.5f, -67.5f,
						new Point(centerX, centerY), innerPoints);
			}

			if (redPointBitmap.isRecycled()) {
				loadRedPoint();
			}

			int pointsCount = outerPoints.size();
			int bitmapHalfWidth = redPointBitmap.getWidth() / 2;
			int bitmapHalfHeight = redPointBitmap.getHeight() / 2;

			// draw red points
			for (int i = 0; i < pointsCount; i++) {
				Point point = outerPoints.get(i);
				// Subtracting half the bitmap size centres each marker on its point.
				canvas.drawBitmap(redPointBitmap,
						point.x - bitmapHalfWidth, point.y - bitmapHalfHeight,
						paint);
			}

			if (spinning) {
				drawSpinPoints(canvas);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Samples PathMeasure at equal distances along the arc. An open arc divides by size - 1 so the
	 * last point lands on the arc's end; a full circle, or a list of one, divides by size, which
	 * avoids a repeated end point or a zero divisor.
	 */
	private void layoutPointsOnArc(RectF arcRect, Canvas canvas,
			boolean drawCircle, float endAngle, float startAngle,
			Point centerPoint, ArrayList<Point> pointsList) {
		Path path = new Path();
		path.addArc(arcRect, startAngle, endAngle - startAngle);

		PathMeasure measure = new PathMeasure(path, false);
		int count = 0;

		if (Math.abs(endAngle - startAngle) >= 360 || pointsList.size() <= 1)
			count = pointsList.size();
		else
			count = pointsList.size() - 1;

		for (int i = 0, len = pointsList.size(); i < len; i++) {
			// get the x,y coordinate of the next point
			float[] coordinates = { 0f, 0f };
			// 24 points with count 23 sample at 0, L/23, …, L; the coordinates are truncated to
			// int.
			measure.getPosTan(i * measure.getLength() / count, coordinates,
					null);

			// compute the target x & y for drawBitmap call
			pointsList.get(i).x = (int) coordinates[0];
			pointsList.get(i).y = (int) coordinates[1];
		}
	}

	/** 绘制控制转动的点 */
	public void drawSpinPoints(Canvas canvas) {
		if (greenPointBitmap.isRecycled()) {
			loadGreenPoint();
		}

		int pointsCount = outerPoints.size();
		int bitmapHalfWidth = greenPointBitmap.getWidth() / 2;
		int bitmapHalfHeight = greenPointBitmap.getHeight() / 2;

		// draw 5 spin points starting from the next one
		for (int i = 0; i < 5; i++) {
			spinIndex++;

			int index = spinIndex % pointCount;

			Point point = outerPoints.get(index);
			canvas.drawBitmap(greenPointBitmap, point.x - bitmapHalfWidth,
					point.y - bitmapHalfHeight, paint);
		}

		spinIndex -= 4;
	}

	public void startSpin(Handler handler, int resultIndex) {
		// spinIndex is reset, so the next draw starts the green run at outer point 1.
		spinning = true;
		new Thread(new TurntableDelayTask(this,handler, resultIndex)).start();
		spinIndex = 0;
	}
}
