package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.MarkedWord;

import java.util.List;

/**
 * 流量管家提示语轮播：多条时无限翻页，位置对条数取模
 */
public class MarkedWordsAdapter extends PagerAdapter {

    private Context context;
    private List<MarkedWord> list;

    public MarkedWordsAdapter(Context context, List<MarkedWord> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<MarkedWord> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<MarkedWord> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size() > 1 ? Integer.MAX_VALUE : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView text = new TextView(context);
        text.setText(list.get(position % list.size()).content);
        container.addView(text);
        return text;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
