package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This View shows a list of tips, with an optional highlighted part in
 * matching tips.
 */
@SuppressLint({"InflateParams", "ViewHolder"})
public class ExchangeTipsView extends LinearLayout {

    private Context context;
    private List<String> tips;
    private TipsAdapter adapter;

    // Highlight related
    private String highlightText;
    private SpannableString highlightSpan;

    /**
     *
     * Construct method
     *
     * @param context
     *            Current context
     */
    public ExchangeTipsView(Context context) {
        super(context);
        init(context);
    }

    @SuppressLint("NewApi")
    public ExchangeTipsView(Context context, AttributeSet attrs,
                            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public ExchangeTipsView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ExchangeTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     *
     * Initialize method
     *
     * @param context
     *            Current context
     */
    private void init(Context context) {
        this.context = context;

        View v = LayoutInflater.from(this.context).inflate(
                R.layout.component_exchange_tips_layout, null);
        addView(v);

        // The adapter reads tips, highlightText and highlightSpan from this view when it builds
        // each row.
        adapter = new TipsAdapter();
        ((ListViewNoScroll) v.findViewById(R.id.exchange_tips_content))
                .setAdapter(adapter);
    }

    /**
     *
     * Add a Tip to this View
     *
     * @param tip
     *            Text to show
     */
    public void addTip(String tip) {
        // The list is created on the first addTip. Until then the adapter reports zero rows.
        if (tips == null) {
            tips = new ArrayList<String>();
        }
        tips.add(tip);
        adapter.notifyDataSetChanged();
    }

    /**
     *
     * Clear all tips in this View
     */
    public void clearTips() {
        if (tips != null) {
            tips.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     *
     * Set a highlight text and a customized SpannableString to suit it
     *
     * @param text
     *            Text to be highlighted
     * @param span
     *            The highlight SpannableString
     */
    public void setHighlight(String text, SpannableString span) {
        highlightText = text;
        // A null text turns highlighting off for every row.
        highlightSpan = span;
        adapter.notifyDataSetChanged();
    }

    /**
     *
     * Internal method for appending a SpannableString in the highlight
     * position of a String. Won't work if the length of the highlight String
     * and the SpannableString is differ.
     *
     * @param tv
     *            TextView used for showing text
     * @param target
     *            Target String
     * @param highlight
     *            The highlight String
     * @param span
     *            The highlight SpannableString
     */
    private void appendHighlighted(TextView tv, String target,
                                   String highlight, final SpannableString span) {
        int length = highlight.length();

        if (length != span.length()) {
            // If the lengths differ, nothing is appended and the freshly inflated row stays blank.
            return;
        }

        StringBuffer sb = new StringBuffer(target);
        // Only the first match is replaced. The caller has already checked with contains, so the
        // index is never -1.
        int index = sb.indexOf(highlight);
        tv.append(sb.substring(0, index));
        tv.append(span);
        tv.append(sb.substring(index + length, sb.length()));

        tv.setHighlightColor(Color.TRANSPARENT);// 点击时不显示高亮背景
        // LinkMovementMethod lets clickable spans inside the highlight receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setOnLongClickListener(new ExchangeTipsLongClickListener(this));
    }

    class TipsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tips != null ? tips.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int pos, View v, ViewGroup parent) {

            // A new row is always inflated instead of reusing v, because appendHighlighted appends
            // text and would stack it onto an old row.
            v = LayoutInflater.from(context).inflate(
                    R.layout.list_exchange_tips_item, null);

            TextView tv = (TextView) v.findViewById(R.id.conversion_hin);

            if (highlightText != null && tips.get(pos).contains(highlightText)) {// 此Tip是需要高亮的
                appendHighlighted(tv, tips.get(pos), highlightText,
                        highlightSpan);
            } else {
                tv.setText(tips.get(pos));
            }

            return v;
        }

    }

}
