package mailbox.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;

import java.util.ArrayList;

import app.mailbox.service.LocalMailBoxStore;
import app.mailbox.ui.MailBoxBaseAdapter;
import app.mailbox.ui.PreferentialMailAdapter;
import app.mailbox.ui.RemindMailAdapter;
import app.mailbox.ui.SysNewsMailAdapter;
import mailbox.contract.MailBoxListContract;
import mailbox.data.MailBoxRepository;
import query.mailbox.MailBoxItemListener;

/**
 * 某一类别邮件列表的逻辑；changed 记录本页是否改动过邮件（已读或删除）
 */
public class MailBoxListPresenter implements MailBoxListContract {
    private MailBoxItemListener view;
    private MailBoxRepository repository = new LocalMailBoxStore();
    private boolean changed = false;

    public MailBoxListPresenter(MailBoxItemListener view) {
        this.view = view;
    }

    @Override
    public void setMailType(String mailType, MailBoxItemBean bean) {
        bean.setMailType(mailType);
    }

    @Override
    public void showTitle(Activity activity, MailBoxItemBean bean) {
        String type = bean.getMailType();
        String title;
        if (TextUtils.equals("1", type)) {
            title = "优惠资讯";
        } else if (TextUtils.equals("2", type)) {
            title = "服务关怀";
        } else if (TextUtils.equals("3", type)) {
            title = "业务公告";
        } else {
            title = activity.getString(R.string.mail_box_title);
        }
        view.showTitle(title);
    }

    @Override
    public void loadMails(String phone, String mailType) {
        view.showMails(repository.queryMails(phone, mailType));
    }

    @Override
    public void onItemClick(Activity activity, MailBoxItemBean bean) {
        if (!bean.isReaded()) {
            markReaded(bean);
            view.refreshList();
        }
        IntentRouter.getInstance().openMailBoxItem(activity, bean);
    }

    @Override
    public void showDeleteDialog(Activity activity, View itemView) {
        final MailBoxItemBean bean = (MailBoxItemBean) itemView.getTag();
        final RoundedDialog dialog = new RoundedDialog(activity);
        dialog.setTitleText(activity.getString(R.string.text_dialog_tip));
        dialog.setContent("确定删除该信件?");
        dialog.setLeftText(activity.getString(R.string.btn_text_cancel));
        dialog.setRightText(activity.getString(R.string.btn_text_sure));
        dialog.setOnLeftClickListener(new RoundedDialog.OnLeftClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });
        dialog.setOnRightClickListener(new RoundedDialog.OnRightClickListener() {
            @Override
            public void onRightClick() {
                dialog.dismiss();
                if (repository.deleteMail(bean)) {
                    changed = true;
                    view.onMailDeleted(true, bean);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void markReaded(MailBoxItemBean bean) {
        repository.updateReadState(bean, true);
        bean.setReaded(true);
        changed = true;
    }

    @Override
    public boolean deleteMails(ArrayList<MailBoxItemBean> beans) {
        boolean deleted = repository.deleteMails(beans);
        if (deleted) {
            changed = true;
        }
        return deleted;
    }

    @Override
    public void updateReadTime(ArrayList<MailBoxItemBean> beans) {
        repository.updateReadTime(beans);
    }

    @Override
    public void markAllRead(ArrayList<MailBoxItemBean> beans) {
        for (MailBoxItemBean bean : beans) {
            if (!bean.isReaded()) {
                markReaded(bean);
            }
        }
    }

    @Override
    public void sendUnreadBroadcast(Context context, String phone) {
        Intent intent = new Intent("com.welveren.gmcchh.MY_EMAIL_UNREAD");
        intent.putExtra("all_unread_key", repository.getUnreadCount(phone));
        context.sendBroadcast(intent);
    }

    @Override
    public MailBoxBaseAdapter createAdapter(Activity activity, ArrayList<MailBoxItemBean> beans, MailBoxItemBean mailBoxBean) {
        String type = mailBoxBean.getMailType();
        int screenWidth = DeviceInfo.getScreenSize(activity)[0];
        if (TextUtils.equals("1", type)) {
            return new PreferentialMailAdapter(activity, beans, view, screenWidth);
        } else if (TextUtils.equals("2", type) || TextUtils.equals("3", type)) {
            return new SysNewsMailAdapter(activity, beans, view, screenWidth, type);
        }
        return new RemindMailAdapter(activity, beans, view);
    }

    @Override
    public boolean isChanged() {
        return changed;
    }
}
