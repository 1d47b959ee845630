/*
 * Supplies rows for search results, each showing a region's name and its English name. A null
 * result list reads as empty, and setResults swaps in a new list and redraws.
 */
package app.roaming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.roaming.data.entity.SearchDataBean;
import com.welveren.mobile.util.ViewFinder;

import java.util.List;

/**
 * 漫游搜索适配器
 *
 */
public class SearchResultAdapter extends BaseAdapter {
    private Context context;
    private List<SearchDataBean> results;

    public SearchResultAdapter(Context context, List<SearchDataBean> results) {
        this.context = context;
        this.results = results;
    }

    /**
     * The new list replaces the old one, even when it is null, and attached views are told to
     * redraw.
     */
    public void setResults(List<SearchDataBean> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // getView reads results without a null check, so it depends on this count being zero
        // whenever results is null.
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results == null ? 0 : results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchDataBean data = results.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated without a parent only when no recycled row is passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.roamingsearch_item, null);
        }
        TextView tv_name = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_name);
        TextView tv_englishName = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_englishName);

        tv_name.setText(data.getCountryRegionName());
        tv_englishName.setText(data.getCountryRegionEnglishName());
        return convertView;
    }
}
