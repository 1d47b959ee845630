package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.NoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新公告列表：每行显示公告标题和开始时间
 */
public class NoticeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NoticeBean> notices;

	public NoticeAdapter(Context context, ArrayList<NoticeBean> notices) {
		this.context = context;
		this.notices = notices;
	}

	public void setNotices(List<NoticeBean> list) {
		notices.clear();
		notices.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		NoticeBean notice = notices.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(notice.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(notice.getStartedtime());
		return convertView;
	}
}
