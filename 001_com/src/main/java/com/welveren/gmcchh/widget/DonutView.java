/*
 * Draws a ring of pie sectors that the user can drag round, tap to spin, or spin from code, and it
 * reports which sector ends at the bottom. draw() paints the sectors from the shared Sector list.
 * While a spin is active it also advances their startAngle one step per frame and calls
 * invalidate() again until travelled reaches targetAngle, and then chooseSector() notifies the
 * listener. Touch input is turned into angles by angleOf(), which runs counter-clockwise from 3
 * o'clock. Sector angles follow Canvas.drawArc, clockwise from 3 o'clock, so 90 there means the
 * bottom of the ring. startLoading() switches draw() into a colour-cycling loop that runs until
 * stopLoading().
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.Flows;

import java.util.ArrayList;

public class DonutView extends View {
    private static final String TAG = DonutView.class.getSimpleName();

    /**
     * Degrees the sectors move per frame during a spin; the last frame moves only what is left of
     * targetAngle mod ANGLE_STEP.
     */
    private static final int ANGLE_STEP = 5;
    private RectF arcBounds;
    /**
     * Sectors in drawing order. Drag and spin change their startAngle in place, so a list passed
     * to setSectorAreas is held by reference and changed.
     */
    private ArrayList<Sector> sectors;

    /**
     * Spin state: step is the signed per-frame rotation, positive meaning clockwise on the canvas.
     * travelled counts the degrees moved so far, and only the magnitude of targetAngle decides
     * when the spin ends.
     */
    private boolean spinning;
    private int step;
    private int travelled;
    private float targetAngle;

    private int centerX;
    private int centerY;
    private int radius;

    private float halfWidth;    //一半宽度
    private float heightF;

    private int measuredHeight;
    private int measuredWidth;

    private boolean drawCenterCircle = false;
    private boolean drawPointer = false;

    private OnSectorChosenListener chosenListener;

    /**
     * Index of the sector last reported or aligned; spinToNext starts from it and wraps to 0 after
     * the last sector.
     */
    private int selectedIndex = 0;

    /**
     * Time of ACTION_DOWN; an ACTION_UP within 200 ms of it counts as a tap.
     */
    private long lastTouchTime;
    /**
     * Finger angle from angleOf() at the last handled event, kept with its fraction so
     * whole-degree drag steps do not drift.
     */
    private double lastAngle;
    private Paint whitePaint;
    private Paint bluePaint;
    /**
     * Shared by every sector fill and the white inner disc, so its colour is set again before each
     * use.
     */
    private Paint arcPaint;
    private Paint shadowPaint;

    private final int signature = 34256;
    private int sectorColor0;
    private int sectorColor1;
    private int sectorColor2;
    private int sectorColor3;
    private int sectorColor4;
    private int sectorColor5;
    private int sectorColor6;
    private Paint highlightPaint;

    private float startOffset = (float) 0.0;

    /**
     * While true, draw() cycles the sector colours every 200 ms and touches are ignored.
     */
    private boolean animating;


    /**
     * Colours for colorIndex 0 to 6, read by setPaintColor; no redraw is requested here.
     */
    public void setSectorColors(int sectorColor0, int sectorColor1, int sectorColor2, int sectorColor3, int sectorColor4, int sectorColor5, int sectorColor6) {
        this.sectorColor0 = sectorColor0;
        this.sectorColor1 = sectorColor1;
        this.sectorColor2 = sectorColor2;
        this.sectorColor3 = sectorColor3;
        this.sectorColor4 = sectorColor4;
        this.sectorColor5 = sectorColor5;
        this.sectorColor6 = sectorColor6;
    }

    public void setDrawCircelPaint(boolean drawCenterCircle) {
        this.drawCenterCircle = drawCenterCircle;
        invalidate();
    }

    /**
     * 设置是否画指向小三角
     */
    public void setmCircleBottom(boolean drawPointer) {
        this.drawPointer = drawPointer;
    }

    public DonutView(Context context) {
        this(context, null);
    }

    public DonutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loads the seven ring colours and builds seven default sectors whose sweeps, four of 51 and
     * three of 52, add up to 360 degrees.
     */
    public DonutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSectorColors(getResources().getColor(R.color.donut_color_1), getResources().getColor(R.color.donut_color_2),
                getResources().getColor(R.color.donut_color_3), getResources().getColor(R.color.donut_color_4),
                getResources().getColor(R.color.donut_color_5), getResources().getColor(R.color.donut_color_6), getResources().getColor(R.color.donut_color_7));

        sectors = new ArrayList<>();

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.parseColor("#FFFFFF"));
        whitePaint.setStyle(Paint.Style.FILL);

        bluePaint = new Paint();
        bluePaint.setAntiAlias(true);
        bluePaint.setColor(getResources().getColor(R.color.global_style_blue));
        bluePaint.setStyle(Paint.Style.FILL);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(10, 0, 0, Color.BLACK);

        sectors.add(new Sector(0, 51, 0));
        sectors.add(new Sector(51, 51, 1));
        sectors.add(new Sector(102, 51, 2));
        sectors.add(new Sector(153, 51, 3));
        sectors.add(new Sector(204, 52, 4));
        sectors.add(new Sector(256, 52, 5));
        sectors.add(new Sector(308, 52, 6));
    }

    public void setChosenListener(OnSectorChosenListener listener) {
        chosenListener = listener;
    }

    /**
     * Replaces the sector list by reference and resets the selection to the first sector.
     */
    public void setSectorAreas(ArrayList<Sector> areas) {
        sectors = areas;
        selectedIndex = 0;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, bluePaint);             //最底部的蓝色背景圆

        int sectorCount = sectors.size();
        if (animating) {
            //animating动画类似旋转，colorIndex在不断变化
            for (int i = 0; i < sectorCount; i++) {
                Sector s = sectors.get(i);
                setPaintColor(s.colorIndex);
                canvas.drawArc(arcBounds, s.startAngle, s.sweepAngle, true, arcPaint);
                // Each frame moves every sector's colour one index along, wrapping at the sector
                // count, so the colours appear to travel round the ring.
                s.colorIndex = (s.colorIndex + 1) % sectorCount;
            }
            arcPaint.setColor(Color.WHITE);
            // A white disc of two thirds the radius over the centre turns the pie into a ring;
            // touches are accepted only on the coloured band.
            canvas.drawCircle(centerX, centerY, radius * 2 / 3, arcPaint);
            // Schedules the next loading frame; the loop ends on the first draw after
            // stopLoading() clears animating.
            postInvalidateDelayed(200);
        } else {
            for (int i = 0; i < sectorCount; i++) {
                Sector s = sectors.get(i);
                setPaintColor(s.colorIndex);
                canvas.drawArc(arcBounds, s.startAngle, s.sweepAngle, true, arcPaint);
            }
            arcPaint.setColor(Color.WHITE);
            canvas.drawCircle(centerX, centerY, radius * 2 / 3, arcPaint);          //白色的底圈

            // Sectors are moved after they are painted, so the new angles show on the next frame
            // that invalidate() triggers. Example: with targetAngle 12 and step 5 the frames move
            // 5, 5 and then 2. On the third frame travelled becomes 15, which exceeds 12, so step
            // becomes 12 % 5.
            if (spinning) {
                travelled += Math.abs(step);
                if (travelled > Math.abs(targetAngle)) {
                    // The cast runs before %, dropping the fraction, and the remainder takes
                    // step's sign.
                    step = (step < 0 ? -1 : 1) * Math.abs((int) targetAngle % ANGLE_STEP);
                }

                int maxAngle = 360;
                for (int i = 0; i < sectors.size(); i++) {
                    // The % keeps startAngle within -359..359; negative values are normalised by
                    // adding 360 wherever angles are compared.
                    sectors.get(i).startAngle = (sectors.get(i).startAngle + step)
                            % maxAngle;
                }

                invalidate();
            }

            // Checked on every frame, but only the frame that ends an active spin reports the
            // sector now at the bottom.
            if (travelled >= Math.abs(targetAngle)) {
                if (spinning) {
                    chooseSector("noUp");
                }
                spinning = false;
            }

            // 扇形底部的小白色三角形就是一个Path
            if (drawCenterCircle) {
                // A white disc with a blue disc one pixel smaller on top leaves a one-pixel white
                // outline round the centre.
                canvas.drawCircle(centerX, centerY, radius * 2 / 3, whitePaint);
                canvas.drawCircle(centerX, centerY, radius * 2 / 3 - 1, bluePaint);
                // 画指向小三角
                if (drawPointer) {
                    // The apex sits 20 px above a 30 px base centred on centerX, and the triangle
                    // is filled with arcPaint, which is white at this point.
                    Path path = new Path();
                    path.moveTo(centerX, centerX + radius * 2 / 3 - 20);    // 起始点
                    path.lineTo(centerX - 15, centerX + radius * 2 / 3);        // 第二点
                    path.lineTo(centerX + 15, centerX + radius * 2 / 3);        // 第三点
                    path.close();                                                                        // 封闭
                    canvas.drawPath(path, arcPaint);
                }
            }

        }
    }


    /**
     * Sets arcPaint to the colour for index 0 to 6; any other index leaves the previous colour in
     * place.
     */
    private void setPaintColor(int index) {
        switch (index) {
            case 0:
                arcPaint.setColor(sectorColor0);
                break;
            case 1:
                arcPaint.setColor(sectorColor1);
                break;
            case 2:
                arcPaint.setColor(sectorColor2);
                break;
            case 3:
                arcPaint.setColor(sectorColor3);
                break;
            case 4:
                arcPaint.setColor(sectorColor4);
                break;
            case 5:
                arcPaint.setColor(sectorColor5);
                break;
            case 6:
                arcPaint.setColor(sectorColor6);
                break;

            default:
                break;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        heightF = measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
        // The arc box is width by width from the top-left corner, so its centre matches (centerX,
        // centerY) only when the measured height equals the width.
        arcBounds = new RectF(0, 0, measuredWidth, measuredWidth);

        centerX = measuredWidth / 2;
        centerY = measuredHeight / 2;
        radius = measuredWidth / 2;
        halfWidth = measuredWidth / 2;

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No drag or tap is handled while loading or spinning; returning false also drops the rest
        // of the gesture.
        if (animating) {
            return false;
        }

        if (spinning) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Only a DOWN on the band between two thirds of the radius and the full radius
                // starts a gesture; returning false here means no later events of this gesture
                // arrive.
                double distance = distance(event.getX(), event.getY(), centerX, centerY);
                if (distance > radius || distance < radius * 2 / 3) {
                    return false;
                }

                lastTouchTime = System.currentTimeMillis();
                lastAngle = angleOf(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                double newAngle = angleOf(event.getX(), event.getY());
                // lastAngle minus newAngle is positive when the finger moves clockwise on screen,
                // which matches the canvas direction of startAngle. Only the whole part is
                // subtracted, so the fraction carries over: lastAngle 100.0 and newAngle 97.6
                // rotate by 2 and leave lastAngle at 98.0. Across the 0/360 seam, moving from 2 to
                // 358 gives -356, which after % 360 places the sectors as +4 would.
                int delta = (int) (lastAngle - newAngle);
                rotateSectors(delta);
                lastAngle -= delta;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A quick release on the band spins the touched point to the bottom. A slower
                // release, such as the end of a drag, reports the sector already at the bottom
                // without moving anything.
                if (System.currentTimeMillis() - lastTouchTime < 200) {

                    double distance = distance(event.getX(), event.getY(), centerX, centerY);
                    if (distance > radius || distance < radius * 2 / 3) {
                        break;
                    }
                    startSpin(event.getX(), event.getY());

                    // selectAt runs after startSpin. When it matches a sector, alignToSector
                    // overwrites the spin fields, so it is that sector's middle that ends at the
                    // bottom.
                    if (drawCenterCircle)
                        selectAt(event.getX(), event.getY());
                } else {
                    chooseSector("up");
                }
                break;
            }
        }
        return true;
    }

    /**
     * Finds the sector that spans canvas angle 90, the bottom of the ring, and reports it. Angles
     * are first normalised to 0..359. The first branch covers a sector ending past 90 that either
     * wraps past 0 or starts before 90. The second covers one starting before 90 whose end wraps
     * past 360. Start 60 with sweep 51 ends at 111 and matches; a sector ending exactly at 90 does
     * not. Every matching sector is reported.
     */
    private void chooseSector(String type) {
        for (int i = 0; i < sectors.size(); i++) {
            Sector sector = sectors.get(i);
            int maxAngle = (sector.sweepAngle + (sector.startAngle >= 0 ? sector.startAngle : sector.startAngle + 360)) % 360;
            int realAngle = (sector.startAngle >= 0 ? sector.startAngle : sector.startAngle + 360);
            if (maxAngle > 90 && (maxAngle < realAngle || maxAngle > realAngle && realAngle < 90)) {
                selectedIndex = i;
                if (this.chosenListener != null) {
                    this.chosenListener.onSectorChosen(sector);
                }
            } else if (maxAngle < realAngle && realAngle < 90) {
                selectedIndex = i;
                if (this.chosenListener != null) {
                    this.chosenListener.onSectorChosen(sector);
                }
            }
        }
    }

    /**
     * Rotates the ring so the touched point reaches canvas angle 90, turning at most 180 degrees.
     * A touch at the left (180 from angleOf) gives targetAngle 90 with step -5, turning
     * counter-clockwise on the canvas from 180 to 90. A touch at the top (90) gives 180 clockwise,
     * and one at 315 gives 45 clockwise.
     */
    private void startSpin(float x, float y) {
        spinning = true;
        int angle = (int) angleOf(x, y);
        step = ANGLE_STEP;
        travelled = 0;

        // remap angle with the canvas origin considered
        targetAngle = 0;
        if (angle > 90 && angle < 270) {
            targetAngle = 270 - angle;
            step = -step;
        } else if (angle <= 90) {
            targetAngle = 90 + angle;
        } else if (angle >= 270) {
            targetAngle = angle - 270;
        }
        invalidate();
    }

    /**
     * Spins counter-clockwise on the canvas until the middle of the next sector sits at 90, and
     * then draw() reports it. The clockwise distance to 90 is turned into its counter-clockwise
     * equivalent. A middle at 76 gives 14, then (14 - 360) % 360 = -346, so draw() moves 69 steps
     * of 5 and a final step of -1. A middle already at 90 gives 0 and no movement.
     */
    public void spinToNext() {
        if (spinning) {
            return;
        }
        int nextSelectedIndex = (selectedIndex + 1 > sectors.size() - 1 ? 0 : selectedIndex + 1);
        Sector sector = sectors.get(nextSelectedIndex);
        // The middle comes from the raw startAngle, which may be negative. A middle of -5 still
        // gives 95, then -265, and ends at 90.
        int angle = sector.startAngle + sector.sweepAngle / 2;
        spinning = true;
        step = -ANGLE_STEP;
        travelled = 0;
        if (angle < 90) {
            targetAngle = (90 - angle) % 360;
        } else {
            targetAngle = (360 - angle + 90) % 360;
        }

        targetAngle = (targetAngle - 360) % 360;
        invalidate();
    }

    /**
     * Works like spinToNext but for a given index; an index outside the list, or a call during a
     * spin, is ignored.
     */
    public void spinToSector(int nextSelectedIndex) {
        if (nextSelectedIndex < 0 || nextSelectedIndex >= sectors.size() || spinning) {
            return;
        }

        Sector sector = sectors.get(nextSelectedIndex);
        int angle = sector.startAngle + sector.sweepAngle / 2;
        spinning = true;
        step = -ANGLE_STEP;
        travelled = 0;
        if (angle < 90) {
            targetAngle = (90 - angle) % 360;
        } else {
            targetAngle = (360 - angle + 90) % 360;
        }

        targetAngle = (targetAngle - 360) % 360;
        invalidate();
    }

    /**
     * Finds the sector under a tap and aligns its middle to the bottom. 360 minus the angleOf
     * value gives canvas degrees, so a tap at the top (90) becomes 270. A sector whose end reaches
     * 360, such as start 308 with sweep 52, matches when the angle is at least its start or at
     * most its wrapped end. Tapping the selected sector also calls startSpin, but alignToSector
     * runs right after it and supplies the values draw() uses.
     */
    private void selectAt(float x, float y) {
        int maxAngle = 0;
        int angle360 = (int) angleOf(x, y);
        int newAngle = 360 - angle360;

        for (int i = 0; i < sectors.size(); i++) {
            Sector sector = sectors.get(i);

            float minAngle = (sector.startAngle >= 0 ? sector.startAngle : sector.startAngle + 360);
            maxAngle = (int) ((sector.sweepAngle + (sector.startAngle >= 0 ? sector.startAngle : sector.startAngle + 360)) % 360);
            if (sector.sweepAngle + minAngle >= 360) {
                if (newAngle >= minAngle || newAngle >= 0 && newAngle <= maxAngle) {
                    if (selectedIndex == i) {
                        startSpin(x, y);
                    }
                    selectedIndex = i;
                    alignToSector(i);
                }
            } else {
                if (newAngle >= minAngle && newAngle <= maxAngle) {
                    if (selectedIndex == i) {
                        startSpin(x, y);
                    }
                    selectedIndex = i;
                    alignToSector(i);
                }
            }
        }
        invalidate();
    }

    /**
     * Sets up a spin that brings the sector's middle to canvas angle 90 the short way. Example:
     * start 0 with sweep 51 gives a middle of 25.5 and a targetAngle of 64.5 clockwise. draw()
     * then moves twelve steps of 5 and a final 4, because the remainder uses the integer 64, for
     * 64 degrees in all.
     */
    private void alignToSector(int index) {
        spinning = true;
        step = ANGLE_STEP;
        travelled = 0;
        targetAngle = 0;

        Sector sector = sectors.get(index);
        float maxAngle = (sector.startAngle >= 0 ? sector.startAngle : sector.startAngle + 360) + sector.sweepAngle / 2.0F;
        float targetAngle = maxAngle % 360;

        if (targetAngle > 90 && targetAngle < 270) {
            this.targetAngle = targetAngle - 90;
            step = -step;
        } else if (targetAngle <= 90) {
            this.targetAngle = 90 - targetAngle;
        } else if (targetAngle >= 270) {
            // A middle at 300 turns clockwise by 150 to reach 450, which is 90.
            this.targetAngle = 360 - targetAngle + 90;
        }
        invalidate();
    }

    /**
     * Adds the drag delta to every startAngle, keeping each within -359..359.
     */
    private void rotateSectors(int delta) {
        for (int i = 0; i < sectors.size(); i++) {
            sectors.get(i).startAngle = (sectors.get(i).startAngle + delta) % 360;
        }
        invalidate();
    }

    /**
     * startAngle and sweepAngle are canvas degrees, clockwise from 3 o'clock, and colorIndex picks
     * one of the seven colours. The other fields are not read by the view; they travel with the
     * Sector passed to OnSectorChosenListener.
     */
    public static class Sector {
        public int startAngle;
        public int sweepAngle;
        public int colorIndex;

        public int rank;
        public String title;
        public String subtitle;
        public Flows flow;

        public double ratio;
        public int weight;

        /** 扣费记录：该类费用金额、条数和明细 */
        public double fee;
        public int quantity;
        public String details;

        public Sector(int startAngle, int sweepAngle, int colorIndex) {
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.colorIndex = colorIndex;
        }

        public Sector(int startAngle, int sweepAngle, int colorIndex, Flows flow) {
            this.flow = flow;
            this.startAngle = startAngle;
            this.sweepAngle = sweepAngle;
            this.colorIndex = colorIndex;
        }
    }

    private double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Returns the angle of a view point around the view centre, counter-clockwise from 3 o'clock
     * in the range 0 up to 360, with y flipped to point up. In a 200x200 view, (200, 100) gives 0
     * and (100, 0) gives 90. Each quadrant maps the asin of y over the distance into its own
     * 90-degree range.
     */
    private double angleOf(double x, double y) {
        double flippedY = measuredHeight - y;

        double halfViewWidth;
        double halfViewHeight;
        double angle;
        halfViewWidth = measuredWidth / 2.0;
        halfViewHeight = measuredHeight / 2.0;
        x = x - halfViewWidth;
        y = flippedY - halfViewHeight;
        switch (quadrant(x, y)) {
            case 1:
                angle = Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;

            // angle in 2nd quadrant
            case 2:
                angle = 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;

            // angle in 3rd quadrant
            case 3:
                angle = 180 + (-1 * Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
                break;

            // angle in 4th quadrant
            case 4:
                angle = 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;

            default:
                angle = 0;
        }
        return angle;
    }

    /**
     * A point with y equal to 0 falls in quadrant 1 when x is 0 or more and in quadrant 2 when x
     * is negative.
     */
    private int quadrant(double x, double y) {
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    public static interface OnSectorChosenListener {
        void onSectorChosen(Sector sector);
    }

    /**
     * Clears the current list in place, refills it with the seven default sectors at their home
     * angles and starts the colour-cycling loop in draw().
     */
    public void startLoading() {
        animating = true;
        sectors.clear();
        sectors.add(new Sector(0, 51, 0));
        sectors.add(new Sector(51, 51, 1));
        sectors.add(new Sector(102, 51, 2));
        sectors.add(new Sector(153, 51, 3));
        sectors.add(new Sector(204, 52, 4));
        sectors.add(new Sector(256, 52, 5));
        sectors.add(new Sector(308, 52, 6));
        invalidate();
    }

    /**
     * Only clears the flag; draw() stops reposting at its next run, and touches are accepted
     * again.
     */
    public void stopLoading() {
        animating = false;
    }
}
