package app.mailbox.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemHolder;
import com.welveren.mobile.util.DateUtils;

import java.util.ArrayList;

import query.mailbox.MailBoxItemListener;

/**
 * Rows for reminder mail: text only, no image and no expiry state.
 */
public class RemindMailAdapter extends MailBoxBaseAdapter {
	public RemindMailAdapter(Context context,ArrayList<MailBoxItemBean> beans,MailBoxItemListener listener){
		super(context, beans, listener);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RemindViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mail_box_remind_item_layout, null);
			holder = createHolder(convertView);
		}else{
			holder = (RemindViewHolder) convertView.getTag();
		}
		bindItem(holder,position);
		return convertView;
	}

	/**
	 * All fields are rewritten on each bind, since the row may be recycled from another bean.
	 */
	public void bindItem(RemindViewHolder holder,int position){
		MailBoxItemBean bean = beans.get(position);
		holder.item = bean;
		// itemView carries the bean while convertView carries the holder; the two tags are not
		// interchangeable.
		holder.itemView.setTag(bean);
		holder.itemView.setSelected(bean.isSelect());
		holder.timeText.setText(DateUtils.formatMessageTime(""+bean.getCreatedTime()));
		holder.titleText.setText(bean.getTitle());
		holder.contentText.setText(bean.getContent());
		if(bean.isReaded()){
			holder.statusIcon.setVisibility(View.GONE);
		}else{
			holder.statusIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Click listeners are attached once per inflated row, not on every bind.
	 */
	public RemindViewHolder createHolder(View convertView){
		RemindViewHolder holder = new RemindViewHolder();
		holder.timeText = (TextView) convertView.findViewById(R.id.tv_mailBoxItemRemindTime);
		holder.titleText = (TextView) convertView.findViewById(R.id.iv_mailBoxItemRemindTtitle);
		holder.contentText = (TextView) convertView.findViewById(R.id.tv_mailBoxItemRemindTtitleDes);
		holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_mailBoxItemRemindTtitleNews);
		holder.itemView = convertView.findViewById(R.id.rl_mailBoxItemRemindCon);

		this.bindClickListeners(holder.itemView);

		convertView.setTag(holder);
		return holder;
	}

	public static class RemindViewHolder extends MailBoxItemHolder{
		public TextView timeText;
		public TextView titleText;
		public TextView contentText;
		public ImageView statusIcon;
		public View itemView;
	}
}
