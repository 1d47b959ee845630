package com.welveren.gmcchh.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.MarkedWord;

import java.util.List;

/**
 * 流量提示轮播：页数不限，第position页显示第position%条数条提示
 */
public class TipsAdapter extends PagerAdapter {
    private final Context context;
    private final List<MarkedWord> tips;

    public TipsAdapter(Context context, List<MarkedWord> tips) {
        this.context = context;
        this.tips = tips;
    }

    public List<MarkedWord> getTips() {
        return tips;
    }

    @Override
    public int getCount() {
        return tips.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView view = new TextView(context);
        view.setText(tips.get(position % tips.size()).content);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
