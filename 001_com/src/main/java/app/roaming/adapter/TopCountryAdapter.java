/*
 * Supplies grid cells for a set of featured countries, each showing an icon and a name. The bean's
 * getImgUrl value is passed straight to setImageResource, so it holds a drawable resource id
 * rather than text.
 */
package app.roaming.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.roaming.data.entity.TopCountryBean;
import com.welveren.mobile.util.ViewFinder;

import java.util.List;

public class TopCountryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null, since getCount reads its size without a check.
     */
    private List<TopCountryBean> countries;

    public TopCountryAdapter(Context context, List<TopCountryBean> countries) {
        this.context = context;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return getTopCountry(position);
    }

    /**
     * Typed accessor used by getItem; it throws for a position outside the list.
     */
    public TopCountryBean getTopCountry(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopCountryBean vo = countries.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Cells are recycled, and a new one is inflated without a parent only when none is
        // supplied.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.roaming_section_headergridview_item, null);
        }
        ImageView iv_icon = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_icon);
        TextView tv_countries = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_countries);

        iv_icon.setImageResource(vo.getImgUrl());
        // Both fields are overwritten on every call, so nothing from a recycled cell's previous
        // country is left.
        tv_countries.setText(vo.getName());
        return convertView;
    }
}
