/*
 * Backs a list of area entries for selection. setCities replaces the data with a filtered copy
 * that may gain an extra leading entry. selectCity or a row click sets selectedIndex, and getView
 * paints the row at that index white and every other row light grey. A click moves the highlight
 * first and then hands the row's bean to the CityClickListener given to the constructor. The
 * constructor's list is used as is until setCities is called.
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

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {

	/**
	 * Row index drawn as selected; -1 means no row is highlighted.
	 */
	private int selectedIndex = -1;

	private CityClickListener listener;

	private List<SyleFenCityBean.AreaBean> cities;

	private Context context;

	/**
	 * Returns a new list rather than the caller's. When isLoaction is true and province equals the
	 * literal "广东省", an entry with areaId "附近" comes first, then all of cities follow. With three
	 * input areas that gives four entries, and each input area sits one position later than in the
	 * input, which findPosition and the click positions then reflect.
	 */
	private List<SyleFenCityBean.AreaBean> filterCities(boolean isLoaction,
																													String province, List<SyleFenCityBean.AreaBean> cities) {
		List<SyleFenCityBean.AreaBean> list = new ArrayList<>();
		SyleFenCityBean bean = new SyleFenCityBean();
		SyleFenCityBean.AreaBean areaBean = bean.new AreaBean();
		areaBean.setAreaName("fujin");
		areaBean.setAreaId("附近");
		if (isLoaction && TextUtils.equals(province, "广东省")) {
			list.add(areaBean);
		}
		if (null != cities) {
			list.addAll(cities);
		}
		return list;
	}

	/**
	 * Linear search on areaId that returns the first match's index or -1. An empty or null
	 * cityName searches for the areaId "热门商区" instead; a null or empty list gives -1.
	 */
	private int findPosition(String cityName, List<SyleFenCityBean.AreaBean> cities) {
		int position = 0;
		if (null != cities && cities.size() > 0) {
			if (TextUtils.isEmpty(cityName)) {
				position = 0;
				for (SyleFenCityBean.AreaBean city : cities) {
					if (TextUtils.equals("热门商区", city.getAreaId())) {
						return position;
					}
					position++;
				}
				return -1;

			} else if (!TextUtils.isEmpty(cityName)) {
				position = 0;
				for (SyleFenCityBean.AreaBean city : cities) {
					if (TextUtils.equals(cityName, city.getAreaId())) {
						return position;
					}
					position++;
				}
			}
		}
		return -1;
	}

	/**
	 * 设置商区
	 *
	 * @param cities 商区数据
	 */
	public void setCities(boolean isLoaction, String province, List<SyleFenCityBean.AreaBean> cities) {
		// A null list is ignored, so the previous data and selection stay.
		if (null != cities) {

			this.cities = filterCities(isLoaction, province, cities);
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取默认选中的商区
	 *
	 * @param cityName 商区名称
	 */
	public String selectCity(String cityName) {
		String title = "";
		if (null != cities && cities.size() > 0) {
			selectedIndex = findPosition(cityName, cities);
			// The lookup matches on areaId but the returned title is the areaName. With no match
			// the title falls back to the first entry's areaName while selectedIndex stays -1, so
			// a title comes back but no row is highlighted. An empty or null list returns "".
			if (selectedIndex == -1) {
				title = cities.get(0).getAreaName();
			} else {
				title = cities.get(selectedIndex).getAreaName();
			}
		}
		notifyDataSetChanged();

		return title;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	public CityAdapter(Context ctx, CityClickListener listener, List<SyleFenCityBean.AreaBean> cities) {

		this.context = ctx;
		this.listener = listener;
		this.cities = cities;
	}

	@Override
	public int getCount() {

		return cities.size();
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

		CityViewHolder viewHolder = null;
		if (null == convertView) {

			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.service_hall_city_item, null);

			viewHolder = new CityViewHolder();

			viewHolder.cityLayout = (LinearLayout)convertView.findViewById(R.id.cityL);
			viewHolder.cityText = (TextView)convertView.findViewById(R.id.cityTxt);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CityViewHolder)convertView.getTag();
		}

		// The row text is the areaId, not the areaName; findPosition matches on this same field.
		String text = cities.get(position).getAreaId();
		viewHolder.cityText.setText(text);

		if (selectedIndex == position) {
			viewHolder.cityLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			viewHolder.cityLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
		}

		// A new handler is made at each bind so it carries this row's position and the list
		// current at bind time.
		CityClickHandler clickHandler = new CityClickHandler(position, cities);
		viewHolder.cityLayout.setOnClickListener(clickHandler);

		return convertView;
	}

	private class CityClickHandler implements View.OnClickListener {

		private int position = -1;

		private List<SyleFenCityBean.AreaBean> cities;

		public CityClickHandler(int position, List<SyleFenCityBean.AreaBean> cities) {
			this.position = position;
			this.cities = cities;
		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.cityL:

					SyleFenCityBean.AreaBean cityBean = cities.get(position);
					// setSelectedIndex redraws before the listener runs, so the highlight has
					// already moved when onCityClick is called.
					setSelectedIndex(position);

					listener.onCityClick(cityBean);

					break;

				default:
					break;
			}
		}
	}

	class CityViewHolder {

		LinearLayout cityLayout;

		TextView cityText;
	}

	public interface CityClickListener {
		void onCityClick(SyleFenCityBean.AreaBean cityBean);
	}
}
