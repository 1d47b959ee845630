package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxTypeBean;

import java.util.List;

/**
 * 信箱左侧类型菜单：每行显示类型色条、类型名、信件条数，有未读时显示提示图标
 */
public class MailTypeMenuAdapter extends BaseAdapter {
	private Context context;
	private List<MailBoxTypeBean> types;

	public MailTypeMenuAdapter(Context context, List<MailBoxTypeBean> types) {
		this.context = context;
		this.types = types;
	}

	public List<MailBoxTypeBean> getTypes() {
		return types;
	}

	public void setTypes(List<MailBoxTypeBean> types) {
		this.types = types;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public MailBoxTypeBean getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mailbox_type_item, null);
		}
		MailBoxTypeBean type = types.get(position);
		convertView.findViewById(R.id.mail_type_item_bar).setBackgroundColor(type.getSideBarColor());
		((TextView) convertView.findViewById(R.id.mail_type_item_title)).setText(type.getMenuTitle().toString());
		((TextView) convertView.findViewById(R.id.mail_type_item_count)).setText("共" + type.getMailCounts() + "条");
		convertView.findViewById(R.id.mail_type_item_new).setVisibility(type.isShowIcon() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
