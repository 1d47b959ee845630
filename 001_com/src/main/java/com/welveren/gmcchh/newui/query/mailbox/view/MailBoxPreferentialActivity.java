/*
 * Shows the mail of one type and lets the user delete several entries in an edit mode. init
 * creates a MailBoxListPresenter, styles the header edit button and calls handleIntent.
 * handleIntent resolves the mail bean, sets the title and loads mail for the user's number and the
 * bean's type. The presenter answers through showMails, showTitle, onSelectionChanged,
 * onMailDeleted and onItemMarked. The edit, select-all and delete controls share state through
 * their own view flags: the edit button's selected state is edit mode, the select-all view's
 * selected state is select-all, and the delete view's enabled state gates deletion.
 */
package com.welveren.gmcchh.newui.query.mailbox.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.StretchListView;

import base.BaseActivity4;

import app.mailbox.ui.MailBoxBaseAdapter;
import mailbox.contract.MailBoxListContract;
import mailbox.presenter.MailBoxListPresenter;
import query.mailbox.MailBoxItemListener;

import java.util.ArrayList;

public class MailBoxPreferentialActivity extends BaseActivity4 implements
		MailBoxItemListener {

	public static final String MAILBOX_BEAN_KEY = "mailBoxBean";

	@BindView(R.id.text_header_back)
	public TextView mTvHeadBack;
	@BindView(R.id.text_header_title)
	public TextView mTvHeaderTitle;
	@BindView(R.id.txtview_header_right2)
	public TextView mTvHeadEdit;
	@BindView(R.id.rl_mailBoxTypeNoData)
	public View mRlNoData;
	@BindView(R.id.ll_mailBoxTypeEdit)
	public View mBootomEditView;
	@BindView(R.id.ptrlv_mailBoxTypeList)
	public StretchListView mLvMailBox;
	@BindView(R.id.tv_mailBoxListCancelChooseAll)
	public TextView mIsSelectAllTv;
	@BindView(R.id.tv_mailBoxListDel)
	public TextView mDeleteTv;

	private MailBoxBaseAdapter adapter;
	private MailBoxListContract presenter;
	/**
	 * Bean naming this screen's mail type; replaced on every handleIntent and passed to the
	 * presenter when the adapter is built.
	 */
	private MailBoxItemBean mailBoxBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mail_box_sys_news_layout);
		ButterKnife.bind(this);
		init();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	private void init() {
		this.presenter = new MailBoxListPresenter(this);
		mTvHeadBack.setText(R.string.common_back);
		mTvHeadEdit.setVisibility(View.VISIBLE);
		mTvHeadEdit.setTextColor(getResources().getColor(
				R.color.preferential_return_gray));
		mTvHeadEdit.setText(R.string.mail_box_edit);
		// getDimension returns a float and the cast truncates, so 12.75 pixels becomes 12; the
		// same value pads both sides.
		int dimensionPixelSize = (int) getResources().getDimension(
				R.dimen.title_bar_title_text_left_padding);
		mTvHeadEdit.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
		handleIntent(getIntent());
		pageCode = "GMCCAPP_002_026";
	}

	private void handleIntent(Intent intent) {
		mailBoxBean = (MailBoxItemBean) intent
				.getSerializableExtra(MAILBOX_BEAN_KEY);
		// Without a bean extra, a fresh bean is built and the presenter sets its type from the
		// js_jump_func_id_key extra, which is null if that extra is also absent.
		if (mailBoxBean == null) {
			String mailType = intent.getStringExtra("js_jump_func_id_key");
			mailBoxBean = new MailBoxItemBean();
			presenter.setMailType(mailType, mailBoxBean);
		}
		// mailBoxBean must be set before these two calls, since both read it.
		presenter.showTitle(this, mailBoxBean);
		presenter.loadMails(GmcchhApplication.getInstance().getUserInfo()
				.getNumber(), mailBoxBean.getMailType());

	}

	@Override
	public void onItemClicked(MailBoxItemBean bean) {
		presenter.onItemClick(this, bean);
	}

	@Override
	public void onItemLongClickEvent(View view) {
		presenter.showDeleteDialog(this, view);
	}

	@Override
	public void showTitle(String title) {
		mTvHeaderTitle.setText(title);
	}

	@Override
	public void onSelectionChanged(boolean isAll, int count) {
		// The label and the delete state follow the presenter's values. For example, isAll false
		// with count 3 shows the choose-all label and enables delete.
		mIsSelectAllTv.setSelected(isAll);
		if (mIsSelectAllTv.isSelected()) {
			mIsSelectAllTv.setText(R.string.mail_box_cancle_choose_all);
		} else {
			mIsSelectAllTv.setText(R.string.mail_box_choose_all);
		}
		if (count == 0) {
			mDeleteTv.setEnabled(false);
			mDeleteTv.setTextColor(getResources().getColor(
					R.color.preferential_return_gray));
		} else {
			mDeleteTv.setEnabled(true);
			mDeleteTv.setTextColor(getResources().getColor(
					R.color.mailbox_text_edit));
		}
	}

	@Override
	public void onExpiredItemClicked(MailBoxItemBean bean) {
		// Only an unread expired item is marked read, both through the presenter and on the bean;
		// the expired toast shows either way.
		if (!bean.isReaded()) {
			presenter.markReaded(bean);
			bean.setReaded(true);
		}
		ToastUtils.showToast("信件已过期");
	}

	@OnClick({ R.id.btn_header_back,
			R.id.txtview_header_right2,
			R.id.tv_mailBoxListCancelChooseAll,
			R.id.tv_mailBoxListDel })
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.btn_header_back:
			onBackPressed();
			break;
		case R.id.txtview_header_right2:
			// The edit toggle does nothing until an adapter exists, which showMails creates.
			// Leaving edit mode clears every selection and resets select-all. setSelectMode then
			// follows the new toggle state.
			if (adapter != null) {
				mTvHeadEdit.setSelected(!mTvHeadEdit.isSelected());
				if (mTvHeadEdit.isSelected()) {
					mBootomEditView.setVisibility(View.VISIBLE);
					mTvHeadEdit.setText(R.string.btn_text_cancel);
					// Entering edit mode starts with no selection, so delete starts disabled and
					// grey.
					mDeleteTv.setEnabled(false);
					mDeleteTv.setTextColor(getResources().getColor(
							R.color.preferential_return_gray));
				} else {
					mBootomEditView.setVisibility(View.GONE);
					mTvHeadEdit.setText(R.string.mail_box_edit);
					adapter.selectAll(false);
					adapter.notifyDataSetChanged();
					mIsSelectAllTv.setSelected(false);
					mIsSelectAllTv.setText(R.string.mail_box_choose_all);
				}
				adapter.setSelectMode(mTvHeadEdit.isSelected());
			}
			break;
		case R.id.tv_mailBoxListCancelChooseAll:
			// Delete enablement follows select-all directly, then every adapter row's selection is
			// set to match.
			mIsSelectAllTv.setSelected(!mIsSelectAllTv.isSelected());
			if (mIsSelectAllTv.isSelected()) {
				mDeleteTv.setEnabled(true);
				mDeleteTv.setTextColor(getResources().getColor(
						R.color.mailbox_text_edit));
				mIsSelectAllTv.setText(R.string.mail_box_cancle_choose_all);
			} else {
				mIsSelectAllTv.setText(R.string.mail_box_choose_all);
				mDeleteTv.setEnabled(false);
				mDeleteTv.setTextColor(getResources().getColor(
						R.color.preferential_return_gray));
			}
			adapter.selectAll(mIsSelectAllTv.isSelected());
			adapter.notifyDataSetChanged();
			break;
		case R.id.tv_mailBoxListDel:
			if (mDeleteTv.isEnabled()) {
				boolean isDeleted = false;
				ArrayList<MailBoxItemBean> beans = null;
				// With select-all on, every adapter bean is deleted. Otherwise only the selected
				// beans are; if getSelectedBeans returns null, nothing was chosen, so a long toast
				// shows and nothing is deleted.
				if (mIsSelectAllTv.isSelected()) {
					beans = adapter.getBeans();
					isDeleted = presenter.deleteMails(beans);
				} else {
					beans = adapter.getSelectedBeans();
					if (beans == null) {
						ToastUtils.showLongToast("请选择要删除的信件");
						return;
					}
					isDeleted = presenter.deleteMails(beans);
				}
				// The adapter changes only when the presenter reports success. It is cleared after
				// a full delete or stripped of the deleted beans, then checked for emptiness, and
				// delete is disabled again.
				if (isDeleted) {
					if (mIsSelectAllTv.isSelected()) {
						adapter.clear();
					} else {
						adapter.removeBeans(beans);
					}
					adapter.notifyDataSetChanged();
					checkEmpty();
					mDeleteTv.setEnabled(false);
					mDeleteTv.setTextColor(getResources().getColor(
							R.color.preferential_return_gray));
				}
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshState(true, true);
	}

	@Override
	public void onMailDeleted(boolean deleted, MailBoxItemBean bean) {
		// A deleted bean is removed from the adapter at once. checkEmpty runs whether or not it
		// was deleted.
		if (deleted) {
			adapter.removeBean(bean);
			adapter.notifyDataSetChanged();
		}
		checkEmpty();
	}

	private void checkEmpty() {
		// Needs an adapter; it only moves to the empty state and never shows the list again.
		if (adapter.getCount() == 0) {
			mLvMailBox.setVisibility(View.GONE);
			mRlNoData.setVisibility(View.VISIBLE);
			mTvHeadEdit.setVisibility(View.GONE);
		}
	}

	@Override
	public void refreshList() {
		// Does nothing until showMails has built an adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Acts only for an unread item. The current beans get their read time stamped before all are
	 * marked read, then the unread broadcast is sent for the current user number.
	 */
	@Override
	public void onItemMarked(MailBoxItemBean item) {
		if (adapter != null && !item.isReaded()) {
			presenter.updateReadTime(adapter.getBeans());
			presenter.markAllRead(adapter.getBeans());
			adapter.notifyDataSetChanged();
			presenter.sendUnreadBroadcast(this, GmcchhApplication.getInstance()
					.getUserInfo().getNumber());
		}
	}

	@Override
	public void showMails(ArrayList<MailBoxItemBean> beans) {
		// Hiding the edit button on an empty result keeps edit mode out of reach. Otherwise each
		// call builds a new adapter, so earlier selections are not carried over.
		if (beans == null || beans.isEmpty()) {
			mLvMailBox.setVisibility(View.GONE);
			mRlNoData.setVisibility(View.VISIBLE);
			mTvHeadEdit.setVisibility(View.GONE);
		} else {
			adapter = presenter.createAdapter(this, beans, mailBoxBean);
			mLvMailBox.setAdapter(adapter);
		}
	}

	@Override
	public void onBackPressed() {
		// The isNeedUpdate extra carries the presenter's changed flag. The unread broadcast
		// follows, and only then does the base class handle back.
		sendBroadcast(new Intent("mail_detail_back").putExtra("isNeedUpdate",
				presenter.isChanged()));
		presenter.sendUnreadBroadcast(this, GmcchhApplication.getInstance()
				.getUserInfo().getNumber());
		super.onBackPressed();
	}

}
