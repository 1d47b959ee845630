package adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.welveren.gmcchh.widget.FlowFrameLayout;

/**
 * 流量管家流量卡翻页适配器
 */
public class FlowPagerAdapter extends PagerAdapter {

    public interface PagerLoadListener {
        void onPagerLoaded(int position);
    }

    private FlowFrameLayout[] pageViews = new FlowFrameLayout[0];
    private PagerLoadListener loadListener;

    public void setPageViews(FlowFrameLayout[] pageViews) {
        this.pageViews = pageViews;
    }

    public void setPagerLoadListener(PagerLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public int getCount() {
        return pageViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据刷新后重新创建各页
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FlowFrameLayout page = pageViews[position];
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        if (loadListener != null) {
            loadListener.onPagerLoaded(position);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
