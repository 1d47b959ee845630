/*
 * Lists street entries, each row showing the bean's streetId, and reports a tapped entry to the
 * StreetSelectListener. setStreets replaces the data with a filtered list built from the input
 * plus, when the location condition holds, four built-in entries. The constructor's list is taken
 * as is, without filtering. No selection is kept, so rows are never highlighted.
 */
package app.sylefen;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SyleFenCityBean;

import java.util.ArrayList;
import java.util.List;

public class StreetAdapter extends BaseAdapter {

    private Context context;

    private List<SyleFenCityBean.StreetBean> streets;

    private StreetSelectListener listener;

    /**
     * Builds candidates from the four defaults, added first when isLoaction is true and provence
     * equals "广东省", then all of streets. It keeps only the candidates whose streetName equals
     * city. The defaults all have streetName "fujin", so they survive only when city is "fujin".
     * For example, with the location condition met, city "fujin" and two input streets of that
     * name, the result has six entries with the defaults first. With any other city the defaults
     * are dropped and only matching input streets remain, possibly none.
     */
    private List<SyleFenCityBean.StreetBean> filterStreets(boolean isLoaction, String provence, String city, List<SyleFenCityBean.StreetBean> streets) {
        List<SyleFenCityBean.StreetBean> candidates = new ArrayList<>();
        List<SyleFenCityBean.StreetBean> matching = new ArrayList<>();
        List<SyleFenCityBean.StreetBean> defaultStreets = buildDefaultStreets();
        if (isLoaction && TextUtils.equals(provence, "广东省")) {
            candidates.addAll(defaultStreets);
        }
        if (null != streets)
            candidates.addAll(streets);
        for (SyleFenCityBean.StreetBean streetBean : candidates) {
            if (TextUtils.equals(city, streetBean.getStreetName())) {
                matching.add(streetBean);
            }
        }
        return matching;
    }

    /**
     * A fresh list of four beans is built on each call. Each has streetName "fujin" and areaId
     * "附近", with a streetId of "0.5km", "1km", "3km" or "5km" in that order; the streetId is the
     * text getView shows.
     */
    private List<SyleFenCityBean.StreetBean> buildDefaultStreets() {
        List<SyleFenCityBean.StreetBean> cityBeans = new ArrayList<>();
        SyleFenCityBean syleFenCityBean = new SyleFenCityBean();
        SyleFenCityBean.StreetBean streetBean1 = syleFenCityBean.new StreetBean();
        streetBean1.setStreetName("fujin");
        streetBean1.setStreetId("0.5km");
        streetBean1.setAreaId("附近");
        cityBeans.add(streetBean1);
        SyleFenCityBean.StreetBean streetBean2 = syleFenCityBean.new StreetBean();
        streetBean2.setStreetName("fujin");
        streetBean2.setStreetId("1km");
        streetBean2.setAreaId("附近");
        cityBeans.add(streetBean2);
        SyleFenCityBean.StreetBean streetBean3 = syleFenCityBean.new StreetBean();
        streetBean3.setStreetName("fujin");
        streetBean3.setStreetId("3km");
        streetBean3.setAreaId("附近");
        cityBeans.add(streetBean3);
        SyleFenCityBean.StreetBean streetBean4 = syleFenCityBean.new StreetBean();
        streetBean4.setStreetName("fujin");
        streetBean4.setStreetId("5km");
        streetBean4.setAreaId("附近");
        cityBeans.add(streetBean4);
        return cityBeans;
    }

    /**
     * 设置商区
     *
     * @param streets 商区数据
     */
    public void setStreets(boolean isLoaction, String provence, String city, List<SyleFenCityBean.StreetBean> streets) {
        // A null list is ignored. A non-null list that filters down to nothing leaves the adapter
        // empty.
        if (null != streets) {

            this.streets = filterStreets(isLoaction, provence, city, streets);
            notifyDataSetChanged();
        }
    }

    /**
     * 街道点击监听接口
     */
    public interface StreetSelectListener {
        void onStreetSelected(SyleFenCityBean.StreetBean streetBean);
    }

    public StreetAdapter(Context ctx, StreetSelectListener listener,
                         List<SyleFenCityBean.StreetBean> streets) {

        this.context = ctx;
        this.streets = streets;
        this.listener = listener;
    }

    @Override
    public int getCount() {

        return streets.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StreetViewHolder viewHolder;
        if (null == convertView) {

            LayoutInflater factory = LayoutInflater.from(context);
            convertView = factory.inflate(R.layout.service_halll_stree_item, null);

            viewHolder = new StreetViewHolder();

            viewHolder.streetLayout = (LinearLayout) convertView.findViewById(R.id.streeL);
            viewHolder.streetText = (TextView) convertView.findViewById(R.id.streeTxt);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StreetViewHolder) convertView.getTag();
        }

        // The shown text is streetId, not streetName; streetName is what filterStreets compares
        // with city.
        String text = streets.get(position).getStreetId();
        viewHolder.streetText.setText(text);
        // The listener is rebuilt on every bind so it carries this row's position and the list
        // current at that moment.
        StreetClickListener streetClickListener = new StreetClickListener(position, streets);
        viewHolder.streetLayout.setOnClickListener(streetClickListener);

        return convertView;
    }

    /**
     * 街道点击监听类对象
     */
    private class StreetClickListener implements View.OnClickListener {

        private int position = -1;

        private List<SyleFenCityBean.StreetBean> streets;

        public StreetClickListener(int position, List<SyleFenCityBean.StreetBean> streets) {

            this.position = position;
            this.streets = streets;
        }

        @Override
        public void onClick(View v) {

            // Only taps on the row layout reach the listener. No selection is stored, so nothing
            // is redrawn.
            switch (v.getId()) {

                case R.id.streeL:

                    SyleFenCityBean.StreetBean streetBean = streets.get(position);

                    listener.onStreetSelected(streetBean);

                    break;

                default:
                    break;
            }
        }
    }

    class StreetViewHolder {

        LinearLayout streetLayout;

        TextView streetText;
    }
}
