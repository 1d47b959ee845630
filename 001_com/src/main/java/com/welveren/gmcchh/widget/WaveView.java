/*
 * Animates a circular water gauge: a filled wave, clipped to the largest centred circle, rises
 * from empty to a target percentage while its crest scrolls sideways. start posts a FrameTicker
 * that rebuilds the front and back wave paths about 60 times a second and invalidates. onDraw then
 * paints them shifted down by the unfilled fraction and moves currentLevel one step toward
 * targetLevel per frame. When the level meets the target, the state becomes STATE_SETTLING and
 * settleRunnable is posted two seconds later.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水滴动画
 * 
 */
public class WaveView extends View {

	private Paint basePaint;

	private Paint gradientPaint;

	private Paint outlinePaint;

	private FrameTicker frameTicker;

	/** 表示绘制完成的进度 */
	private int currentLevel;

	/** 目标进度 */
	private int targetLevel;

	/** view宽度 */
	private int viewWidth;

	/** view高度 */
	private int viewHeight;

	/** 边框圆半径 */
	private float circleRadius;

	/** 圆中心点 */
	private float centerX;

	private float centerY;

	/** 进入界面后从左开始画水波，波左端x坐标 */
	private int waveLeftX;

	/** 波右端x坐标 */
	private int waveRightX;

	/** 波起始y轴坐标 */
	private int waveBottomY;

	/** 默认宽度 */
	public final int defaultWidth = 90;

	/** 默认高度 */
	public final int defaultHeight = 50;

	/** 默认颜色 */
	private final int defaultCircleColor = 0xff6cc8ef;

	private final int alternateColor = 0xffdc0062;

	public static final int STATE_IDLE = 0;
	public static final int STATE_RUNNING = 1;
	public static final int STATE_SETTLING = 2;

	/**
	 * start sets STATE_RUNNING; onDraw switches to STATE_SETTLING once per run, which keeps
	 * settleRunnable from being reposted every frame.
	 */
	int state = STATE_IDLE;

	/** 水波上相邻两点的x间隔 */
	private final float segmentWidth = 20.0f;

	/** 水波长度相对view宽度的倍数 */
	private float wavelengthFactor = 1.8f;

	/** 水波振幅 */
	private int amplitude = 24;

	private float doubleAmplitude;

	/** 每帧的相位增量 */
	private float phaseStep = 0.09f;

	/** 水波波长 */
	private float waveLength;

	/** 波的最大x坐标 */
	private float waveMaxX;

	private final double TWO_PI = 2D * Math.PI;

	/** x轴角频率 */
	private double angularFrequency;

	/** x轴偏移量 */
	private float wavePhase = 0.0f;

	/** 水平面 */
	private Path frontWavePath;

	/** 背水面 */
	private Path backWavePath;

	/** 剪切圆 */
	private Path clipPath;

	private Paint frontPaint;

	private Paint backPaint;

	/** 每次滴水 增长量 */
	private final int settleStep = 1;

	private Runnable settleRunnable;

	public WaveView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		settleRunnable = new WaveViewSettleTask(this);
		basePaint = new Paint();
		basePaint.setAntiAlias(true);
		basePaint.setStyle(Paint.Style.FILL);

		gradientPaint = new Paint();
		gradientPaint.setAntiAlias(true);
		gradientPaint.setStyle(Paint.Style.FILL);

		outlinePaint = new Paint();
		outlinePaint.setAntiAlias(true);
		outlinePaint.setStyle(Paint.Style.FILL);

		frontPaint = new Paint();
		frontPaint.setColor(defaultCircleColor);
		frontPaint.setStyle(Paint.Style.FILL);
		frontPaint.setAntiAlias(true);
		backPaint = new Paint();
		backPaint.setColor(defaultCircleColor);
		backPaint.setAlpha(50);
		backPaint.setStyle(Paint.Style.FILL);
		backPaint.setAntiAlias(true);

		clipPath = new Path();
		clipPath.setFillType(Path.FillType.EVEN_ODD);
		frontWavePath = new Path();
		backWavePath = new Path();
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();

		waveLeftX = 0;
		waveRightX = viewWidth;
		waveBottomY = viewHeight;
		// Sampling one segment past the right edge lets the curve reach beyond the view; with
		// width 300 the wavelength is 540 px.
		waveMaxX = waveRightX + segmentWidth;
		waveLength = viewWidth * wavelengthFactor;
		angularFrequency = TWO_PI / waveLength;
		doubleAmplitude = amplitude * 2.0f;
		// Half the shorter side, so 300 × 200 gives 100.
		circleRadius = viewWidth > viewHeight ? viewHeight / 2.0f
				: viewWidth / 2.0f;
		centerX = viewWidth / 2.0f;
		centerY = viewHeight / 2.0f;

		RadialGradient mShader = new RadialGradient(centerX, centerY,
				circleRadius, new int[] { 0x44000000, 0x22000000 },
				null, Shader.TileMode.MIRROR);
		gradientPaint.setShader(mShader);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		clipPath.reset();
		clipPath.addCircle(centerX, centerY, circleRadius, Path.Direction.CW);
		canvas.clipPath(clipPath);

		// Shifts the wave down by the empty fraction of the height: height 200 at level 30 moves
		// it 140 px, putting the crest band (0 to 48) at 140–188.
		canvas.translate(0, (float) waveBottomY * (100 - currentLevel) / 100);
		canvas.drawPath(frontWavePath, frontPaint);
		canvas.drawPath(backWavePath, backPaint);
		
		// At 100 the shift is zero, and drawColor fills the whole clipped circle, including the
		// band above the crest.
		if(currentLevel >= 100){
			canvas.drawColor(frontPaint.getColor());
		}
		// The level moves one percent per drawn frame, so 0 to 50 takes about 50 ticker frames.
		if (currentLevel > targetLevel) {
			currentLevel--;
		} else if (currentLevel < targetLevel) {
			currentLevel++;
		} else {
			if (state != STATE_SETTLING) {
				state = STATE_SETTLING;
				removeCallbacks(settleRunnable);
				postDelayed(settleRunnable, 2000);
			}
		}
	}

	/** 画出前水面和背水面 */
	private void buildWavePaths() {
		frontWavePath.reset();
		backWavePath.reset();

		getWaveOffset();
		frontWavePath.moveTo(waveLeftX, waveBottomY);
		// The path starts and ends at the bottom corners, so filling closes it into a solid body
		// under the curve; y stays between 0 and 2 × amplitude.
		for (float x = 0; x <= waveMaxX; x += segmentWidth) {
			float y = (float) (amplitude * Math.sin(angularFrequency * x
					+ wavePhase) + amplitude);
			frontWavePath.lineTo(x, y);

		}

		frontWavePath.lineTo(waveRightX, waveBottomY);

		backWavePath.moveTo(waveLeftX, waveBottomY);
		for (float x = 0; x <= waveMaxX; x += segmentWidth) {
			// cos puts the back surface a quarter wavelength out of phase with the front.
			float y = (float) (amplitude * Math.cos(angularFrequency * x
					+ wavePhase) + amplitude);
			backWavePath.lineTo(x, y);
		}
		backWavePath.lineTo(waveRightX, waveBottomY);
	}

	private void getWaveOffset() {
		if (doubleAmplitude > Float.MAX_VALUE) {
			doubleAmplitude = 0;
		} else {
			doubleAmplitude += phaseStep;
		}

		if (wavePhase > Float.MAX_VALUE) {
			wavePhase = 0;
		} else {
			// 0.09 radians per frame gives a full wave cycle in about 70 frames.
			wavePhase += phaseStep;
		}
	}

	/** 设置目标水位和背景色，背景alpha */
	public void setLevelAndColor(int targetLevel, int color, int alpha) {
		// Caps the target at 100 and restarts the rise from 0; setAlpha comes after setColor
		// because setColor replaces the alpha.
		this.targetLevel = targetLevel > 100 ? 100 : targetLevel;
		currentLevel = 0;
		this.frontPaint.setColor(color);
		this.backPaint.setColor(color);
		this.backPaint.setAlpha(alpha);
	}

	public synchronized void start() {
		this.state = STATE_RUNNING;
		// Removing the pending ticker first keeps repeated calls from running two frame loops.
		removeCallbacks(frameTicker);
		frameTicker = new FrameTicker();
		post(frameTicker);
	}

	public synchronized void stop() {
		removeCallbacks(frameTicker);
	}

	private class FrameTicker implements Runnable {
		@Override
		public void run() {
			synchronized (WaveView.this) {
				long start = System.currentTimeMillis();
				buildWavePaths();
				invalidate();
				// Aims for a 16 ms period (1000 / 60 in integer maths) minus the time spent
				// building paths, never below zero.
				long gap = 1000 / 60 - (System.currentTimeMillis() - start);
				postDelayed(this, gap >= 0 ? gap : 0);
			}
		}
	}
}
