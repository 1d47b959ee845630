/*
 * Shows marked words as pager pages with a colored background and text, and opens the function or
 * web page a word links to when its page is clicked. The page count is maxCount, not the list
 * size, and positions wrap modulo the list size, so one short list backs many pages. Each built
 * page goes into the container and into views, and destroyItem removes it from both. A click
 * reaches openWordAt through MarkedWordClickListener, which wraps the position again.
 */
package app.calleren.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.calleren.data.entity.CalleRenBean;
import com.welveren.mobile.util.IntentRouter;

import java.util.ArrayList;
import java.util.List;

public class MarkedWordPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Pages now in the container, in the order they were built.
     */
    private List<View> views;
    public static final int UNLIMITED_COUNT = Integer.MAX_VALUE;
    /**
     * Stays unlimited unless setMarkedWords gets exactly one word; nothing in this class sets it
     * back afterwards.
     */
    private int maxCount = UNLIMITED_COUNT;
    private static final String BLUE_COLOR = "#86CCF3";
    private static final String PINK_COLOR = "#FFB9DF";
    /**
     * The constructor replaces null with an empty list, so the size checks below can run without a
     * null test.
     */
    List<CalleRenBean.MarkedWord> markedWords;

    /**
     * Expects an index that is already wrapped into range, as MarkedWordClickListener supplies.
     */
    void openWordAt(int position) {
        openWord(markedWords.get(position));
    }

    public MarkedWordPagerAdapter(Context context, List<CalleRenBean.MarkedWord> markedWords) {
        if (markedWords == null) {
            this.markedWords = new ArrayList<>();
        } else {
            this.markedWords = markedWords;
        }
        this.context = context;
        views = new ArrayList<>();
    }

    /**
     * Empties the current list in place, so a list the caller passed in is emptied too; maxCount
     * stays as it was.
     */
    public void clearMarkedWords() {
        if (markedWords != null) {
            markedWords.clear();
        }
        notifyDataSetChanged();
    }

    public void setMarkedWords(List<CalleRenBean.MarkedWord> markedWords) {
        this.markedWords = markedWords;
        // A single word pins the count to one page so it is not paged endlessly; for any other
        // size maxCount keeps its current value.
        if (markedWords.size() == 1) {
            this.maxCount = 1;
        }
        notifyDataSetChanged();
    }

    public List<View> getViews() {
        return views;
    }

    public List<CalleRenBean.MarkedWord> getMarkedWords() {
        return markedWords;
    }

    /**
     * With the default of Integer.MAX_VALUE the pager treats the word list as endless.
     */
    @Override
    public int getCount() {

        return maxCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Removes the page from both the container and views once the pager releases it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        views.remove(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        String color = null;
        View view = LayoutInflater.from(context).inflate(R.layout.component_linktipsview_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tips_text);
        // An empty list yields a blank page that is neither added to the container nor kept in
        // views.
        if (markedWords.size() == 0) {
            return view;
        }
        // The position wraps around the list for endless paging.
        CalleRenBean.MarkedWord remindBean = markedWords.get(position % markedWords.size());
        if (remindBean.remindColor != null) {
            // Code "0" gives pink and "1" blue; a null or any other code keeps the layout's
            // background.
            switch (remindBean.remindColor) {
                case "0":
                    color = PINK_COLOR;
                    break;
                case "1":
                    color = BLUE_COLOR;
                    break;
                default:
                    break;
            }
        }
        // The word is kept as the page tag.
        view.setTag(remindBean);
        if (color != null) {
            view.setBackgroundColor(Color.parseColor(color + ""));
        }
        textView.setText(remindBean.content + "");
        // The listener keeps the raw position and wraps it on click, so a page built at position 5
        // with 2 words opens word 1.
        view.setOnClickListener(new MarkedWordClickListener(this, position));
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        ((ViewGroup) container).addView(view);
        views.add(view);
        return view;
    }

    private void openWord(CalleRenBean.MarkedWord remindBean) {
        // Only function types "1" and "5" lead anywhere; any other type does nothing.
        if (TextUtils.equals("1", remindBean.functionType)) {
            Bundle bundle = new Bundle();
            String funcId;
            // With a channel id the function id reads power|channel|url; without it the middle
            // field stays empty, so power "0" and url "u" give "0||u".
            if (!TextUtils.isEmpty(remindBean.urlobj.channelId)) {
                funcId = remindBean.urlobj.power + "|" + remindBean.urlobj.channelId + "|" + remindBean.urlobj.url;
            } else {
                funcId = remindBean.urlobj.power + "||" + remindBean.urlobj.url;
            }
            bundle.putString("js_jump_func_code_key", "GMCCAPP_003_004");
            bundle.putString("js_jump_func_id_key", funcId);
            IntentRouter.getInstance().handleJsJump(context, bundle, new Object());
        } else if (TextUtils.equals("5", remindBean.functionType)) {
            // Type "5" needs a function code; with a function id as well it goes through the jump
            // handler with that pair, otherwise it opens gotoUrl in the browser activity.
            if (!TextUtils.isEmpty(remindBean.funcCode)) {
                if (!TextUtils.isEmpty(remindBean.funcId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("js_jump_func_code_key", remindBean.funcCode);
                    bundle.putString("js_jump_func_id_key", remindBean.funcId);
                    IntentRouter.getInstance().handleJsJump(context, bundle, new Object());
                } else {
                    Intent intent = new Intent();
                    String wap_url = remindBean.gotoUrl;
                    intent.setAction("com.welveren.gmcchh.BrowserActivity");
                    intent.putExtra("wap_power", "0");
                    intent.putExtra("channel", "");
                    intent.putExtra("wap_url", wap_url);
                    // FLAG_ACTIVITY_NEW_TASK lets the start work even when context is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentRouter.getInstance().startGuardedIntent(context, intent, true);
                }
            }
        }
    }

}
