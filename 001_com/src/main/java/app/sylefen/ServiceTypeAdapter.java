/*
 * Lists service types by name, with a check icon on the one at selectedPosition. A tap on a row's
 * layout sets that position and redraws so the icon moves. It then passes the type's bean to the
 * ServiceTypeListener given to the constructor.
 */
package app.sylefen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SyleFenDetailsBean;

import java.util.List;

/**
 * 业务类型
 */
public class ServiceTypeAdapter extends BaseAdapter {

	private Context context;

	/**
	 * -1 means no type is checked. setTypes does not reset it, so after new data the same index
	 * stays checked.
	 */
	private int selectedPosition = -1;

	private List<SyleFenDetailsBean.ServiceTypeBean> types;

	private ServiceTypeListener listener;

	public ServiceTypeAdapter(Context context,
			List<SyleFenDetailsBean.ServiceTypeBean> types, ServiceTypeListener listener) {

		super();
		this.context = context;
		this.types = types;
		this.listener = listener;
	}

	/**
	 * 设置列表数据
	 *
	 * @param types 列表数据
	 */
	public void setTypes(List<SyleFenDetailsBean.ServiceTypeBean> types) {
		// A null list is ignored and the old types stay shown.
		if (null != types) {
			this.types = types;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return types.size();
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

		ServiceViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.service_hall_service_item, null);
			viewHolder = new ServiceViewHolder();
			viewHolder.layout = (RelativeLayout)convertView.findViewById(R.id.serviceTypeL);
			viewHolder.checkIcon = (ImageView)convertView.findViewById(R.id.serviceImg);
			viewHolder.nameText = (TextView)convertView.findViewById(R.id.serviceItem);
			viewHolder.lineView = convertView.findViewById(R.id.serviceLine);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ServiceViewHolder)convertView.getTag();
		}

		SyleFenDetailsBean.ServiceTypeBean bean = types.get(position);
		String serviceName = bean.getServiceName();

		viewHolder.nameText.setText(serviceName);
		// Both branches set visibility because row views are recycled; without the GONE branch a
		// reused view would keep the icon from its previous row.
		if (selectedPosition == position) {
			viewHolder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.checkIcon.setVisibility(View.GONE);
		}

		ServiceClickListener clickListener = new ServiceClickListener(position, types);
		viewHolder.layout.setOnClickListener(clickListener);

		return convertView;
	}

	public interface ServiceTypeListener {
		void onServiceTypeSelected(SyleFenDetailsBean.ServiceTypeBean bean);
	}

	class ServiceClickListener implements View.OnClickListener {

		private int position;

		private List<SyleFenDetailsBean.ServiceTypeBean> types;

		public ServiceClickListener(int position, List<SyleFenDetailsBean.ServiceTypeBean> types) {
			super();
			this.position = position;
			this.types = types;
		}

		@Override
		public void onClick(View v) {

			// Unlike the city, district and street handlers, this one does not check the clicked
			// view's id, so any view it is attached to selects the row. It reads from the list
			// captured at bind time and redraws before notifying the listener.
			SyleFenDetailsBean.ServiceTypeBean bean = types.get(position);
			selectedPosition = position;
			notifyDataSetChanged();

			listener.onServiceTypeSelected(bean);
		}
	}

	class ServiceViewHolder {

		RelativeLayout layout;

		TextView nameText;

		View lineView;

		ImageView checkIcon;
	}
}
