/*
 * Single-method callback that passes a List of MailBoxItemBean entries to the implementer through
 * onListLoaded.
 */
package query.mailbox;

import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

import java.util.List;

/** 信箱列表回调 */
public interface MailBoxListCallback {

    void onListLoaded(List<MailBoxItemBean> dataList);
}
