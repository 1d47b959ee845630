/*
 * Draws a credit gauge: a 220° base arc with the amount and 元 centred inside, a thinner outer ring
 * with a white progress arc, six value labels with ticks over a 210° span, a dial icon, and a row
 * of level icons below. updateProgress sets the total and remaining value, falling back to a
 * per-level default when the total is 0. It then sizes progressPoints, invalidates, and starts a
 * CreditedAnimator thread on this view. Each onDraw recomputes radius and stroke from the width
 * and refills the point lists through drawTicks. drawStars then reads iconPoints and centerY from
 * that same pass.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.DensityUtils;

import java.util.ArrayList;

/**
 * Description : 仪表信控进度条
 */
public class CreditedProgressBarView extends View {

    private Context context;

    private Paint arcPaint; //画弧形paint
    private Paint textPaint; //画文本paint
    private Paint amountPaint;

    private Paint tickPaint; //画刻度
    private Bitmap dialBitmap; //转盘的图标

    /**
     * Four points on the outer ring from 20° to -200°. drawStars uses only the first and last,
     * which sit at equal height on either side of the centre, below it.
     */
    private ArrayList<Point> iconPoints; //保存icon相邻点
    private ArrayList<Point> labelPoints;
    private ArrayList<Point> tickStartPoints;
    private ArrayList<Point> tickEndPoints;

    /**
     * Degrees of the labelled scale, from 15° back to -195°. It also turns currentValue/totalValue
     * into an angle and sets progressPoints to twice its value.
     */
    private int arcSweep = 210; //扫描弧度
    private float textSize = 0;


    private int ringPadding = 30; //计量环与弧形之间的边距
    private int strokeWidth = 0; //弧线宽度
    boolean singleArc = true; //是否只画一条弧
    private int radius;
    private int centerY;

    ArrayList<Point> ringPoints; //保存转盘点
    Point iconPoint; //转盘图标的位置
    /**
     * Stays 0 until updateProgress runs; while it is 0, onDraw skips both the white arc and
     * drawTicks.
     */
    private int totalValue = 0; //信用额度
    private int currentValue = 0; //剩余额度
    private int starLevel = 0; //星级
    /**
     * The integer division happens before the float cast, so 210*333/1000 gives 69.0.
     */
    private float sweepAngle; //剩余额度对应的弧度
    private String colorHex = "#8ad6fc"; //底层弧线的颜色
    /**
     * Null until the first updateProgress call. drawTicks only reaches it after that call, because
     * drawTicks needs totalValue > 0.
     */
    ArrayList<Point> progressPoints; //保存滚动点
    private String dateStr; //马上到期时间，提醒缴费时间
    /**
     * Description : 我的星级图标
     */
    private Bitmap starBitmap;
    private boolean canUserIsRed = false;
    private String moneyValue = "0.00";
    /**
     * Description : 外层进度弧的最大计数与当前计数
     */
    int maxCount = 0;
    int currentCount = -1;

    public CreditedProgressBarView(Context context) {
        super(context);
        init(context);
    }


    public CreditedProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        textSize = context.getResources().getDimension(R.dimen.credited_draw_text_size);
        int width = this.context.getResources().getDisplayMetrics().widthPixels;
        // Widths under 500 get 20. Widths 501–899 take the second branch, so the third branch only
        // sees 900–1079 and gives them 40. A width of exactly 500, or 1080 and above, keeps the
        // default 30.
        if (width < 500){
            ringPadding = 20;
        }else if (width > 500 && width < 900){
            ringPadding = 30;
        }else if (width > 800 && width < 1080){
            ringPadding = 40;
        }
        arcPaint = new Paint();
        dialBitmap = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.dial_circle_icon)).getBitmap();
        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        textPaint.setStrokeWidth(6);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);

        amountPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        amountPaint.setStrokeWidth(6);
        amountPaint.setAntiAlias(true);
        amountPaint.setTextSize(this.context.getResources().getDimension(R.dimen.credited_limit_position_current));
        amountPaint.setTextAlign(Paint.Align.CENTER);

        tickPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setTextSize(30);


        // The list sizes fix how many points distributePoints produces. drawTicks indexes
        // tickStartPoints and tickEndPoints by label index, so those three lists must stay the
        // same length.
        iconPoints = new ArrayList<Point>();
        iconPoints.add(new Point());
        iconPoints.add(new Point());
        iconPoints.add(new Point());
        iconPoints.add(new Point());

        labelPoints = new ArrayList<Point>();
        labelPoints.add(new Point());
        labelPoints.add(new Point());
        labelPoints.add(new Point());
        labelPoints.add(new Point());
        labelPoints.add(new Point());
        labelPoints.add(new Point());

        ringPoints = new ArrayList<Point>();
        ringPoints.add(new Point());
        ringPoints.add(new Point());
        ringPoints.add(new Point());
        ringPoints.add(new Point());
        ringPoints.add(new Point());
        ringPoints.add(new Point());

        tickEndPoints = new ArrayList<Point>();
        tickEndPoints.add(new Point());
        tickEndPoints.add(new Point());
        tickEndPoints.add(new Point());
        tickEndPoints.add(new Point());
        tickEndPoints.add(new Point());
        tickEndPoints.add(new Point());

        tickStartPoints = new ArrayList<Point>();
        tickStartPoints.add(new Point());
        tickStartPoints.add(new Point());
        tickStartPoints.add(new Point());
        tickStartPoints.add(new Point());
        tickStartPoints.add(new Point());
        tickStartPoints.add(new Point());
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int x = width / 2;
        // Integer division comes first: width 1080 gives 60*5 = 300, and width 1000 gives 55*5 =
        // 275.
        radius = width/18*5;
        // Top of the arc's two-radius box, set so that 1.5 radii of content sit vertically
        // centred.
        int y = (getHeight() - radius -radius/2)/2;

        arcPaint.setColor(Color.rgb(11, 114, 188));
        arcPaint.setStyle(Paint.Style.STROKE);

        //设置刻度属性
        strokeWidth = width/54;
        // Any width/54 below 12 becomes 9, since strokeWidth + (6 - strokeWidth) + 3 = 9. So width
        // 540 gives 10, then 9, while width 1080 keeps 20.
        if(strokeWidth -6 < 6){
            strokeWidth = strokeWidth +(6 -strokeWidth)+3;
        }
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        //画底层弧

        arcPaint.setColor(Color.parseColor(colorHex));
        int left = x - radius;
        int right = x + radius;
        int top = y;
        int bottom = y + radius * 2;
        // Android angles run clockwise from 3 o'clock, so 160° to 380° is an arc open at the
        // bottom. The labelled span, 165° to 15°, sits 5° inside each end.
        canvas.drawArc(new RectF(left, top, right, bottom ), 160, 220, false, arcPaint);
        //写金额--------------------------------
        if (canUserIsRed){
            amountPaint.setColor(Color.RED);
        }else{
            amountPaint.setColor(Color.WHITE);
        }
        centerY = ((top + bottom) / 2);
        amountPaint.setTextSize(context.getResources().getDimension(R.dimen.credited_limit_position_current));
        canvas.drawText(moneyValue, x, centerY, amountPaint);
        //写元
        float amountWidth = amountPaint.measureText(moneyValue);
        amountPaint.setTextSize(context.getResources().getDimension(R.dimen.credited_limit_position_yuan));
        // Both texts are centre-aligned, so 元 is shifted right by half of each width and the two
        // texts meet.
        canvas.drawText("元", x + amountWidth/2 + amountPaint.measureText("元")/2,  (top + bottom) / 2, amountPaint);

        //画外层表盘
        arcPaint.setStrokeWidth(strokeWidth / 3);
        arcPaint.setColor(Color.parseColor("#56c6f6"));
        RectF rectF = new RectF(left - ringPadding, top - ringPadding, right + ringPadding, bottom + ringPadding);
        canvas.drawArc(rectF, 160, 220, false, arcPaint);
        arcPaint.setColor(Color.WHITE);
        if(totalValue > 0){
            if(maxCount >0){
                if(singleArc){
                    // An integer sweep of at most 5° when currentCount does not exceed maxCount.
                    // For example, currentCount 30 of maxCount 60 gives 2°.
                    canvas.drawArc(rectF, 160, currentCount * 5 / maxCount, false, arcPaint);
                }else{
                    canvas.drawArc(rectF, 160, 5, false, arcPaint);
                    // A fixed 5° stub, followed by the remainder from 165° as sweepAngle scaled by
                    // the count ratio.
                    canvas.drawArc(rectF, 165, sweepAngle * currentCount / maxCount, false, arcPaint);
                }
            }
        }

        int centerY = (top + bottom) / 2;
        // drawTicks is what fills iconPoints, so while the total is 0 the stars use old positions,
        // or (0,0) if none were ever set.
        if (totalValue > 0) {
            // Labels and ticks span 15° down to −195°.
            drawTicks(canvas, x, centerY, radius, -195, 0);
        }
        // updateProgress sets iconPoint to null, which keeps the dial icon hidden.
        if (iconPoint != null && currentValue > 0) {
            int halfSize = dialBitmap.getWidth() / 2;
            int halfSizeHeight = dialBitmap.getHeight() / 2;
            canvas.drawBitmap(dialBitmap, iconPoint.x - halfSize, iconPoint.y - halfSizeHeight, arcPaint);
        }
        //画星星
        drawStars(canvas);

    }

    /**
     * 画所有星星
     * @param canvas
     */
    private void drawStars(Canvas canvas) {
        if (iconPoints != null){
            // The scaled image is built on the first draw with a mapped level and reused
            // afterwards. Levels outside 1–7 leave it null; the switch below has no case for them,
            // so null is never drawn.
            if(starBitmap == null){
                int res = -1;
                if (starLevel == 7){
                    //钻石
                    res = R.drawable.my_star_diamonds;
                }else if (starLevel == 6){
                    //皇冠
                    res = R.drawable.my_star_yellow;
                }else if (starLevel <=5 && starLevel >0){
                    //星星
                    res = R.drawable.my_star_red;
                }
                if(res == -1){
                    DensityUtils.dip2px(context, 18);
                }else{
                    Bitmap source = ((BitmapDrawable)context.getResources().getDrawable(res)).getBitmap();
                    int bitmapWidth = source.getWidth();
                    int bitmapHeight = source.getHeight();
                    // The source is scaled to a square of dip2px(context, 18) pixels. For example,
                    // a 72 px source with a 54 px target scales by 0.75.
                    int newWidth = DensityUtils.dip2px(context, 18);
                    int newHeight = DensityUtils.dip2px(context, 18);
                    float scaleWidth =((float)newWidth)/bitmapWidth;
                    float scaleHeight =((float)newHeight) /bitmapHeight;

                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    starBitmap = Bitmap.createBitmap(source,0, 0, bitmapWidth, bitmapHeight, matrix, true);
                }
            }
            //画星星
            Point startPoint = iconPoints.get(0);
            int starWidth = 0;
            if(starBitmap == null){
                starWidth = DensityUtils.dip2px(context, 18);
            }else{
                starWidth = starBitmap.getWidth();
            }
            Point  endPoint = iconPoints.get(iconPoints.size() -1);
            // The midpoint of the first and last icon points, shifted by half a star, becomes the
            // top-left corner of a star centred on that midpoint.
            int x = (startPoint.x + endPoint.x)/2-(starWidth /2);
            int y = (startPoint.y + endPoint.y)/2-(starWidth /2);
            // Halfway between the amount baseline and the star row. The date line is drawn half a
            // text height below this point.
            int centerTem = (centerY + y)/2;
            //------------------------------------- dateStr
            //马上到期
            if(!TextUtils.isEmpty(dateStr)){
                textPaint.setTextSize(this.context.getResources().getDimension(R.dimen.credited_limit_position_daye));
                Paint.FontMetrics fme = textPaint.getFontMetrics();
                int textHeight = (int)Math.ceil(fme.descent - fme.top) + 2;
                canvas.drawText(dateStr, x+starWidth/2, centerTem + textHeight/2, textPaint);
            }
            //可用
            textPaint.setTextSize(this.context.getResources().getDimension(R.dimen.credited_limit_position_ky));
            Paint.FontMetrics fme = textPaint.getFontMetrics();
            int textHeight = (int)Math.ceil(fme.descent - fme.top) + 2;
            // Mirrors the star row above the amount at half its distance, then raises it two
            // thirds of a text height. Because of integer division, textHeight/3 is truncated
            // before doubling.
            canvas.drawText("可用", x+starWidth/2, centerY - (y - centerY)/2- textHeight/3*2, textPaint);
            //------------------------------------- 画星星
            switch (starLevel){
                case 1:
                    canvas.drawBitmap(starBitmap, x,y, arcPaint);
                    break;
                case 2:
                    canvas.drawBitmap(starBitmap, x-5- starWidth/2, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x+5+ starWidth/2, y, arcPaint);
                    break;
                case 3:
                    canvas.drawBitmap(starBitmap, x, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x -starWidth -10, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x + starWidth +10, y, arcPaint);
                    break;
                case 4:
                    canvas.drawBitmap(starBitmap, x-5-starWidth/2, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x+5+starWidth/2, y, arcPaint);
                    //--------------------------向外移动一个星星的位置
                    // Level 4 pushes its outer pair a further starWidth/2 + 5 outwards.
                    canvas.drawBitmap(starBitmap, x -starWidth -10 -starWidth/2-5, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x + starWidth +10 +starWidth/2+5, y, arcPaint);
                    break;
                case 5:
                    canvas.drawBitmap(starBitmap, x, y, arcPaint);
                    //--------------------------星星间距设置为10个像素
                    canvas.drawBitmap(starBitmap, x -starWidth -10, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x + starWidth +10, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x -starWidth*2 -20, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x + starWidth*2 +20, y, arcPaint);
                    break;
                case 6:
                    canvas.drawBitmap(starBitmap, x, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x -starWidth -10, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x + starWidth +10, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x -starWidth*2 -20, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x + starWidth*2 +20, y, arcPaint);
                    break;
                case 7:
                    canvas.drawBitmap(starBitmap, x, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x -starWidth -10, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x + starWidth +10, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x -starWidth*2 -20, y, arcPaint);
                    canvas.drawBitmap(starBitmap, x + starWidth*2 +20, y, arcPaint);
                    break;
            }
        }
    }

    /**
    *
    * 画刻度
    * @param canvas
    * @param cx X坐标
    * @param cy Y坐标
    * @param radius 半径
    * @param endAngle 结束角度
    * @param startAngle 开始角度
    */
    private void drawTicks(Canvas canvas, int cx, int cy, int radius, int endAngle, int startAngle){
        // Refills every point list for this frame, then draws six ticks and labels from 15° on the
        // right counter-clockwise to -195° on the left, 42° apart. Index 0 carries the total and
        // index 5 carries zero.
        Point center = new Point(cx, cy);
        //设置标记字体颜色
        arcPaint.setARGB(50, 255, 255, 255);
        Paint.FontMetrics fme = arcPaint.getFontMetrics();
        arcPaint.setTextSize(textSize);
        int textHeight = (int)Math.ceil(fme.descent - fme.top) + 2;
        int offsetInt = strokeWidth/2*3;
        // Labels sit inside the tick starts by half plus a fifth of a text height. Ticks run from
        // 1.5 strokes inside the radius to half a stroke outside it.
        distributePoints(canvas, false, radius - offsetInt - textHeight/2-textHeight/5, endAngle, startAngle+15, center, labelPoints);
        // Progress points start at -195°, the zero end, and sweep clockwise by 210·current/total
        // degrees. For example, 500 of 1000 ends at 105 - 195 = -90°, the top.
        distributePoints(canvas, false, radius + ringPadding, Math.abs(arcSweep * this.currentValue / totalValue )-195, -195, center, progressPoints);
        distributePoints(canvas, false, radius + ringPadding, -200, startAngle+20, center, iconPoints);
        distributePoints(canvas, false, radius + ringPadding, -195, -200, center, ringPoints);
        distributePoints(canvas, false, radius - offsetInt, endAngle, startAngle+15, center, tickStartPoints);
        distributePoints(canvas, false, radius + strokeWidth/2, endAngle, startAngle+15, center, tickEndPoints);

        // An integer step: a total of 1000 labels 1000, 800, …, 200, 0, and a total of 30 labels
        // 30, 24, 18, 12, 6, 0. Totals under 5 give a step of 0, so indices 0–4 all show the
        // total.
        int delta = totalValue / 5;
        int start = totalValue;
        arcPaint.setStrokeWidth(1);
        arcPaint.setColor(Color.WHITE);
        int tickWidth = radius / 60;
        tickPaint.setStrokeWidth(tickWidth);
        int index = 0;
        int rotation = 0;
        String label;
        int size = labelPoints.size();
        for (index = 0; index < size; ++index) {
            Point point = labelPoints.get(index);
            // Rotation is roughly the label's angle plus 90° so the text follows the arc. For
            // example, index 0 at 15° gets 105, and index 4 at -153° gets -60.
            if (index == 0) {
                label = start - index * delta + "";
                rotation = 105;
            } else if (index == 1) {
                label = start - index * delta + "";
                if (start - index * delta >= 1000) {
                    rotation = 65;
                } else {
                    rotation = 60;
                }
            } else if (index == 2) {
                label = start - index * delta + "";
                if (start - index * delta >= 1000) {
                    rotation = 20;
                } else {
                    rotation = 25;
                }
            } else if (index == 3) {
                label = start - index * delta + "";
                if (start - index * delta >= 1000) {
                    rotation = -20;
                } else {
                    rotation = -20;
                }
            } else if (index == 4) {
                label = start - index * delta + "";
                rotation = -60;
            } else {
                // The zero label is moved 15 px left and 5 px down but kept at least 5 px right of
                // its tick start. distributePoints rewrites the point on the next draw, so this
                // shift does not accumulate.
                label = "0";
                rotation = 70;
                Point  startPoint = tickStartPoints.get(index);
                point.x = point.x -15;
                point.y = point.y + 5;
                if(point.x <= startPoint.x){
                    point.x = startPoint.x +5;
                }
            }
            canvas.drawLine(tickStartPoints.get(index).x, tickStartPoints.get(index).y, tickEndPoints.get(index).x, tickEndPoints.get(index).y, tickPaint);
            drawRotatedText(canvas, label, point.x, point.y, arcPaint, rotation);
        }
    }

    /**
     * Spreads the points in ps evenly along an arc of the given radius, sweeping endAngle -
     * startAngle degrees from startAngle, and overwrites each point in place.
     */
    private void distributePoints(Canvas canvas, boolean isShowBackArc, int radius, int endAngle, int startAngle, Point center, ArrayList<Point> ps) {
        RectF rf = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        Path circle = new Path();
        circle.addArc(rf, startAngle, endAngle - startAngle);
        // Every call in this class passes false.
        if (isShowBackArc) {
            arcPaint.setColor(Color.WHITE);
            canvas.drawArc(rf, startAngle, endAngle, false, arcPaint);
        }

        PathMeasure pm = new PathMeasure(circle, false);
        // An open arc needs size - 1 gaps so the last point lands on endAngle; for example, six
        // labels over 210° give 42° steps. A full circle or a single point uses size gaps instead.
        int intervals = Math.abs(endAngle - startAngle)<360 && ps.size() > 1 ? ps.size() - 1 : ps.size();
        float[] xy = new float[] {0, 0};
        int i = 0;
        int len = ps.size();
        for (i = 0; i < len; i++) {
            pm.getPosTan(i * pm.getLength() / intervals, xy, null);
            Point point = ps.get(i);
            point.x = (int) xy[0];
            point.y = (int) xy[1];
        }
    }

    /**
     *
     * 获取星级
     * @return
     */
    public int getmStartSize() {
        return starLevel;
    }

    /**
     * 设置星级
     *
     * @param mStartSize
     */
    public void setmStartSize(int mStartSize) {
        this.starLevel = mStartSize;
    }

    /**
     * Set the level with setmStartSize before calling this. With a total of 0, the default total
     * comes from starLevel and the remaining value is forced to 0.
     */
    public void updateProgress(int total, int remainValue, boolean creadeChange) {
        if (total == 0) {
            setUpDefaultTotal(creadeChange);
            remainValue = 0;
        } else {
            this.totalValue = total;
        }
        // Rebuilt on every call with arcSweep*2, that is 420, fresh points.
        if (progressPoints == null) {
            progressPoints = new ArrayList<Point>();
        }
        progressPoints.clear();
        int max = arcSweep * 2 ;
        int i = 0;
        while (i < max ) {
            progressPoints.add(new Point());
            i++;
        }
        iconPoint = null;
        this.currentValue = remainValue;
        sweepAngle = totalValue == 0 ? 0 : (float) (arcSweep * currentValue / totalValue);
        postInvalidate();
        // postInvalidate may be called from any thread. Each call also starts a new
        // CreditedAnimator thread on this view.
        new Thread(new CreditedAnimator(this)).start();
    }


    /**
     * Defaults by level (creadeChange true / false): levels 1–2 get 100/100, 3 gets 300/30, 4 gets
     * 500/50, 5 gets 600/100, 6 gets 1000/100 and 7 gets 1800/100. Any other level leaves
     * totalValue unchanged, possibly still 0.
     */
    private void setUpDefaultTotal(boolean creadeChange) {
        switch (starLevel){
            case 1: //1星
                if (creadeChange){
                    totalValue = 100;
                }else{
                    totalValue = 100;
                }
                break;
            case 2: //2星
                if (creadeChange){
                    totalValue = 100;
                }else{
                    totalValue = 100;
                }
                break;
            case 3: //3星
                if (creadeChange){
                    totalValue = 300;
                }else{
                    totalValue = 30;
                }
                break;
            case 4: //4星
                if (creadeChange){
                    totalValue = 500;
                }else{
                    totalValue = 50;
                }
                break;
            case 5: //5星
                if (creadeChange){
                    totalValue = 600;
                }else{
                    totalValue = 100;
                }
                break;
            case 6: //6皇冠
                if (creadeChange){
                    totalValue = 1000;
                }else{
                    totalValue = 100;
                }
                break;
            case 7: //7钻石
                if (creadeChange){
                    totalValue = 1800;
                }else{
                    totalValue = 100;
                }
                break;
            default:
                break;
        }
    }

    private void drawRotatedText(Canvas c, String text, float x, float y, Paint paint, float angle) {
        // Rotates about the text anchor, draws, then rotates back by the same angle. The shared
        // paint is left in FILL style, and onDraw sets STROKE again at the start of each frame.
        if (angle != 0)
            c.rotate(angle, x, y);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);

        c.drawText(text, x, y, paint);
        if (angle != 0)
            c.rotate(-angle, x, y);
    }

    public String getmKeMoneyVal() {
        return moneyValue;
    }

    public void setmKeMoneyVal(String mKeMoneyVal) {
        this.moneyValue = mKeMoneyVal;
    }

    public String getmDateStr() {
        return dateStr;
    }

    public void setmDateStr(String mDateStr) {
        this.dateStr = mDateStr;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Parsed with Color.parseColor on every draw, so a string it cannot parse fails inside onDraw,
     * not here.
     */
    public synchronized void setColors(String color) {
        this.colorHex = color;
    }

    public boolean getCanUserIsRed() {
        return this.canUserIsRed;
    }

    public void setCanUserIsRed(boolean canUserIsRed) {
        this.canUserIsRed = canUserIsRed;
    }

}
