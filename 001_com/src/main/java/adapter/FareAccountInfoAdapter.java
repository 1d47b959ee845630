package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.MyTekephoneFareAccountInfoBean;

import java.util.List;

/**
 * 我的话费账户信息：名称与金额
 */
public class FareAccountInfoAdapter extends BaseAdapter {
	private final Context context;
	private List<MyTekephoneFareAccountInfoBean> infos;

	public FareAccountInfoAdapter(Context context, List<MyTekephoneFareAccountInfoBean> infos) {
		this.context = context;
		this.infos = infos;
	}

	public void setData(List<MyTekephoneFareAccountInfoBean> infos) {
		this.infos = infos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		MyTekephoneFareAccountInfoBean info = infos.get(position);
		view.setTextColor(Color.DKGRAY);
		view.setPadding(20, 8, 20, 8);
		view.setText(info.getInfoTitle() + "  " + info.getInfoValue());
		return view;
	}
}
