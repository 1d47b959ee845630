package mailbox.contract;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

import java.util.ArrayList;

import app.mailbox.ui.MailBoxBaseAdapter;

/**
 * 某一类别的邮件列表：读取、打开、标记已读、删除
 */
public interface MailBoxListContract {
    void setMailType(String mailType, MailBoxItemBean bean);

    void showTitle(Activity activity, MailBoxItemBean bean);

    void loadMails(String phone, String mailType);

    void onItemClick(Activity activity, MailBoxItemBean bean);

    void showDeleteDialog(Activity activity, View itemView);

    void markReaded(MailBoxItemBean bean);

    boolean deleteMails(ArrayList<MailBoxItemBean> beans);

    void updateReadTime(ArrayList<MailBoxItemBean> beans);

    void markAllRead(ArrayList<MailBoxItemBean> beans);

    void sendUnreadBroadcast(Context context, String phone);

    MailBoxBaseAdapter createAdapter(Activity activity, ArrayList<MailBoxItemBean> beans, MailBoxItemBean mailBoxBean);

    boolean isChanged();
}
