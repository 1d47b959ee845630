/*
 * Backs a grid of city entries, each cell showing its cityId. The selection lives in
 * selectedPosition and is set either by a tap or by the two lookup methods, which also redraw.
 * getView draws the selected cell with the selected drawable and white text and every other cell
 * with the unselected drawable and grey text. A tap then reports the cell's bean to the
 * DistrictSelectListener.
 */
package app.sylefen;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SyleFenCityBean;

import java.util.List;

public class DistrictAdapter extends BaseAdapter {

    private Context context;

    /**
     * -1 until a lookup matches or a cell is tapped; setDistricts does not reset it, so an index
     * kept from an old list stays highlighted in a new one.
     */
    private int selectedPosition = -1;

    private List<SyleFenCityBean.CityBean> districts;

    private DistrictSelectListener listener;

    public DistrictAdapter(Context context, DistrictSelectListener districtSelectListener, List<SyleFenCityBean.CityBean> districts) {
        super();
        this.context = context;
        if (districtSelectListener != null) {
            this.listener = districtSelectListener;
        }
        this.districts = districts;
    }

    @Override
    public int getCount() {
        return this.districts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Unlike the other adapters here, the id is the position itself.
        return position;
    }

    /**
     * 设置城市列表
     *
     * @param districts 城市数据
     */
    public void setDistricts(List<SyleFenCityBean.CityBean> districts) {
        if (districts != null) {
            this.districts = districts;
            notifyDataSetChanged();
        }
    }

    /**
     * 查找cityId所在的位置
     *
     * @param cityId      目标城市
     * @param districts 城市列表
     * @return 目标城市所在的位置
     */
    public int findIndexOfDistrict(String cityId, List<SyleFenCityBean.CityBean> districts) {
        // Exact match on cityId over the list passed in, not the adapter's own list. The first
        // hit's index is both returned and made the selection, and the grid is redrawn. With no
        // hit, -1 is returned and the previous selection is kept. The index is applied to the
        // adapter's own rows, so passing a list other than the one shown highlights whatever sits
        // at that index here.
        int index = -1;
        if (districts != null && districts.size() != 0) {
            int tempIndex = -1;
            for (SyleFenCityBean.CityBean district : districts) {
                ++tempIndex;
                if (TextUtils.equals(cityId, district.getCityId())) {
                    index = tempIndex;
                    selectedPosition = index;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 查找cityArea所在的位置
     *
     * @param cityArea 目标城市
     * @return 目标城市所在的位置
     */
    public int findIndexContaining(String cityArea) {
        // Substring match instead of equality: a district is chosen when cityArea contains its
        // cityId, e.g. cityArea "AB district" matches cityId "AB". The first such district in list
        // order wins, so a shorter id earlier in the list takes the match ahead of a longer one
        // later. No match returns -1 and keeps the old selection.
        int index = -1;
        if (districts != null && districts.size() != 0) {
            int tempIndex = -1;
            for (SyleFenCityBean.CityBean district : districts) {
                ++tempIndex;
                if (cityArea.contains(district.getCityId())) {
                    index = tempIndex;
                    selectedPosition = index;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder viewHolder;
        if (convertView == null) {

            viewHolder = new GridViewHolder();

            LayoutInflater factory = LayoutInflater.from(context);
            convertView = factory.inflate(R.layout.service_hall_gridview_item, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.cityName);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.itemL);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
        }
        SyleFenCityBean.CityBean district = districts.get(position);
        String disName = district.getCityId();
        viewHolder.nameText.setText(disName);

        // The click listener captures this position and bean at bind time, so each bind replaces
        // the one left on a recycled view.
        DistrictClickListener districtClickListener = new DistrictClickListener(position, district);
        viewHolder.layout.setOnClickListener(districtClickListener);
        if (selectedPosition == position) {
            viewHolder.layout.setBackgroundResource(R.drawable.service_hall_item_selected_bg);
            viewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            viewHolder.layout.setBackgroundResource(R.drawable.service_hall_item_unselected_bg);
            viewHolder.nameText.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    public interface DistrictSelectListener {
        void onDistrictSelected(SyleFenCityBean.CityBean cityBean);
    }

    /**
     * 按钮点击事件类对象
     */
    private class DistrictClickListener implements View.OnClickListener {

        private int position = -1;

        private SyleFenCityBean.CityBean district;

        public DistrictClickListener(int position, SyleFenCityBean.CityBean district) {

            this.position = position;
            this.district = district;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.itemL:
                    // Selection and redraw happen before the listener call, so the grid already
                    // shows the new cell when onDistrictSelected runs.
                    selectedPosition = position;
                    notifyDataSetChanged();

                    listener.onDistrictSelected(district);
                    break;

                default:
                    break;
            }

        }
    }

    class GridViewHolder {

        TextView nameText;

        LinearLayout layout;

    }

}
