/*
 * Shows sub-hall entries with a name, an address and a reservation icon that appears when the
 * entry's isEnableBeSpeak equals "0". The list comes from a hall bean (through the constructor or
 * setHallBean) or from setSubHalls. getSubHalls returns the held reference. filterBookable is a
 * helper that returns the "0" entries of any list without touching the adapter's data.
 */
package app.sylefen;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SyleFenCityBean;
import com.welveren.gmcchh.core.beans.SyleFenNewBean;

import java.util.ArrayList;
import java.util.List;

public class SubHallAdapter extends BaseAdapter {

	private Context context;

	private List<SyleFenNewBean.SyleFenSubNewBean> subHalls;
	private List<SyleFenCityBean.StreetBean> cityFilter;

	public SubHallAdapter(Context context, SyleFenNewBean hallBean) {

		this.context = context;

		// A null sub list from a non-null bean becomes an empty list, so getCount returns 0; with
		// a null bean, subHalls is left unset.
		if (null != hallBean) {
			subHalls = hallBean.getSubNewBeanList();
			if (null == subHalls) {
				subHalls = new ArrayList<>();
			}
		}

	}

	@Override
	public int getCount() {

		return subHalls.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * 设置服务大厅数据
	 *
	 * @param hallBean 服务大厅数据
	 */
	public void setHallBean(SyleFenNewBean hallBean) {
		if (null != hallBean) {
			// Like the constructor, a null sub list from the bean becomes an empty list.
			this.subHalls = hallBean.getSubNewBeanList();
			if (null == this.subHalls) {
				this.subHalls = new ArrayList<>();
			}
			notifyDataSetChanged();
		}
	}

	public void setCityFilter(List<SyleFenCityBean.StreetBean> cityFilter) {
		this.cityFilter = cityFilter;
	}

	public List<SyleFenNewBean.SyleFenSubNewBean> filterBookable(List<SyleFenNewBean.SyleFenSubNewBean> cityAdapterList) {
		// Returns null for null input. Otherwise it returns a new list holding, in order, the
		// entries whose isEnableBeSpeak equals "0". For example, entries flagged "0", "1", "0"
		// give a two-entry list with the first and third. The adapter's own data is not changed;
		// pass the result to setSubHalls to show it.
		List<SyleFenNewBean.SyleFenSubNewBean> filterlist = null;
		if (cityAdapterList == null) {
			filterlist = null;
		} else {
			filterlist = new ArrayList<>();
			for (SyleFenNewBean.SyleFenSubNewBean hallSubBean : cityAdapterList) {
				if (TextUtils.equals("0", hallSubBean.getIsEnableBeSpeak())) {
					filterlist.add(hallSubBean);
				}
			}
		}
		return filterlist;
	}

	/**
	 * 设置大厅数据
	 *
	 * @param halls 大厅数据
	 */
	public void setSubHalls(List<SyleFenNewBean.SyleFenSubNewBean> halls) {

		// Unlike setHallBean there is no null check: the given list is stored as is, and a redraw
		// follows at once.
		subHalls = halls;

		notifyDataSetChanged();
	}

	/**
	 * 获取大厅数据
	 */
	public List<SyleFenNewBean.SyleFenSubNewBean> getSubHalls() {

		return subHalls;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SubHallViewHolder viewHolder;
		if (convertView == null) {

			viewHolder = new SubHallViewHolder();

			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.service_hall_item, null);
			viewHolder.titleText = (TextView)convertView.findViewById(R.id.itemTitle);
			viewHolder.addressText = (TextView)convertView.findViewById(R.id.addressTxt);
			viewHolder.leftLayout = (RelativeLayout)convertView.findViewById(R.id.itemL);
			viewHolder.rightLayout = (RelativeLayout)convertView.findViewById(R.id.itemR);

			viewHolder.reservationIcon = (ImageView)convertView.findViewById(R.id.reservationImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SubHallViewHolder)convertView.getTag();
		}

		SyleFenNewBean.SyleFenSubNewBean subBean = subHalls.get(position);
		String hallName = subBean.getHallName();
		String hallAddress = subBean.getHallAddress();
		String canBook = subBean.getIsEnableBeSpeak();

		viewHolder.titleText.setText(hallName);
		viewHolder.addressText.setText(hallAddress);
		// The flag is compared as a string: "0" shows the icon, and any other value, including
		// null, hides it. Both branches run because views are recycled.
		if (TextUtils.equals(canBook, "0")) {
			viewHolder.reservationIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.reservationIcon.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class SubHallViewHolder {

		TextView titleText;

		TextView addressText;

		RelativeLayout leftLayout;

		RelativeLayout rightLayout;

		ImageView reservationIcon;

		ImageView extraIcon;
	}
}
