package app.mailbox.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.DateUtils;

import java.util.List;

/**
 * 信箱首页：每个类别一行，显示最新一封邮件，有未读时显示提示图标
 */
public class MailBoxHomeAdapter extends BaseAdapter {
	private Context context;
	private List<MailBoxItemBean> beans;

	public MailBoxHomeAdapter(Context context, List<MailBoxItemBean> beans) {
		this.context = context;
		this.beans = beans;
	}

	public void setBeans(List<MailBoxItemBean> beans) {
		this.beans = beans;
	}

	public MailBoxItemBean getBean(int position) {
		return beans.get(position);
	}

	@Override
	public int getCount() {
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mail_box_remind_item_layout, null);
		}
		MailBoxItemBean bean = beans.get(position);
		TextView timeText = (TextView) convertView.findViewById(R.id.tv_mailBoxItemRemindTime);
		TextView titleText = (TextView) convertView.findViewById(R.id.iv_mailBoxItemRemindTtitle);
		TextView contentText = (TextView) convertView.findViewById(R.id.tv_mailBoxItemRemindTtitleDes);
		ImageView statusIcon = (ImageView) convertView.findViewById(R.id.iv_mailBoxItemRemindTtitleNews);
		// 无邮件的类别没有创建时间
		timeText.setText(bean.getCreatedTime() == 0 ? "" : DateUtils.formatMessageTime("" + bean.getCreatedTime()));
		titleText.setText(bean.getTitle());
		contentText.setText(bean.getContent());
		statusIcon.setVisibility(bean.getTypeCount() > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
