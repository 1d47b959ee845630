/*
 * A ViewGroup that shows text entries as equal-width TextView cells in a grid with a fixed number
 * of columns, with at most one cell marked selected. Entries come from XML attributes in the
 * constructor or from setEntries, which rebuilds the cells and tags each one with its index.
 * onMeasure gives every cell the same width and the tallest cell's height, and onLayout places the
 * cells row by row. setCurrent and clicks share currentChoice and flip the selected state of every
 * cell, and only a click reports the new index to OnItemSelectedListener. setEntries must run
 * before setCurrent, setItemEnabled or getCurrentChoiceText, because those index into the cells
 * and entries it builds.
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

/**
 * 单选网格布局
 */
public class OnlineChargeSigleChoiceGridLayout extends ViewGroup implements
        View.OnClickListener {
    /**
     * Values of the choiceMode attribute; each one currently maps to the same cell background.
     */
    private static final int STYLE_DEFAULT = 0;
    private static final int STYLE_ALTERNATE = 1;
    /**
     * Kept by setEntries so that index i here matches itemViews index i and the tag on that cell.
     */
    private CharSequence[] entries;
    private List<TextView> itemViews;
    /**
     * Read from gridColumns, default 2; it divides in setEntries, onMeasure and onLayout, so it
     * must be at least 1.
     */
    private int columns;
    /**
     * Number of grid rows, rounded up: 5 entries in 2 columns give 3 rows; it stays 0 until
     * setEntries runs.
     */
    private int rows = 0;
    private int spacing;
    private int verticalPadding;
    private float horizontalPadding;
    private float textSize;
    private int itemBackground;
    /**
     * Replaced in the constructor by initialChoice, where -1 means that no cell has been chosen
     * yet.
     */
    private int currentChoice = 0;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * A single params object shared by all cells; onMeasure changes its width and height and
     * assigns it to every child, so all cells get the same size.
     */
    private ViewGroup.LayoutParams childLayoutParams;
    private boolean singleLine;
    private int maxLines;

    public OnlineChargeSigleChoiceGridLayout(Context context) {
        this(context, null);
    }

    public OnlineChargeSigleChoiceGridLayout(Context context,
                                             AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineChargeSigleChoiceGridLayout(Context context,
                                             AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 4dp default used for both the spacing between cells and their vertical padding.
        float defaultSpacing = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4.0f, context.getResources()
                        .getDisplayMetrics());

        float defaultPadding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2.0f, context.getResources()
                        .getDisplayMetrics());
        horizontalPadding = defaultPadding;
        itemViews = new ArrayList<TextView>();
        childLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // layout xml属性
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.CustomTabHost, defStyle, 0);
        // This local shadows the field; the field is only set inside setEntries.
        CharSequence[] entries = a.getTextArray(R.styleable.CustomTabHost_choiceEntries);
        int style = a.getInt(R.styleable.CustomTabHost_choiceMode, STYLE_DEFAULT);
        currentChoice = a.getInteger(R.styleable.CustomTabHost_initialChoice, -1);
        a.recycle();

        a = context.obtainStyledAttributes(attrs,
                R.styleable.SigleChoiceGrid, defStyle, 0);
        columns = a.getInteger(R.styleable.SigleChoiceGrid_gridColumns, 2);
        spacing = (int) a.getDimension(R.styleable.SigleChoiceGrid_gridSpacing,
                defaultSpacing);
        verticalPadding = (int) a.getDimension(
                R.styleable.SigleChoiceGrid_gridVerticalPadding, defaultSpacing);
        // -1 when the attribute is absent, so the cells keep the TextView default size (see the
        // textSize > 0 check below).
        textSize = a.getDimensionPixelSize(
                R.styleable.SigleChoiceGrid_gridTextSize, -1);
        singleLine = a.getBoolean(R.styleable.SigleChoiceGrid_gridSingleLine, false);
        // -1 when unset, meaning the cells get no fixed line count.
        maxLines = a.getInteger(R.styleable.SigleChoiceGrid_gridLines, -1);
        a.recycle();

        switch (style) {
            case STYLE_DEFAULT:
                itemBackground = R.drawable.btn_border_orange;
                break;
            case STYLE_ALTERNATE:
                itemBackground = R.drawable.btn_border_orange;
                break;
            default:
                itemBackground = R.drawable.btn_border_orange;
        }

        // Cells are built only when XML supplies entries, since setEntries throws on empty input,
        // and the initial choice is applied only after those cells exist.
        if (entries != null && entries.length > 0) {
            setEntries(entries);
            if (currentChoice != -1) {
                setCurrent(currentChoice);
            }
        }
    }

    /**
     * Throws on null or empty input, then discards the old cells and builds new ones;
     * currentChoice is not reset, so call setCurrent again to show a selection on the new cells.
     */
    public void setEntries(CharSequence[] entries) {
        if (entries == null || entries.length == 0) {
            throw new UnsupportedOperationException("entries are empty");
        }
        removeAllViews();
        itemViews.clear();
        this.entries = entries;
        rows = entries.length / columns;
        // Integer ceiling of length / columns, e.g. 7 entries in 3 columns give 2 plus 1 for the
        // remainder, so 3.
        rows = (entries.length % columns == 0) ? rows : rows + 1;

        for (int i = 0; i < entries.length; i++) {
            TextView text = new TextView(getContext());
            text.setText(entries[i]);
            text.setGravity(Gravity.CENTER);
            text.setBackgroundResource(itemBackground);
            // A color state list, so the text color can follow the cell's selected, pressed or
            // enabled state.
            text.setTextColor(getContext().getResources().getColorStateList(
                    R.color.btn_number_filtrate_text_color));
            text.setSingleLine(singleLine);
            // Values below 1 leave the line count to the TextView.
            if (maxLines >= 1)
                text.setLines(maxLines);
            if (singleLine) {
                text.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (textSize > 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            text.setOnClickListener(this);
            addView(text);
            // The tag holds the entry index; onClick casts it back to Integer to find which cell
            // was tapped.
            text.setTag(i);
            itemViews.add(text);
        }
        invalidate();
    }

    /**
     * Measures in two passes: the first finds the tallest cell at the shared width, and the second
     * gives every cell that height. For example, a 1000px width with 3 columns and 8px spacing
     * gives (1000 - 16) / 3 = 328px per cell.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量child的宽高
        int itemWidth = (getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec) - (columns - 1)
                * spacing)
                / columns;
        int count = getChildCount();
        int maxHeight = 0;
        childLayoutParams.width = itemWidth;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setLayoutParams(childLayoutParams);
            child.setPadding((int) horizontalPadding, verticalPadding,
                    (int) horizontalPadding, verticalPadding);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Keeps the largest measured height among all cells.
            if (maxHeight <= child.getMeasuredHeight()) {
                maxHeight = child.getMeasuredHeight();
            }
        }
        // 重新设置
        childLayoutParams.height = maxHeight;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setLayoutParams(childLayoutParams);
            // The second pass drops the horizontal padding and keeps only the vertical padding.
            child.setPadding(0, verticalPadding, 0, verticalPadding);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        // 自定义自身的宽高
        int height = (rows >= 1 ? (maxHeight * rows + (rows - 1) * spacing)
                : maxHeight);
        // The height computed above is used whatever heightMeasureSpec asks for.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec), height);
    }

    /**
     * Cell i goes to column i % columns and row i / columns; for example, i = 4 with 3 columns
     * lands at column 1, row 1. Offsets start from this view's own 0,0.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int col = i % columns;
            int row = i / columns;
            int left = col * (child.getMeasuredWidth() + spacing);
            int top = row * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
        }
    }

    /**
     * Selects index and clears every other cell without calling the listener; it throws for a
     * negative index, an index past the end, or when no entries are set.
     */
    public void setCurrent(int index) {
        if (index >= itemViews.size() || index < 0) {
            throw new UnsupportedOperationException("index is out of range");
        }
        for (int i = 0; i < itemViews.size(); i++) {
            if (i == index) {
                itemViews.get(i).setSelected(true);
                currentChoice = i;
            } else {
                itemViews.get(i).setSelected(false);
            }
        }
    }

    /**
     * Tapping the cell that is already current does nothing; otherwise currentChoice is updated
     * before the listener hears the new index.
     */
    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index != currentChoice) {
            for (int i = 0; i < itemViews.size(); i++) {
                if (i == index) {
                    itemViews.get(i).setSelected(true);
                    currentChoice = i;
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(this, i);
                    }
                } else {
                    itemViews.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * Changes only the enabled state of that cell, not its selection.
     */
    public void setItemEnabled(int index, boolean enable) {
        if (index >= itemViews.size() || index < 0) {
            throw new UnsupportedOperationException("index is out of range");
        }
        for (int i = 0; i < itemViews.size(); i++) {
            if (i == index) {
                itemViews.get(i).setEnabled(enable);
            }
        }
    }

    /**
     * Enables the current cell again and clears its pressed state; it does nothing when
     * currentChoice is -1 or past the end.
     */
    public void restoreCurrentItem() {
        for (int i = 0; i < itemViews.size(); i++) {
            if (i == currentChoice) {
                itemViews.get(i).setEnabled(true);
                itemViews.get(i).setPressed(false);
                currentChoice = i;
            }
        }
    }

    /**
     * 获取当前选择的索引
     */
    public int getCurrentChoice() {
        return currentChoice;
    }

    /**
     * 获取当前选择的text
     */
    public String getCurrentChoiceText() {
        // Needs entries to be set and currentChoice to be a valid index.
        return entries[currentChoice].toString();
    }

    /**
     * 获取项目名称
     */
    public CharSequence[] getEntries() {
        // Returns the array held by this view as is.
        return entries;
    }

    public void setOnItemSelectedListener(
            OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * position is the index into the entries array.
     */
    public static interface OnItemSelectedListener {
        public void onItemSelected(View parent, int position);
    }

    public int getColumns() {
        return columns;
    }

    public int getRows() {
        return rows;
    }
}
