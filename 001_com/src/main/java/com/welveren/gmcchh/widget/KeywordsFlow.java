/*
 * Animated keyword cloud. Keywords are queued with addKeyword/addKeywords. startFlowOut animates
 * the current TextView children away while layoutKeywords builds one TextView per keyword and
 * gives each a random column and row slot. layoutRow then draws rows toward the vertical centre
 * and animates each view in through createAnimation. The frame size comes from onGlobalLayout, and
 * a flow requested before the size is known is kept in the pending flag and finished there.
 * startFlowOut accepts at most one flow per duration milliseconds.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.IdNameCount;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

public class KeywordsFlow extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

	public static final int MODE_NONE = 0;
	public static final int MODE_IN_FROM_LEFT = 1;
	public static final int MODE_OUT_TO_RIGHT = 2;
	public static final int MODE_OUT_TO_LEFT = 3;
	public static final int FLOW_IN = 1;
	public static final int FLOW_OUT = 2;
	public static final int ANIM_IN_LEFT = 1;
	public static final int ANIM_IN_RIGHT = 2;
	public static final int ANIM_OUT_TOP = 3;
	public static final int ANIM_OUT_BOTTOM = 4;
	public static final long DEFAULT_DURATION = 800;
	public static final int MAX_KEYWORDS = 20;
	public static final int MIN_TEXT_SIZE = 15;
	public static final int MAX_TEXT_SIZE = 25;
	/**
	 * Length of each in and out animation in ms, and also the minimum gap startFlowOut enforces
	 * between two flows.
	 */
	private long duration;
	/**
	 * Set by startFlowOut and cleared only by layoutKeywords, so a flow that could not be laid out
	 * yet runs on a later onGlobalLayout.
	 */
	private boolean pending;
	private Vector<IdNameCount> keywords;
	/**
	 * width and height stay 0 until onGlobalLayout runs, and layoutKeywords refuses to run while
	 * either is 0. animIn and animOut hold the ANIM_ codes picked in startFlowOut and start as 0,
	 * which matches no branch of createAnimation.
	 */
	private int width, height, animIn, animOut;
	private Random random;
	/**
	 * Static, so init in any instance replaces the interpolator and animation objects shared by
	 * every KeywordsFlow.
	 */
	private static Interpolator interpolator;
	private static AlphaAnimation alphaIn, alphaOut;
	private static ScaleAnimation scaleDown, scaleUp, growIn, shrinkOut;// setDuration()
																				// in
																				// createAnimation()
	private OnClickListener itemClickListener;
	/**
	 * Time of the last successful layoutKeywords; 0 lets the first startFlowOut pass the time
	 * check.
	 */
	private long lastFlowTime = 0;

	public KeywordsFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public KeywordsFlow(Context context) {
		super(context);
		init();
	}

	private void init() {
		lastFlowTime = 0;
		this.duration = DEFAULT_DURATION;
		random = new Random();
		keywords = new Vector<IdNameCount>(MAX_KEYWORDS);
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		alphaIn = new AlphaAnimation(0, 1);
		alphaOut = new AlphaAnimation(1, 0);
		scaleDown = new ScaleAnimation(2f, 1f, 2f, 1f);
		scaleUp = new ScaleAnimation(1f, 2f, 1f, 2f);
		growIn = new ScaleAnimation(0f, 1f, 0f, 1f);
		shrinkOut = new ScaleAnimation(1f, 0f, 1f, 0f);
	}

	/**
	 * The time for a keyword to fly into its position.
	 * 
	 * @return Duration in milliseconds.
	 */
	public long getDuration() {
		return duration;
	}

	/**
	 * The time for a keyword to fly into its position.
	 * 
	 * @param duration Duration in milliseconds.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * Add only. The view will not be refreshed until startFlowOut() is called.
	 * 
	 * @param keyword Keyword.
	 * @return True if add success. False if MAX_KEYWORDS keywords are already
	 *         held.
	 */
	public boolean addKeyword(IdNameCount keyword) {
		// The limit is checked before adding, so a full vector rejects the keyword; otherwise
		// Vector.add returns true.
		return keywords.size() < MAX_KEYWORDS ? keywords.add(keyword) : false;
	}

	/**
	 * Add only. The view will not be refreshed until startFlowOut() is called.
	 * 
	 * @param newKeywords Keywords.
	 * @return True if add success. False if MAX_KEYWORDS keywords are already
	 *         held.
	 */
	public boolean addKeywords(Vector<IdNameCount> newKeywords) {
		// Only the size before the call is checked, so the whole vector is appended whenever fewer
		// than MAX_KEYWORDS are held; e.g. 18 held plus 5 new gives 23.
		return keywords.size() < MAX_KEYWORDS ? keywords.addAll(newKeywords) : false;
	}

	/**
	 * The view will start the flow out animation for the current views and the
	 * flow in animation for the keywords.
	 * 
	 * @param flowMode KeywordsFlow.MODE_IN_FROM_LEFT or
	 *            KeywordsFlow.MODE_OUT_TO_RIGHT.
	 * @return True if the keywords were laid out.
	 */
	public boolean startFlowOut(int flowMode) {
		boolean startFlow = false;
		// A call within duration ms of the last layout returns false and changes nothing.
		if (System.currentTimeMillis() - lastFlowTime > duration) {
			// Set before layoutKeywords, so it stays true if the size is still unknown or no
			// keywords are queued, and onGlobalLayout can complete the flow later.
			pending = true;
			// Any other mode keeps the animIn and animOut codes from the previous call.
			if (flowMode == MODE_IN_FROM_LEFT) {
				animIn = ANIM_IN_LEFT;
				animOut = ANIM_OUT_BOTTOM;
			} else
				if (flowMode == MODE_OUT_TO_RIGHT) {
					animIn = ANIM_OUT_TOP;
					animOut = ANIM_IN_RIGHT;
				}
			// Old children start leaving before the new ones are added, so both animations run at
			// the same time.
			animateChildrenOut();
			startFlow = layoutKeywords();
		}
		return startFlow;
	}

	/**
	 * Start animation flow OUT for all current children.
	 */
	private void animateChildrenOut() {
		// Walks backwards because removeView shifts the indices of later children.
		for (int i = getChildCount() - 1; i >= 0; i--) {
			final TextView tv = (TextView) getChildAt(i);
			if (tv.getVisibility() == View.GONE) {
				removeView(tv);
				continue;
			}
			final LayoutParams lp = (LayoutParams) tv.getLayoutParams();
			// calculate animation dy, dx
			final int[] pos = new int[] { lp.leftMargin, lp.topMargin, tv.getWidth() };
			final int centerX = width >> 1;
			final int centerY = height >> 1;
			AnimationSet animation = createAnimation(pos, centerX, centerY, animOut);
			tv.startAnimation(animation);
			animation.setAnimationListener(new RemoveViewListener(this, tv));
		}
	}

	/**
	 * Calculate new position for all keywords and start animation flow IN for
	 * them.
	 * 
	 * @return True if there is new keywords.
	 */
	private boolean layoutKeywords() {
		// Needs a known size, at least one keyword and a pending request; without a pending
		// request, a call from onGlobalLayout does nothing.
		if (width <= 0 || height <= 0 || keywords == null || keywords.size() <= 0 || !pending) return false;
		pending = false;
		lastFlowTime = System.currentTimeMillis();
		final int centerX = width >> 1;
		final int centerY = height >> 1;
		final int count = keywords.size();
		// The frame is split into count columns and count rows. E.g. width 600, height 400 and 4
		// keywords give w 150 and h 100, x slots 0,150,300,450 and y slots 25,125,225,325, each
		// row shifted down by h/4.
		final int w = width / count;
		final int h = height / count;
		LinkedList<Integer> xRange = new LinkedList<Integer>();
		LinkedList<Integer> yRange = new LinkedList<Integer>();
		for (int i = 0; i < count; i++) {
			xRange.add(i * w);
			yRange.add(i * h + (h >> 2));
		}
		LinkedList<TextView> horizontalViews = new LinkedList<TextView>();
		LinkedList<TextView> verticalViews = new LinkedList<TextView>();
		for (int i = 0; i < count; i++) {
			IdNameCount keyword = keywords.get(i);
			// The bean's count value is used directly as the ARGB text colour.
			int color = keyword.getCount();
			String word = keyword.getName();
			// Slots are removed as they are picked, so no two keywords share a column or a row.
			int[] pos = pickPosition(random, xRange, yRange, w);
			// Size is uniform from 15 to 25 inclusive: nextInt(11) gives 0..10, plus
			// MIN_TEXT_SIZE.
			int textSize = random.nextInt(MAX_TEXT_SIZE - MIN_TEXT_SIZE + 1) + MIN_TEXT_SIZE;
			TextView tv = new TextView(getContext());
			tv.setOnClickListener(itemClickListener);
			tv.setText(word);
			tv.setTextColor(color);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			tv.setGravity(Gravity.CENTER);
			// Measured after setTextSize, so the width matches the random size.
			int tvWidth = (int) Math.ceil(tv.getPaint().measureText(word));
			pos[2] = tvWidth;
			// Text whose right edge passes width - w/2 is pulled left. E.g. width 600, w 150, x
			// 450 and text 120 wide: 570 > 525, so x becomes 330 plus 0..74. A keyword in column 0
			// is moved to between w/3 and w-1, away from the left edge.
			if (pos[0] + tvWidth > width - (w >> 1))
				pos[0] = width - tvWidth - w + random.nextInt(w >> 1);
			else
				if (pos[0] == 0) pos[0] = Math.max(random.nextInt(w), w / 3);
			// pos[3] is the distance from the vertical centre, which is the key sortByOffset
			// orders by.
			pos[3] = Math.abs(pos[1] - centerY);
			tv.setTag(pos);
			// Views below the centre go to one list and views at or above it to the other, and
			// each list is laid out separately.
			if (pos[1] > centerY)
				verticalViews.add(tv);
			else
				horizontalViews.add(tv);
		}
		layoutRow(horizontalViews, centerX, centerY, h);
		layoutRow(verticalViews, centerX, centerY, h);
		return true;
	}

	/**
	 * Adjust y away from row and start animation for a row.
	 */
	private void layoutRow(LinkedList<TextView> views, final int centerX, final int centerY, int h) {
		final int count = views.size();
		// Views nearest the vertical centre are placed first, so each later view is checked
		// against ones already positioned closer in.
		sortByOffset(views, count);
		for (int i = 0; i < count; i++) {
			final TextView tv = views.get(i);
			final int[] pos = (int[]) tv.getTag();
			final int offset = pos[1] - centerY;
			final int off = Math.abs(offset);
			int dy = off;
			// Scans back for the nearest earlier view on the same side of the centre whose
			// horizontal span overlaps; if none is found, dy stays the full distance to the
			// centre.
			for (int j = i - 1; j >= 0; j--) {
				final int[] posFormer = (int[]) views.get(j).getTag();
				final int left = posFormer[0];
				final int right = left + posFormer[2];
				if (((posFormer[1] - centerY) * offset > 0) && overlaps(left, right, pos[0], pos[0] + pos[2])) {
					dy = Math.abs(pos[1] - posFormer[1]);
					// An overlapping neighbour within one row height keeps this view where it is.
					if (dy <= h && off > 0) dy = 0;
					break;
				}
			}
			// A gap larger than h is closed in part, by a random step between (dy-h)/2 and dy-h-1
			// toward the centre. E.g. centre 200, h 100, y 325 and no overlap give dy 125, a step
			// of 12..24 and a new y of 301..313. offset is never 0 here, because dy would then
			// have stayed 0.
			if (dy > h) {
				dy = dy - h;
				dy = Math.max(random.nextInt(dy), dy >> 1);
				dy = dy * offset / Math.abs(offset);
				pos[1] -= dy;
				pos[3] = Math.abs(pos[1] - centerY);
				// pos[3] changed, so the placed part of the list is sorted again; views already
				// added keep their positions.
				sortByOffset(views, i + 1);
			}
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.leftMargin = pos[0];
			lp.topMargin = pos[1];
			addView(tv, lp);
			AnimationSet animation = createAnimation(pos, centerX, centerY, animIn);
			tv.startAnimation(animation);
		}
	}

	/**
	 * Create animation for views.
	 * 
	 * @param pos
	 *           [x, y, w] after layout.
	 */
	public AnimationSet createAnimation(int[] pos, int centerX, int centerY, int flowMode) {
		// true makes the child animations share the set's interpolator.
		AnimationSet animation = new AnimationSet(true);
		animation.setInterpolator(interpolator);
		// ANIM_IN_LEFT starts transparent at double size, at twice the offset of the view's centre
		// from the frame centre, then settles in place. E.g. x 100, text 80 wide and centre x 300
		// give a start dx of (100+40-300)*2 = -320.
		if (flowMode == ANIM_IN_LEFT) {
			animation.addAnimation(alphaIn);
			animation.addAnimation(scaleDown);
			animation.addAnimation(new TranslateAnimation(((pos[0] + (pos[2] >> 1) - centerX) << 1), 0, ((pos[1] - centerY) << 1), 0));
		} else
			if (flowMode == ANIM_IN_RIGHT) {
				animation.addAnimation(alphaOut);
				animation.addAnimation(scaleUp);
				animation.addAnimation(new TranslateAnimation(0, ((pos[0] + (pos[2] >> 1) - centerX) << 1), 0, ((pos[1] - centerY) << 1)));
			} else
				if (flowMode == ANIM_OUT_BOTTOM) {
					animation.addAnimation(alphaOut);
					animation.addAnimation(shrinkOut);
					animation.addAnimation(new TranslateAnimation(0, -pos[0] + centerX, 0, -pos[1] + centerY));
				} else
					if (flowMode == ANIM_OUT_TOP) {
						animation.addAnimation(alphaIn);
						animation.addAnimation(growIn);
						animation.addAnimation(new TranslateAnimation(-pos[0] + centerX, 0, -pos[1] + centerY, 0));
					}
		animation.setDuration(duration);
		return animation;
	}

	/**
	 * Sort the first count views by vertical distance to the center.
	 */
	private void sortByOffset(LinkedList<TextView> views, int count) {
		// Exchange sort over the first count entries, in ascending order of pos[3].
		for (int j = 0; j < count; j++) {
			for (int k = j + 1; k < count; k++) {
				final int[] posJ = (int[]) views.get(j).getTag();
				final int offsetJ = posJ[3];
				final int[] posK = (int[]) views.get(k).getTag();
				final int offsetK = posK[3];
				if (offsetK < offsetJ) {
					TextView tmp = views.get(j);
					views.set(j, views.get(k));
					views.set(k, tmp);
				}
			}
		}
	}

	/**
	 * Inclusive interval test, so spans that only touch at an edge count as overlapping.
	 */
	private boolean overlaps(int left, int right, int left2, int right2) {
		return (left2 >= left && left2 <= right) || (right2 >= left && right2 <= right)
				|| (left >= left2 && left <= right2) || (right >= left2 && right <= right2);
	}

	/**
	 * Randomly pick a position for a keyword.
	 * 
	 * @return [x, y, width, offsetY] for a keyword; width and offsetY are filled
	 *         in by the caller.
	 */
	private int[] pickPosition(Random r, LinkedList<Integer> xRange,
			LinkedList<Integer> yRange, int colWidth) {
		final int[] pos = new int[4];
		// The list is never empty here, because layoutKeywords makes exactly count picks from
		// lists of count slots.
		int xIndex = r.nextInt(xRange.size());
		pos[0] = xRange.remove(xIndex);
		int yIndex = r.nextInt(yRange.size());
		pos[1] = yRange.remove(yIndex);
		return pos;
	}

	@Override
	public void onGlobalLayout() {
		// Recomputes only when the size changes. height is stored 20dp short of the real height,
		// so the comparison with fh also differs on later callbacks, and layoutKeywords then
		// returns early unless a flow is pending.
		int fw = getWidth();
		int fh = getHeight();
		if (width != fw || height != fh) {
			width = fw;
			height = (int) (fh - TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics()));
			layoutKeywords();
		}
	}

	public Vector<IdNameCount> getKeywords() {
		// Returns the live vector, so changes made by the caller affect the next layout.
		return keywords;
	}

	public void clearKeywords() {
		keywords.clear();
	}

	public void clearViews() {
		// Removes the children at once, without the out animation.
		removeAllViews();
	}

	public void setOnItemClickListener(OnClickListener onItemClickListener) {
		// Applies only to TextViews created by later layouts; views already shown keep the
		// listener they were given.
		itemClickListener = onItemClickListener;
	}
}
