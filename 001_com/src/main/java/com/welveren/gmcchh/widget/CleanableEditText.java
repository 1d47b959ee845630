/*
 * An EditText that uses its right compound drawable as a clear button. The drawable is captured
 * once at construction and then shown or hidden by setClearDrawableVisible, which a focus listener
 * and a text watcher both drive. A touch released over the button empties the text, and the
 * watcher then hides the button.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Description : 带清空按钮的EditText
 */
public class CleanableEditText extends EditText {

    private Drawable clearDrawable;
    /**
     * Description : 编辑框是否已获得焦点
     */
    private boolean focused;
    /**
     * Checked only on focus change, where a text length exactly equal to this hides the button.
     */
    private int textLengthLimit = 999;

    public CleanableEditText(Context context) {
        super(context);
        initViews();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void setmTextLength(int mTextLength) {
        this.textLengthLimit = mTextLength;
    }

    private void initViews() {
        // Read before the hide call below; that call puts null in the right slot, and reading
        // afterwards would lose the drawable.
        clearDrawable = getCompoundDrawables()[2];//资源索引顺序:左上右下0,1,2,3
        setOnFocusChangeListener(new FocusChangeListener());
        addTextChangedListener(new ClearTextWatcher());
        setClearDrawableVisible(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                //点击位置落在右侧清空按钮区域内时清空文字
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight())) &&
                        (event.getX() < (getWidth() - getPaddingRight()));
                // The band is the drawable plus its drawable padding. For example, width 400,
                // total right padding 60 and padding 10 give 340 < x < 390. While the drawable is
                // hidden the two bounds meet, so no tap clears.
                if (isInnerWidth) {
                    this.setText("");
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置清空按钮显隐状态
     */
    public void setClearDrawableVisible(boolean isVisible) {
        Drawable rightDrawable;
        if (isVisible) {
            rightDrawable = clearDrawable;
        } else {
            rightDrawable = null;
        }
        // The other three slots are passed back unchanged, so only the right one is swapped.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable,
                getCompoundDrawables()[3]);
    }

    /**
     * Description : 当ET获得焦点并且内容不为空时，显示清空按钮
     *
     */
    private class FocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            CleanableEditText.this.focused = hasFocus;
            if (focused) {
                boolean isVisible = CleanableEditText.this.getText().toString().length() >= 1;
                setClearDrawableVisible(isVisible);
            } else {
                setClearDrawableVisible(false);
            }
            // Overrides the branch above: a length equal to textLengthLimit hides the button
            // whether focused or not.
            if (getText().toString().length() ==textLengthLimit){
                setClearDrawableVisible(false);
            }
        }

    }

    /**
     * Description : 当输入内容不为空时，显示清空按钮，否则影藏
     *
     */
    private class ClearTextWatcher implements TextWatcher {


        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        /**
         * Focus is not checked here, so text set on an unfocused field also shows the button.
         */
        public void afterTextChanged(Editable s) {
            boolean isVisible = CleanableEditText.this.getText().toString().length() >= 1;
            setClearDrawableVisible(isVisible);
        }

    }


}
