/*
 * A grid of text cells where at most one cell is selected at a time. The constructor reads styled
 * attributes, builds the cells through setEntries and then applies any initial choice through
 * setCurrent. onMeasure splits the available width into equal columns and gives every cell the
 * height of the tallest one, and onLayout then places the cells by index in row-major order.
 * setCurrent and onClick share the views list and currentChoice, and both mark one cell selected
 * and clear the rest; only onClick notifies the listener.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welveren.gmcchh.R;

import java.util.ArrayList;
import java.util.List;

public class SigleChoiceGridLayout extends ViewGroup implements View.OnClickListener {

	/**
	 * Called from onClick only when the chosen cell changes, with this layout as the view and the
	 * zero-based cell index.
	 */
	public static interface OnItemSelectedListener {
		void onItemSelected(View view, int position);
	}



	private static final int MODE_DEFAULT = 0;
	private static final int MODE_ALTERNATE = 1;

	private int columns;
	private int rows = 0;
	private int spacing;
	private int verticalPadding;
	private float horizontalPadding;
	private int itemBackground;
	private float textSize;
	/**
	 * Cells in the same order as entries and as the child views, so a list index, a child index
	 * and a cell's tag all name the same cell.
	 */
	private List<TextView> views = new ArrayList<TextView>();
	private CharSequence[] entries;
	/**
	 * Index of the selected cell, or -1 when none is selected.
	 */
	private int currentChoice = 0;
	/**
	 * A single params object shared by every child in onMeasure, so all cells end up with the same
	 * width and height.
	 */
	private LayoutParams layoutParams;
	private OnItemSelectedListener onItemSelectedListener;
	private boolean singleLine;
	private int lines;
	
	public SigleChoiceGridLayout(Context context) {
		this(context, null);
	}
	
	public SigleChoiceGridLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SigleChoiceGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Converts 4dp to pixels for the default spacing and vertical padding; horizontal padding
		// is 2dp the same way.
		float defaultSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics());
		horizontalPadding  = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getContext().getResources().getDisplayMetrics());
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		
		// The mode, entries and initial choice come from the CustomTabHost styleable. When no
		// initial choice is given, it defaults to -1.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTabHost, defStyle, 0);
		CharSequence[] entries = a.getTextArray(R.styleable.CustomTabHost_choiceEntries);
		int mode = a.getInt(R.styleable.CustomTabHost_choiceMode, MODE_DEFAULT);
		currentChoice = a.getInteger(R.styleable.CustomTabHost_initialChoice, -1);
		a.recycle();
		
		a = context.obtainStyledAttributes(attrs, R.styleable.SigleChoiceGrid, defStyle, 0);
		// Defaults to 2 columns. This must be at least 1, because setEntries, onMeasure and
		// onLayout all divide by it.
		columns = a.getInteger(R.styleable.SigleChoiceGrid_gridColumns, 2);
		spacing = (int) a.getDimension(R.styleable.SigleChoiceGrid_gridSpacing, defaultSpacing);
		verticalPadding = (int) a.getDimension(R.styleable.SigleChoiceGrid_gridVerticalPadding, defaultSpacing);
		// -1 means no size was given; setEntries only overrides the TextView's own size when this
		// is above 0.
		textSize = a.getDimensionPixelSize(R.styleable.SigleChoiceGrid_gridTextSize, -1);
		singleLine = a.getBoolean(R.styleable.SigleChoiceGrid_gridSingleLine, false);
		// -1 leaves each cell's line count unset; setEntries applies it only when it is 1 or more.
		lines = a.getInteger(R.styleable.SigleChoiceGrid_gridLines, -1);
		a.recycle();
		
		// Every branch picks the same drawable, so mode does not change the cell background.
		switch (mode) {
		case MODE_DEFAULT:
			itemBackground = R.drawable.btn_border_blue;
			break;
		case MODE_ALTERNATE:
			itemBackground = R.drawable.btn_border_blue;
			break;
		default:
			itemBackground = R.drawable.btn_border_blue;
			break;
		}
		if (entries != null && entries.length > 0) {
			// Keeps the initial choice because setEntries resets currentChoice to -1 before any
			// cell can be selected.
			int initialChoice = currentChoice;
			setEntries(entries);
			if(initialChoice != -1){
				setCurrent(initialChoice);
			}
		}
	}
	
	
	/**
	 * Replaces every cell and throws on null or empty input. `currentChoice` is reset to -1, so
	 * no cell is selected afterwards.
	 */
	public void setEntries(CharSequence[] entries) {
		if(entries == null || entries.length == 0){
			throw new UnsupportedOperationException("entries are empty");
		}
		
		removeAllViews();
		views.clear();
		currentChoice = -1;
		
		this.entries = entries;
		
		// Rounds up to whole rows. For example, 5 entries in 2 columns gives 5 / 2 = 2 with
		// remainder 1, so 3 rows.
		rows = entries.length / columns; 
		rows = ((entries.length % columns) == 0) ? rows : (rows + 1);
		
		for (int index = 0; index < entries.length; index++) {
			TextView textView = new TextView(getContext());
			textView.setText(entries[index]);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(itemBackground);
			// Loads a color state list, so each cell's text color follows its selected, pressed or
			// enabled state as that resource defines.
			textView.setTextColor(getContext().getResources().getColorStateList(R.color.btn_number_filtrate_text_color));
			textView.setSingleLine(singleLine);
			if(lines >= 1){
				textView.setLines(lines);
			}
			if(singleLine){
				textView.setEllipsize(TextUtils.TruncateAt.END);
			}
			
			if(textSize > 0){
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			textView.setOnClickListener(this);
			addView(textView);
			// The tag holds the cell's index, and onClick reads it back to find which cell was
			// tapped.
			textView.setTag(index);
			views.add(textView);
		}
		invalidate();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for(int index = 0; index < count; index++){
			
			View view = getChildAt(index);
			// Cell i sits at column i % columns and row i / columns. For example, with 3 columns,
			// index 4 is at column 1, row 1. Offsets use each child's own measured size, so this
			// relies on onMeasure having made all cells the same size.
			int column = index % columns;
			int row = index / columns;
			
			int left = column * (view.getMeasuredWidth() + spacing);
			int top = row * (view.getMeasuredHeight() + spacing);
			
			view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		/*wide*/
		int defaultSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Equal cell width after removing the gaps between columns. For example, 300 px, spacing
		// 10 and 3 columns gives (300 - 20) / 3 = 93 px.
		int viewWidth = (defaultSize - spacing * (columns -1)) / columns;
		/*height*/
		int viewHeight = 0;
		
		int count = getChildCount();
		
		layoutParams.width = viewWidth;
		// First pass: measures every cell with horizontal padding at the shared width to find the
		// tallest one.
		for(int index = 0;index < count;index++){
			View view = getChildAt(index);
			view.setLayoutParams(layoutParams);
			view.setPadding((int)horizontalPadding, verticalPadding, (int)horizontalPadding, verticalPadding);
			measureChild(view, widthMeasureSpec, heightMeasureSpec);
			viewHeight = viewHeight <= view.getMeasuredHeight() ? view.getMeasuredHeight() :viewHeight;
		}
		// Second pass: gives every cell the tallest height and drops the horizontal padding.
		layoutParams.height = viewHeight;
		
		for(int index = 0;index < count;index++){
			View view = getChildAt(index);
			view.setLayoutParams(layoutParams);
			view.setPadding(0, verticalPadding, 0, verticalPadding);
			measureChild(view, widthMeasureSpec, heightMeasureSpec);
		}
		// Total height is the rows plus the gaps between them. For example, 3 rows of 40 px with
		// spacing 8 gives 120 + 16 = 136. With no entries, rows is 0 and this falls back to
		// viewHeight, which is 0 when there are no children.
		int height = (rows >= 1 ? (viewHeight * rows + (rows-1) * spacing) : viewHeight) ;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	
	public void setCurrent(int position){
		
		// Also throws when there are no cells, because every position is then out of range.
		if(position >= views.size() || position < 0){
			throw new UnsupportedOperationException("index is out of range");
		}
		
		int count = views.size();
		
		// Unlike onClick, this does not skip a position that is already current and never notifies
		// the listener.
		for(int index = 0;index < count;index++){
			if(index == position){
				views.get(index).setSelected(true);
				currentChoice = index;
			}else{
				views.get(index).setSelected(false);
			}
		}
	}



	@Override
	public void onClick(View v) {
		// Tapping the cell that is already selected returns early, so the listener fires only on a
		// real change.
		int position = (Integer)v.getTag();
		if(position == currentChoice){
			return;
		}

		int count = views.size();
		
		for(int index = 0;index < count;index++){
			if(index == position){
				views.get(index).setSelected(true);
				currentChoice = index;
				if(onItemSelectedListener != null){
					onItemSelectedListener.onItemSelected(SigleChoiceGridLayout.this, index);
				}
			}else{
				views.get(index).setSelected(false);
			}
		}
	}
	
	public void setItemEnabled(int position,boolean enabled) {
		
		if(position >= views.size() || position < 0){
			throw new UnsupportedOperationException("index is out of range");
		}
		
		int count = views.size();
		
		// Only the cell at position is changed; the others keep their enabled state.
		for(int index = 0;index < count;index++){
			if(index == position){
				views.get(index).setEnabled(enabled);
			}
		}
	}
	
	/**
	 * Re-enables the selected cell and clears its pressed state. When currentChoice is -1, no
	 * index matches and nothing changes.
	 */
	public void enableCurrentChoice() {
		
		int count = views.size();
		
		for(int index = 0;index < count;index++){
			if(index == currentChoice){
				views.get(index).setEnabled(true);
				views.get(index).setPressed(false);
				currentChoice = index;
			}
		}
	}
	
	public int getCurrentChoice(){return currentChoice;}
	
	/**
	 * Requires a selection and entries: with currentChoice at -1, or before any entries are set,
	 * the array access throws.
	 */
	public String getCurrentChoiceText() {return entries[currentChoice].toString();}
	
	public CharSequence[] getEntries() {
		return entries;
	}
	
	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}
	
	public int getColumns() {
		return columns;
	}
	
	/**
	 * The rounded-up row count from setEntries, or 0 before any entries are set.
	 */
	public int getRows() {
		return rows;
	}
}
