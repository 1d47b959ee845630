package app.mailbox.ui;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

import java.util.ArrayList;

import query.mailbox.MailBoxItemListener;

/**
 * 信箱列表适配器基类：保存邮件列表，处理行点击、长按和多选。
 * 行视图的 tag 为 MailBoxItemBean；其它视图的点击交给 onOtherViewClick。
 */
public abstract class MailBoxBaseAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
	protected Context context;
	protected ArrayList<MailBoxItemBean> beans;
	protected MailBoxItemListener listener;
	protected boolean selectMode = false;

	public MailBoxBaseAdapter(Context context, ArrayList<MailBoxItemBean> beans, MailBoxItemListener listener) {
		this.context = context;
		this.beans = beans == null ? new ArrayList<MailBoxItemBean>() : beans;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public MailBoxItemBean getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void bindClickListeners(View view) {
		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (!(view.getTag() instanceof MailBoxItemBean)) {
			onOtherViewClick(view);
			return;
		}
		MailBoxItemBean bean = (MailBoxItemBean) view.getTag();
		if (selectMode) {
			bean.setSelect(!bean.isSelect());
			view.setSelected(bean.isSelect());
			notifySelection();
		} else if (bean.isOut()) {
			// 已过期
			listener.onExpiredItemClicked(bean);
		} else {
			listener.onItemClicked(bean);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		if (!selectMode) {
			listener.onItemLongClickEvent(view);
		}
		return true;
	}

	/** 行内其它可点击视图的点击 */
	public void onOtherViewClick(View view) {
	}

	/** 删除一封邮件后 */
	public void onBeanRemoved(MailBoxItemBean bean) {
	}

	public ArrayList<MailBoxItemBean> getBeans() {
		return beans;
	}

	public ArrayList<MailBoxItemBean> getSelectedBeans() {
		ArrayList<MailBoxItemBean> selected = new ArrayList<MailBoxItemBean>();
		for (MailBoxItemBean bean : beans) {
			if (bean.isSelect()) {
				selected.add(bean);
			}
		}
		return selected;
	}

	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		if (!selectMode) {
			selectAll(false);
		}
		notifyDataSetChanged();
	}

	public void selectAll(boolean select) {
		for (MailBoxItemBean bean : beans) {
			bean.setSelect(select);
		}
		notifySelection();
	}

	private void notifySelection() {
		int count = getSelectedBeans().size();
		listener.onSelectionChanged(count > 0 && count == beans.size(), count);
	}

	public void removeBean(MailBoxItemBean bean) {
		if (beans.remove(bean)) {
			onBeanRemoved(bean);
		}
	}

	public void removeBeans(ArrayList<MailBoxItemBean> items) {
		for (MailBoxItemBean bean : items) {
			removeBean(bean);
		}
	}

	public void clear() {
		beans.clear();
	}
}
