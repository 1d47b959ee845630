/*
 * Supplies rows for a list of continent entries: each row shows the entry's continent text, in the
 * shared selected colour when the entry reports itself selected and in dark grey otherwise. The
 * adapter keeps the caller's list itself, so selection flags changed through getContinentList show
 * on the next redraw.
 */
package app.roaming.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.roaming.constant.RoamingConstants;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.roaming.data.entity.ContinentsBean;
import com.welveren.mobile.util.ViewFinder;

import java.util.List;

public class ContinentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null, since getCount and getView read it without a check.
     */
    private List<ContinentsBean> continents;

    public ContinentAdapter(Context context, List<ContinentsBean> continents) {
        this.context = context;
        this.continents = continents;
    }

    @Override
    public int getCount() {
        return continents.size();
    }

    @Override
    public Object getItem(int position) {
        return getContinent(position);
    }

    public ContinentsBean getContinent(int position) {
        return continents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContinentsBean vo = continents.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Recycled rows are reused, and a new row is inflated without a parent only when none is
        // passed in.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.roaming_more_continents_item, null);
        }
        TextView tv_continents = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_continents);

        tv_continents.setText(vo.getContinents());

        // Both branches set a colour because a recycled row keeps whatever colour its previous
        // entry left on it.
        if (vo.isSelect()) {
            tv_continents.setTextColor(Color.parseColor(RoamingConstants.selectedColor));
        } else {
            tv_continents.setTextColor(Color.parseColor("#333333"));
        }

        return convertView;
    }

    public List<ContinentsBean> getContinentList() {
        return continents;
    }
}
