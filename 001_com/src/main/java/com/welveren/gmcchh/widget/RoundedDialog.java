/*
 * Shows a centred dialog of fixed width with a title, a content area and up to three bottom
 * buttons, built from custom_rounded_dialog in the constructor. Every setter finds its view in
 * contentView by id on each call and returns this, so calls chain before show. Buttons come in two
 * modes: a left and right pair with an optional middle button, or single mode where only tv_middle
 * remains. Taps go to caller callbacks that take no arguments, and no handler here dismisses the
 * dialog, so callers do that themselves.
 */
package com.welveren.gmcchh.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;

public class RoundedDialog extends Dialog {

    /**
     * This is the inflated root. It is set once in the constructor, and every setter searches it.
     */
    private View contentView;
    private Context context;

    public RoundedDialog(Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        // The content view is set inside the constructor, so the setters can be called right after
        // new.
        inflateView();
        applyLayoutParams();
    }

    private void inflateView() {
        contentView = View.inflate(context, R.layout.custom_rounded_dialog, null);
        setContentView(contentView);
    }

    private void applyLayoutParams() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Converts 302 dp to pixels and truncates the fraction. At density 2.0 the width is 604
        // px, and at 2.625 it is 792.75, cut to 792.
        int width = (int) (getDensity(context) * getDialogWidth());
        params.width = width;
        params.gravity = Gravity.CENTER;  //居中
        window.setAttributes(params);
    }

    /**
     * Sets plain text on tv_content. A movement method or long-press listener installed earlier by
     * setRichContent stays in place.
     */
    public RoundedDialog setContent(String text) {
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText(text);
        return this;
    }
    
    public RoundedDialog setRichContent(SpannableString span) {
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        // A transparent highlight keeps tapped spans from showing a colour, and LinkMovementMethod
        // lets ClickableSpan parts of the text respond to taps.
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setText(span);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // NoLongClickListener consumes long presses on the text.
        tv_content.setOnLongClickListener(new NoLongClickListener(this));
        return this;
    }

    /**
     * Hides tv_content and appends the view to ll_contentArea. Each call appends another view, and
     * later setContent calls still write to the hidden text view.
     */
    public RoundedDialog addContentView(View view){
        LinearLayout ll_contentArea = (LinearLayout) contentView.findViewById(R.id.ll_contentArea);
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setVisibility(View.GONE);
        ll_contentArea.addView(view);
        return this;
    }

    public RoundedDialog setContentTextSize(int textSizeSp) {
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        // TextView.setTextSize with one argument takes scaled pixels, so 16 means 16 sp.
        tv_content.setTextSize(textSizeSp);
        return this;
    }


    public RoundedDialog setContentColor(String colorValue) {
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse.
        tv_content.setTextColor(Color.parseColor(colorValue));
        return this;
    }

    public RoundedDialog centerContent() {
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        // centerContent and alignContentLeft each set the gravity outright, so whichever is called
        // last wins.
        tv_content.setGravity(Gravity.CENTER);
        return this;
    }

    public RoundedDialog alignContentLeft() {
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setGravity(Gravity.LEFT);
        return this;
    }

    public RoundedDialog setTitleText(String title){
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText(title);
        return this;
    }

    public RoundedDialog centerTitle() {
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setGravity(Gravity.CENTER);
        return this;
    }

    public RoundedDialog setTitleColor(String colorValue) {
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.parseColor(colorValue));
        return this;
    }

    public RoundedDialog setTitleSize(int textSizeSp) {
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setTextSize(textSizeSp);
        return this;
    }

    /**
     * The listener must not be null, because LeftClickListener calls it without a check when
     * tv_left is tapped.
     */
    public RoundedDialog setOnLeftClickListener(final OnLeftClickListener listener) {
        TextView tv_left = (TextView) contentView.findViewById(R.id.tv_left);
        tv_left.setOnClickListener(new LeftClickListener(this, listener));
        return this;
    }

    public RoundedDialog setLeftText(String text) {
        TextView tv_middle = (TextView) contentView.findViewById(R.id.tv_left);
        tv_middle.setText(text);
        return this;
    }

    public RoundedDialog setLeftColor(String colorValue) {
        TextView tv_left = (TextView) contentView.findViewById(R.id.tv_left);
        tv_left.setTextColor(Color.parseColor(colorValue));
        return this;
    }

    public RoundedDialog setLeftSize(int size) {
        TextView tv_left = (TextView) contentView.findViewById(R.id.tv_left);
        tv_left.setTextSize(size);
        return this;
    }

    /**
     * Follows the same rule as the left button: the listener must not be null, and the tap goes to
     * onRightClick.
     */
    public RoundedDialog setOnRightClickListener(final OnRightClickListener listener) {
        TextView tv_right = (TextView) contentView.findViewById(R.id.tv_right);
        tv_right.setOnClickListener(new RightClickListener(this, listener));
        return this;
    }

    public RoundedDialog setRightText(String text) {
        TextView tv_middle = (TextView) contentView.findViewById(R.id.tv_right);
        tv_middle.setText(text);
        return this;
    }

    public RoundedDialog setRightColor(String colorValue) {
        TextView tv_right = (TextView) contentView.findViewById(R.id.tv_right);
        tv_right.setTextColor(Color.parseColor(colorValue));
        return this;
    }

    public RoundedDialog setRightSize(int size) {
        TextView tv_right = (TextView) contentView.findViewById(R.id.tv_right);
        tv_right.setTextSize(size);
        return this;
    }

    public RoundedDialog setOnMiddleClickListener(final OnMiddleClickListener listener) {
        // Each middle setter shows gray_line and tv_middle, so calling any one of them is enough
        // to switch on the three-button layout.
        contentView.findViewById(R.id.gray_line).setVisibility(View.VISIBLE);
        TextView tv_middle = (TextView) contentView.findViewById(R.id.tv_middle);
        tv_middle.setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier handler, so this call and
        // setOnSingleClickListener overwrite each other on tv_middle.
        tv_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return this;
    }

    public RoundedDialog setMiddleText(String text) {
        contentView.findViewById(R.id.gray_line).setVisibility(View.VISIBLE);
        TextView tv_middle = (TextView) contentView.findViewById(R.id.tv_middle);
        tv_middle.setVisibility(View.VISIBLE);
        tv_middle.setText(text);
        return this;
    }

    public RoundedDialog setMiddleColor(String colorValue) {
        contentView.findViewById(R.id.gray_line).setVisibility(View.VISIBLE);
        TextView tv_middle = (TextView) contentView.findViewById(R.id.tv_middle);
        tv_middle.setVisibility(View.VISIBLE);
        tv_middle.setTextColor(Color.parseColor(colorValue));
        return this;
    }

    public RoundedDialog setMiddleSize(int size) {
        contentView.findViewById(R.id.gray_line).setVisibility(View.VISIBLE);
        TextView tv_middle = (TextView) contentView.findViewById(R.id.tv_middle);
        tv_middle.setVisibility(View.VISIBLE);
        tv_middle.setTextSize(size);
        return this;
    }

    public RoundedDialog setOnSingleClickListener(final OnSingleButtonClickListener listener) {
        // Single mode hides both side buttons and both divider lines, and every single setter
        // repeats this. No left or right setter shows tv_left or tv_right again, while a later
        // middle setter would show gray_line again.
        contentView.findViewById(R.id.tv_left).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_right).setVisibility(View.GONE);
        contentView.findViewById(R.id.gray_line).setVisibility(View.GONE);
        contentView.findViewById(R.id.gray_line_left).setVisibility(View.GONE);
        TextView tv_middle = (TextView) contentView.findViewById(R.id.tv_middle);
        tv_middle.setVisibility(View.VISIBLE);
        tv_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return this;
    }

    public RoundedDialog setSingleText(String text) {
        contentView.findViewById(R.id.tv_left).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_right).setVisibility(View.GONE);
        contentView.findViewById(R.id.gray_line).setVisibility(View.GONE);
        contentView.findViewById(R.id.gray_line_left).setVisibility(View.GONE);
        TextView tv_middle = (TextView) contentView.findViewById(R.id.tv_middle);
        tv_middle.setVisibility(View.VISIBLE);
        tv_middle.setText(text);
        return this;
    }

    public RoundedDialog setSingleColor(String colorValue) {
        contentView.findViewById(R.id.tv_left).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_right).setVisibility(View.GONE);
        contentView.findViewById(R.id.gray_line).setVisibility(View.GONE);
        contentView.findViewById(R.id.gray_line_left).setVisibility(View.GONE);
        TextView tv_middle = (TextView) contentView.findViewById(R.id.tv_middle);
        tv_middle.setVisibility(View.VISIBLE);
        tv_middle.setTextColor(Color.parseColor(colorValue));
        return this;
    }

    public RoundedDialog setSingleSize(int size) {
        contentView.findViewById(R.id.tv_left).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_right).setVisibility(View.GONE);
        contentView.findViewById(R.id.gray_line).setVisibility(View.GONE);
        contentView.findViewById(R.id.gray_line_left).setVisibility(View.GONE);
        TextView tv_middle = (TextView) contentView.findViewById(R.id.tv_middle);
        tv_middle.setVisibility(View.VISIBLE);
        tv_middle.setTextSize(size);
        return this;
    }

    //get display density.(dip)
    private float getDensity(Context context) {
        // Returns pixels per dp, for example 1.0 on a medium-density screen and 3.0 on an
        // extra-extra-high one.
        return context.getResources().getDisplayMetrics().density;
    }

    private int getDialogWidth() {
        return 302;  //单位dp
    }

    /**
     * Callbacks receive no arguments, so a caller that wants to close the dialog must keep its own
     * reference to it.
     */
    public interface OnLeftClickListener {
        void onClick();
    }

    /**
     * Its method is onRightClick, not onClick, and RightClickListener calls that name.
     */
    public interface OnRightClickListener {
        void onRightClick();
    }


    /**
     * Used by setOnMiddleClickListener. It has the same shape as OnSingleButtonClickListener, and
     * both end up on tv_middle.
     */
    public interface OnMiddleClickListener {
        void onClick();
    }

    /**
     * Used by setOnSingleClickListener for the only button left in single mode.
     */
    public interface OnSingleButtonClickListener {
        void onClick();
    }
}
