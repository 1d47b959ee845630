package mailbox.data;

import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

import java.util.ArrayList;

/**
 * 某一类别邮件的本地读写
 */
public interface MailBoxRepository {
    ArrayList<MailBoxItemBean> queryMails(String phone, String mailCategory);

    boolean deleteMails(ArrayList<MailBoxItemBean> items);

    boolean deleteMail(MailBoxItemBean item);

    void updateReadState(MailBoxItemBean item, boolean isRead);

    void updateReadTime(ArrayList<MailBoxItemBean> items);

    int getUnreadCount(String phone);
}
