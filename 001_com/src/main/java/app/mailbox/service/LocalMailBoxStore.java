/*
 * Implements the mailbox repository contract on local storage by forwarding each call to one
 * MailBoxDao owned by the instance, so queries, deletions, read flags and unread counts all go
 * through the same DAO.
 */
package app.mailbox.service;

import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

import app.mailbox.MailBoxDao;
import mailbox.data.MailBoxRepository;

import java.util.ArrayList;

public class LocalMailBoxStore implements MailBoxRepository {

    private MailBoxDao dao = new MailBoxDao();

    @Override
    public ArrayList<MailBoxItemBean> queryMails(String phone, String mailCategory) {
        return dao.queryByType(phone, mailCategory);
    }

    @Override
    public boolean deleteMails(ArrayList<MailBoxItemBean> items) {
        return dao.deleteItems(items);
    }

    @Override
    public boolean deleteMail(MailBoxItemBean item) {
        return dao.deleteItem(item);
    }

    @Override
    public void updateReadState(MailBoxItemBean item, boolean isRead) {
        dao.updateReaded(item, isRead);
    }

    @Override
    public void updateReadTime(ArrayList<MailBoxItemBean> items) {
        // Every given item gets the same timestamp, in milliseconds, taken when this method is
        // called.
        dao.updateReadTime(items, System.currentTimeMillis());
    }

    @Override
    public int getUnreadCount(String phone) {
        return dao.countUnreadValid(phone);
    }

}
