package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.IntentRouter;

import java.util.ArrayList;
import java.util.List;

import app.mailbox.MailBoxDao;

/**
 * 信箱信件列表：点击展开并标为已读，可收藏、删除；编辑状态下勾选信件供批量删除
 */
public class MailListAdapter extends BaseAdapter implements View.OnClickListener {

	/** 信件已读状态变化 */
	public interface MailItemUpdateListener {
		void onMailUpdated(MailBoxItemBean item);
	}

	/** 收藏、删除和勾选 */
	public interface MailItemActionListener {
		void onFavoriteChanged(MailBoxItemBean item);

		void onMailDeleted(MailBoxItemBean item);

		void onCheckedChanged(ArrayList<MailBoxItemBean> checkedItems);
	}

	private Context context;
	private List<MailBoxItemBean> items;
	private MailItemUpdateListener updateListener;
	private MailItemActionListener actionListener;
	private MailBoxDao mailDao = new MailBoxDao();
	private boolean editing = false;
	private boolean favoriteMode = false;

	public MailListAdapter(Context context, ArrayList<MailBoxItemBean> items, MailItemUpdateListener updateListener,
			MailItemActionListener actionListener) {
		this.context = context;
		this.items = items;
		this.updateListener = updateListener;
		this.actionListener = actionListener;
	}

	public List<MailBoxItemBean> getItems() {
		return items;
	}

	/** 换新列表时退出编辑状态 */
	public void setItems(List<MailBoxItemBean> items) {
		this.items = items;
		this.editing = false;
		notifyDataSetChanged();
	}

	/** 定位到的信件展开显示 */
	public void setLocatedPosition(List<MailBoxItemBean> items, int position) {
		items.get(position).setSpread(true);
	}

	public void clearChecked() {
		for (MailBoxItemBean item : items) {
			item.setReadyDelete(false);
		}
	}

	/** 切换编辑状态并刷新 */
	public void refresh() {
		editing = !editing;
		notifyDataSetChanged();
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public void setFavoriteMode(Boolean favoriteMode) {
		this.favoriteMode = favoriteMode;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_mailbox_item, null);
		}
		MailBoxItemBean item = items.get(position);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.mail_item_check);
		TextView content = (TextView) convertView.findViewById(R.id.mail_item_content);
		TextView store = (TextView) convertView.findViewById(R.id.mail_item_store);
		View delete = convertView.findViewById(R.id.mail_item_delete);
		((TextView) convertView.findViewById(R.id.mail_item_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.mail_item_time)).setText(DateUtils.formatMessageTime("" + item.getCreatedTime()));
		convertView.findViewById(R.id.mail_item_unread).setVisibility(item.isReaded() ? View.GONE : View.VISIBLE);
		content.setText(item.getContent());
		content.setVisibility(item.isSpread() ? View.VISIBLE : View.GONE);
		store.setText(item.isStored() ? "取消收藏" : "收藏");
		check.setVisibility(editing ? View.VISIBLE : View.GONE);
		check.setChecked(item.isReadyDelete());
		delete.setVisibility(editing ? View.GONE : View.VISIBLE);
		for (View v : new View[] { convertView, check, store, delete }) {
			v.setTag(item);
			v.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		MailBoxItemBean item = (MailBoxItemBean) v.getTag();
		if (v.getId() == R.id.mail_item_store) {
			item.setStored(!item.isStored());
			mailDao.updateStored(item, item.isStored());
			actionListener.onFavoriteChanged(item);
		} else if (v.getId() == R.id.mail_item_delete) {
			// 收藏夹中删除同时取消收藏，与批量删除一致
			if (favoriteMode) {
				mailDao.updateStored(item, false);
			}
			mailDao.deleteItem(item);
			items.remove(item);
			actionListener.onMailDeleted(item);
		} else if (editing) {
			item.setReadyDelete(!item.isReadyDelete());
			ArrayList<MailBoxItemBean> checked = new ArrayList<MailBoxItemBean>();
			for (MailBoxItemBean it : items) {
				if (it.isReadyDelete()) {
					checked.add(it);
				}
			}
			actionListener.onCheckedChanged(checked);
		} else {
			item.setSpread(!item.isSpread());
			if (!item.isReaded()) {
				item.setReaded(true);
				mailDao.updateReaded(item, true);
				updateListener.onMailUpdated(item);
			}
			if (TextUtils.equals(item.getMailCategory(), "2")) {
				IntentRouter.getInstance().openMailBoxItem(context, item);
			}
		}
		notifyDataSetChanged();
	}
}
