package mailbox.data;

import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

import java.util.List;

/**
 * 信箱首页数据：各类别最新邮件和未读数
 */
public interface MailBoxStore {
    List<MailBoxItemBean> loadMails(String phone);

    void parseTestMails(String phone);

    int countUnread(String phone);
}
