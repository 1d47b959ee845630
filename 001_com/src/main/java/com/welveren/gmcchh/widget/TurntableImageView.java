/*
 * Draws a square prize wheel with eight slots on top of whatever image the ImageView itself shows.
 * On each draw, onDraw fills 24 outer and 8 inner ring points with drawArcPoints. It then draws
 * every slot from the matching WheelInfoBean as text, a thank-you bitmap or a picture loaded by
 * drawPicture, and paints the outer ring red. After startSpin sets running, the points are no
 * longer recomputed, and drawHighlight paints five green points whose start moves one step per
 * draw. Nothing beyond the base image is drawn until setWheelList supplies a non-empty list.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.WheelInfoBean;

import java.io.File;
import java.util.ArrayList;

public class TurntableImageView extends ImageView {

	private Paint paint;
	private Bitmap redPoint;
	private Bitmap greenPoint;
	private Bitmap thankYouBitmap;
	private Bitmap appleBitmap;
	/**
	 * Placeholder points created in init and overwritten in place by drawArcPoints. Index 4 also
	 * serves as the right-hand limit for slot 1's text.
	 */
	private ArrayList<Point> outerPoints;
	/**
	 * One point per slot, in slot order. Each slot's picture is centered on its point.
	 */
	private ArrayList<Point> innerPoints;
	private Context context;
	/**
	 * Only startSpin sets this in the shown code. While it is true, onDraw skips recomputing the
	 * ring points and draws the green highlight.
	 */
	boolean running = false;
	/**
	 * Built once when the class loads. drawPicture looks up picture files by their bare name in
	 * this folder.
	 */
	public static final String turntableDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/turntable/";
	/**
	 * Index into outerPoints where the next highlight run begins. startSpin resets it to 0.
	 */
	private int pointIndex = 0;
	/**
	 * Set on the first draw that has a list, and reused on later draws.
	 */
	private RectF wheelBounds;
	private ArrayList<WheelInfoBean> wheelList;
	/**
	 * Half the view width, refreshed on every draw. The slot drawers read it for their integer
	 * offsets.
	 */
	private int radius;

	/**
	 * Returns the stored list itself, so changes made through it show on the next draw.
	 */
	public ArrayList<WheelInfoBean> getmWheelList() {
		return wheelList;
	}

	public TurntableImageView(Context context) {
		this(context, null);
	}

	public TurntableImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TurntableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Loads the four bitmaps and allocates the point lists. The sizes 24 and 8 fix the ring
	 * density and the eight slots that drawSlot0 to drawSlot7 index.
	 */
	public void init(Context context) {
		this.context = context;
		paint = new Paint();
		redPoint =  ((BitmapDrawable)(context.getResources().getDrawable(R.drawable.shake_if_off_red_point))).getBitmap();
		greenPoint =  ((BitmapDrawable)(context.getResources().getDrawable(R.drawable.shake_if_off_green_point))).getBitmap();
		
		thankYouBitmap =  ((BitmapDrawable)(context.getResources().getDrawable(R.drawable.shake_if_off_thankyou))).getBitmap();
		appleBitmap =  ((BitmapDrawable)(this.context.getResources().getDrawable(R.drawable.shake_if_off_apple))).getBitmap();
		outerPoints = new ArrayList<Point>();
		for (int i = 0; i < 24; i++) {
			outerPoints.add(new Point());
		}

		innerPoints = new ArrayList<Point>();
		for (int i = 0; i < 8; i++) {
			innerPoints.add(new Point());
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize gives the spec's size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// The measured width is reused for both specs, so the view is always square. For example,
		// a 1080-wide spec gives 1080x1080.
		int childHeightSize = getMeasuredWidth();
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Returns only after super.onDraw, so the base image still shows. Any non-empty list must
		// hold at least 8 entries, because each drawSlot calls get with a fixed index up to 7.
		if(wheelList==null||wheelList.isEmpty()){
			return ;
		}
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;

		// Integer division: a width of 1081 gives centerX and radius of 540.
		radius = centerX;
		if(wheelBounds==null){
			wheelBounds=new RectF(centerX - radius , centerY - radius ,centerX + radius, centerY + radius );
		}
		// The points are laid out only while not spinning, so during a spin they keep the
		// positions from the last idle draw.
		if(!running){
			
			// The sweep is 345 degrees over 24 points, giving 23 gaps of 15 degrees. The step from
			// 247.5 back to -97.5 is also 15 degrees, so the ring is even and no point is doubled.
			final float endAngle = 247.5F;
			final float startAngle = -97.5F;
			
			//外面
			RectF rectF = new RectF(wheelBounds.left+radius/12,wheelBounds.top+radius/12,wheelBounds.right-radius/12,wheelBounds.bottom-radius/12);
			// The ring sits inside the bounds by radius/12. For radius 540 that inset is 45, so
			// the arc radius is 495.
			drawArcPoints(rectF, canvas, true, endAngle, startAngle, new Point(centerX,centerY), outerPoints);
			//里面
			RectF innerBounds = new RectF(centerX - radius / 20 * 9, centerY - radius / 20 * 9, centerX + radius / 20 * 9, centerY + radius / 20 * 9);

			// The sweep is 315 degrees over 8 points, so they fall 45 degrees apart at -67.5,
			// -22.5, and so on up to 247.5. Angles grow clockwise from three o'clock, so index 0
			// lies in the upper right and index 7 in the upper left. The inner radius is
			// radius/20*9 with integer math, so radius 540 gives 27*9=243.
			final float innerEndAngle = 247.5F;
			final float innerStartAngle = -67.5F;
			
			drawArcPoints(innerBounds, canvas, true, innerEndAngle, innerStartAngle, new Point(centerX,centerY), innerPoints);

		}
		// 绘制8份
		drawSlot0(canvas,centerX,centerY);
		drawSlot1(canvas,centerX,centerY);
		drawSlot2(canvas,centerX,centerY);
		drawSlot3(canvas,centerX,centerY);
		drawSlot4(canvas,centerX,centerY);
		drawSlot5(canvas,centerX,centerY);
		drawSlot6(canvas,centerX,centerY);
		drawSlot7(canvas,centerX,centerY);

		// Drawn after the slots, so the red points sit on top of slot content.
		int length = outerPoints.size();
		int halfW = redPoint.getWidth() / 2;
		int halfH = redPoint.getHeight() / 2;
		for (int i = 0; i < length; i++) {
			Point point = outerPoints.get(i);
			canvas.drawBitmap(redPoint, point.x - halfW, point.y - halfH, paint);
		}
		// Drawn last, so the green points cover the red ones at the same spots.
		if (running) {
			this.drawHighlight(canvas);
		}
		canvas.save();
	}


	/**
	 * Slot drawers switch on wheelType. "0" shows the thank-you bitmap, or nothing in slots 2 and
	 * 6. "1" shows the prize name plus a picture. "2" shows the name with the type name on a
	 * smaller line beneath. Any other value draws nothing.
	 */
	private void drawSlot7(Canvas canvas,int centerX,int centerY) {
		WheelInfoBean wheel7 = wheelList.get(7);
		if("0".equals(wheel7.getWheelType())){
			// Subtracting the bitmap size puts its bottom-right corner at the anchor, which lies
			// radius/6 left of and radius/5*2 above the center.
			canvas.drawBitmap(thankYouBitmap,centerX-radius/6*1-thankYouBitmap.getWidth(),centerY-radius/5*2-thankYouBitmap.getHeight(), paint);				
		}else if("1".equals(wheel7.getWheelType())){
			// The paint is shared by every slot, so each branch sets color, size and flags again
			// instead of relying on what the previous slot left behind.
			paint.setColor(Color.RED);
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);					
			// Subtracting the measured width makes the text end at the anchor instead of starting
			// there.
			float width1=paint.measureText(wheel7.getPrizeName());
			canvas.drawText(wheel7.getPrizeName(),centerX-radius/10-width1,centerY-radius/5*3,paint);
			drawPicture(canvas,wheel7.getWheelPicture(),7,innerPoints.get(7),true);
		}else if("2".equals(wheel7.getWheelType())){
			paint.setColor(Color.RED);
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);					
			float width1=paint.measureText(wheel7.getPrizeName());
			canvas.drawText(wheel7.getPrizeName(),centerX-radius/10-width1,centerY-radius/5*3,paint);
			// setFlags replaces the whole flag set, so the fake bold used for the name does not
			// carry over to this line.
			paint.setFlags(1280);				
			paint.setTextSize(context.getResources().getDimension(R.dimen.credited_limit_position_ky));
			float width2=paint.measureText(wheel7.getPrizeTypeName());
			// Shifting by (width1-width2)/2 centers the type line under the name. For width1=100
			// and width2=60, it ends 20 pixels inside the name's right edge.
			canvas.drawText(wheel7.getPrizeTypeName(),centerX-width2-radius/10-(width1-width2)/2,centerY-radius/5*3+textHeight(paint),paint);
		}
	}
	/**
	 * Type "0" leaves this slot empty, as in slot 2.
	 */
	private void drawSlot6(Canvas canvas,int centerX,int centerY) {
		WheelInfoBean wheel6 = wheelList.get(6);
		if("0".equals(wheel6.getWheelType())){
			//组合发现不显示任何东西						
		}else if("1".equals(wheel6.getWheelType())){
			paint.setColor(Color.RED);
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);					
			float width1=paint.measureText(wheel6.getPrizeName());
			canvas.drawText(wheel6.getPrizeName(),centerX-radius/5*2-width1,centerY-radius/4,paint);
			drawPicture(canvas,wheel6.getWheelPicture(),6,innerPoints.get(6),true);
		}else if("2".equals(wheel6.getWheelType())){
			paint.setColor(Color.RED);
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);					
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			float width1=paint.measureText(wheel6.getPrizeName());
			canvas.drawText(wheel6.getPrizeName(),centerX-radius/5*2-width1,centerY-radius/4,paint);
			paint.setTextSize(context.getResources().getDimension(R.dimen.credited_limit_position_ky));
			paint.setFlags(1280);
			float width2=paint.measureText(wheel6.getPrizeTypeName());
			canvas.drawText(wheel6.getPrizeTypeName(),centerX-width2-radius/5*2-(width1-width2)/2,centerY-radius/4+textHeight(paint),paint);
		}
	}
	/**
	 * Type "2" uses a different anchor (radius/5*2, radius/5) from type "1" (radius/2,
	 * radius/10*3).
	 */
	private void drawSlot5(Canvas canvas,int centerX,int centerY) {
		WheelInfoBean wheel5 = wheelList.get(5);
		if("0".equals(wheel5.getWheelType())){
			canvas.drawBitmap(thankYouBitmap,centerX-radius/2-thankYouBitmap.getWidth(),radius/8+centerY, paint);				
		}else if("1".equals(wheel5.getWheelType())){
			paint.setColor(Color.RED);
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);					
			float width1=paint.measureText(wheel5.getPrizeName());
			canvas.drawText(wheel5.getPrizeName(),centerX-radius/2-width1,radius/10*3+centerY,paint);
			drawPicture(canvas,wheel5.getWheelPicture(),5,innerPoints.get(5),true);
		}else if("2".equals(wheel5.getWheelType())){
			paint.setColor(Color.RED);
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);	
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			float width1=paint.measureText(wheel5.getPrizeName());
			canvas.drawText(wheel5.getPrizeName(),centerX-radius/5*2-width1,radius/5+centerY,paint);
			paint.setTextSize(context.getResources().getDimension(R.dimen.credited_limit_position_ky));
			paint.setFlags(1280)  ;
			float width2=paint.measureText(wheel5.getPrizeTypeName());
			canvas.drawText(wheel5.getPrizeTypeName(),centerX-width2-radius/5*2-(width1-width2)/2,radius/5+centerY+textHeight(paint),paint);
		}
	}
	private void drawSlot4(Canvas canvas,int centerX,int centerY) {
		WheelInfoBean wheel4 = wheelList.get(4);
		if("0".equals(wheel4.getWheelType())){
			canvas.drawBitmap(thankYouBitmap,centerX-radius/6*1-thankYouBitmap.getWidth(),radius/5*2+centerY, paint);				
		}else if("1".equals(wheel4.getWheelType())){
			paint.setColor(Color.RED);
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);					
			float width1=paint.measureText(wheel4.getPrizeName());
			canvas.drawText(wheel4.getPrizeName(),centerX-radius/6-width1,radius/10*7+centerY,paint);
			drawPicture(canvas,wheel4.getWheelPicture(),4,innerPoints.get(4),true);
		}else if("2".equals(wheel4.getWheelType())){
			paint.setColor(Color.RED);
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);	
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			float width1=paint.measureText(wheel4.getPrizeName());
			canvas.drawText(wheel4.getPrizeName(),centerX-radius/6-width1,radius/5*3+centerY,paint);
			paint.setFlags(1280);
			paint.setTextSize(context.getResources().getDimension(R.dimen.credited_limit_position_ky));												
			float width2=paint.measureText(wheel4.getPrizeTypeName());
			canvas.drawText(wheel4.getPrizeTypeName(),centerX-radius/6-width2-(width1-width2)/2,radius/5*3+centerY+textHeight(paint),paint);
		}
	}
	/**
	 * Slots 0 to 3 are on the right half, so their text starts at the anchor and needs no width
	 * subtraction.
	 */
	private void drawSlot3(Canvas canvas,int centerX,int centerY) {
		WheelInfoBean wheel3 = wheelList.get(3);
		if("0".equals(wheel3.getWheelType())){
			canvas.drawBitmap(thankYouBitmap,radius/6*1+centerX,radius/5*2+centerY, paint);				
		}else if("1".equals(wheel3.getWheelType())){
			paint.setColor(Color.RED);
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);					
			canvas.drawText(wheel3.getPrizeName(),radius/14+centerX,radius/10*7+centerY,paint);
			drawPicture(canvas,wheel3.getWheelPicture(),3,innerPoints.get(3),true);
		}else if("2".equals(wheel3.getWheelType())){
			paint.setColor(Color.RED);
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);	
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			float width1=paint.measureText(wheel3.getPrizeName());
			canvas.drawText(wheel3.getPrizeName(),radius/6+centerX,radius/5*3+centerY,paint);
			paint.setFlags(1280);
			paint.setTextSize(context.getResources().getDimension(R.dimen.credited_limit_position_ky));
			float width2=paint.measureText(wheel3.getPrizeTypeName());
			// Subtracting (width2-width1)/2 is the same centering as adding (width1-width2)/2.
			canvas.drawText(wheel3.getPrizeTypeName(),radius/6+centerX-(width2-width1)/2,radius/5*3+centerY+textHeight(paint),paint);
		}
	}
	private void drawSlot2(Canvas canvas, int centerX, int centerY) {
		WheelInfoBean wheel2 = wheelList.get(2);
		if("0".equals(wheel2.getWheelType())){
			//组合发现不显示任何东西						
		}else if("1".equals(wheel2.getWheelType())){
			paint.setColor(Color.RED);
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);					
			canvas.drawText(wheel2.getPrizeName(),radius/2+centerX,radius/10*3+centerY,paint);
			drawPicture(canvas,wheel2.getWheelPicture(),2,innerPoints.get(2),true);
		}else if("2".equals(wheel2.getWheelType())){
			paint.setColor(Color.RED);
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);					
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			float width1=paint.measureText(wheel2.getPrizeName());
			canvas.drawText(wheel2.getPrizeName(),radius/5*2+centerX,radius/5+centerY,paint);
			paint.setTextSize(context.getResources().getDimension(R.dimen.credited_limit_position_ky));
			paint.setFlags(1280);
			float width2=paint.measureText(wheel2.getPrizeTypeName());
			canvas.drawText(wheel2.getPrizeTypeName(),radius/5*2+centerX+(width1-width2)/2,radius/5+centerY+textHeight(paint),paint);
		}
	}
	/**
	 * Type "1" here places the name to the right of the picture and shortens it if it would pass
	 * outer point 4.
	 */
	private void drawSlot1(Canvas canvas,int centerX,int centerY) {
		WheelInfoBean wheel1 = wheelList.get(1);
		if("0".equals(wheel1.getWheelType())){
			//谢谢惠顾						
			canvas.drawBitmap(thankYouBitmap,radius/2+centerX,centerY-radius/5*2, paint);
		}else if("1".equals(wheel1.getWheelType())){
			paint.setColor(Color.RED);
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
			Point point = innerPoints.get(1);
			// Starts the text one full apple-bitmap width right of the inner point. The picture is
			// centered on that point at the apple size, so the text clears it.
			int width = point.x + appleBitmap.getWidth();
			float width1 = paint.measureText(wheel1.getPrizeName());
			Point rightPoint = outerPoints.get(4);
			String prizeName = wheel1.getPrizeName();
			// outerPoints already holds this draw's layout, because the points are filled before
			// the slots are drawn.
			if ((width + width1) > rightPoint.x) {
				// 需要截取文字
				int need = (int) ((width + width1 - rightPoint.x) / paint.measureText("置")) + 2;
				Log.d("ddd", "ddd:" + need);
				// Math.max keeps the end index from going negative, so a very long overflow leaves
				// only "..".
				prizeName = wheel1.getPrizeName().substring(0, Math.max(0, wheel1.getPrizeName().length() - need)) + "..";
			}

			// The baseline is at the point's y, so the text sits on the picture's vertical center.
			canvas.drawText(prizeName, width, point.y, paint);
			drawPicture(canvas,wheel1.getWheelPicture(),1,point,true);
		}else if("2".equals(wheel1.getWheelType())){
			paint.setColor(Color.RED);
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);	
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			float width1=paint.measureText(wheel1.getPrizeName());
			canvas.drawText(wheel1.getPrizeName(),radius/5*2+centerX,centerY-radius/4,paint);
			paint.setTextSize(context.getResources().getDimension(R.dimen.credited_limit_position_ky));
			paint.setFlags(1280);
			float width2=paint.measureText(wheel1.getPrizeTypeName());
			canvas.drawText(wheel1.getPrizeTypeName(),radius/5*2+centerX+(width1-width2)/2,centerY-radius/4+textHeight(paint),paint);
		}
	}

	/**
	 * In types "1" and "2", the name starts radius/14 right of center, and its baseline is
	 * radius/5*3 above center.
	 */
	private void drawSlot0(Canvas canvas, int centerX, int centerY) {
		WheelInfoBean wheel = wheelList.get(0);
		if("0".equals(wheel.getWheelType())){
			canvas.drawBitmap(thankYouBitmap,centerX+radius/6*1,centerY-radius/5*2-thankYouBitmap.getHeight(), paint);				
		}else if("1".equals(wheel.getWheelType())){
			paint.setColor(Color.RED);
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);					
			canvas.drawText(wheel.getPrizeName(),centerX+radius/14, centerY-radius/5*3,paint);					
			drawPicture(canvas,wheel.getWheelPicture(), 0,innerPoints.get(0),true);					
		}else if("2".equals(wheel.getWheelType())){
			paint.setColor(Color.RED);
			paint.setTextSize(context.getResources().getDimension(R.dimen.share_it_off_big_text));
			paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);					
			float width1=paint.measureText(wheel.getPrizeName());
			canvas.drawText(wheel.getPrizeName(),centerX+radius/14,centerY-radius/5*3,paint);
			
			paint.setFlags(1280);
			paint.setTextSize(context.getResources().getDimension(R.dimen.credited_limit_position_ky));
			float width2=paint.measureText(wheel.getPrizeTypeName());
			canvas.drawText(wheel.getPrizeTypeName(),centerX+radius/14+(width1-width2)/2,centerY-radius/5*3+textHeight(paint),paint);
			
		}
	}

	/**
	 * Replaces the apple bitmap with the downloaded picture whose bare file name matches hdurl.
	 * hdurl must be non-null, or the call to substring throws.
	 */
	private void drawPicture(Canvas canvas, String hdurl, int index, Point point, boolean isdraw) {
		Bitmap bm = appleBitmap;
		// With no '/', lastIndexOf returns -1, so the whole string is used. For example,
		// "img/prize.png" gives "prize.png".
		String name = hdurl.substring(hdurl.lastIndexOf("/") + 1, hdurl.length());
		File file = new File(turntableDir + name);
		// The file is read from disk again on every draw.
		if (file.exists()) {
			Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
			// If the file exists but will not decode, the apple bitmap is used instead.
			if (decodeFile == null) {
				bm = appleBitmap;
			} else {
				int bmWidth = decodeFile.getWidth();
				int bmHeight = decodeFile.getHeight();
				int newWidth = bm.getWidth();
				int newHeight = bm.getHeight();
				Matrix matrix = new Matrix();
				// Scales the picture to exactly the apple bitmap's size, so every slot picture
				// matches. A 200x100 picture with an 80x80 apple gives scales of 0.4 and 0.8.
				float scaleWidth = ((float) newWidth) / bmWidth;
				float scaleHeight = ((float) newHeight) / bmHeight;
				matrix.postScale(scaleWidth, scaleHeight);
				bm = Bitmap.createBitmap(decodeFile, 0, 0, bmWidth, bmHeight, matrix, true);
			}
		} else {
			bm = appleBitmap;
		}
		// With isdraw false, the picture is only loaded and not drawn.
		if (isdraw) {
			int halfW = bm.getWidth() / 2;
			int halfH = bm.getHeight() / 2;
			canvas.drawBitmap(bm, point.x - halfW, point.y - halfH, paint);
		}
	}

	/**
	 * Returns the line step used for the second text line of type "2" slots.
	 */
	public int textHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// top is negative, so descent-top spans the full glyph height. With top -30.2 and descent
		// 7.9 the span is 38.1, which rounds up to 39, plus 2 gives 41.
		return (int) Math.ceil(fm.descent - fm.top) + 2;
	}

	/**
	 * Spreads the list's points evenly along an arc and writes their coordinates into the existing
	 * Point objects. It draws nothing.
	 */
	private void drawArcPoints(RectF rectF, Canvas canvas, boolean drawText, float endAngle, float startAngle, Point center,
			ArrayList<Point> arrayList) {
		Path path = new Path();
		path.addArc(rectF, startAngle, endAngle - startAngle);
		PathMeasure measure = new PathMeasure(path, false);
		// 每小份的长度 = 测量的path长度/ 等分的份数
		int num = 0;
		// A full circle ends where it starts, so using size gaps keeps the last point from landing
		// on the first.
		if (Math.abs(endAngle - startAngle) >= 360) {
			num = arrayList.size();
		} else {
			// An open arc needs size-1 gaps so that the first and last points sit on its two ends.
			// A single point uses one gap and sits at the start. An empty list never enters the
			// loop.
			num = arrayList.size() > 1 ? arrayList.size() - 1 : arrayList.size();
		}
		int length = arrayList.size();
		for (int i = 0; i < length; i++) {
			float[] postion = { 0, 0 };
			// i * length / num runs in float, so the distance is not truncated. Only the final
			// coordinates are cut to int.
			float distance = i * measure.getLength() / num;
			measure.getPosTan(distance, postion, null);
			arrayList.get(i).x = (int) postion[0];
			arrayList.get(i).y = (int) postion[1];
		}
	}

	/**
	 * Paints five consecutive outer points green, starting after pointIndex and wrapping past the
	 * end of the list.
	 */
	public void drawHighlight(Canvas canvas) {
		int length = outerPoints.size();
		int halfW = redPoint.getWidth() / 2;
		int halfH = redPoint.getHeight() / 2;
		// Five increments followed by subtracting 4 advance pointIndex by one per call. Starting
		// at 0, it paints 1 to 5 and leaves 1, so the next call paints 2 to 6.
		for (int i = 0; i < 5; i++) {
			pointIndex++;
			if (pointIndex >= length) {
				pointIndex = 0;
			}
			Point point = outerPoints.get(pointIndex);
			canvas.drawBitmap(greenPoint, point.x - halfW, point.y - halfH, paint);
		}
		pointIndex = pointIndex - 4; // 多加了四次
		// A negative result wraps by the list length: starting at 22 it paints 23, 0, 1, 2, 3 and
		// ends at 23.
		if (pointIndex < 0) {
			pointIndex = pointIndex + outerPoints.size();
		}
	}

	/**
	 * Marks the wheel as spinning and hands the view and handler to a TurntableStopTask on a new
	 * thread. This method itself requests no redraw.
	 */
	public void startSpin(Handler handler) {
		running = true;
		new Thread(new TurntableStopTask(this,handler)).start();
		// The reset runs after the thread has started, so the first highlight begins after index
		// 0.
		pointIndex = 0;
	}

	/**
	 * Stores the reference without requesting a redraw. A non-empty list needs at least 8 entries
	 * to be drawn.
	 */
	public void setWheelList(ArrayList<WheelInfoBean> wheelList) {
		this.wheelList=wheelList;
	}

}
