package mailbox.contract;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;

import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

/**
 * 信箱首页：各类别最新邮件，及刷新广播
 */
public interface MailBoxReceiverContract {
    void loadMails(String phone);

    IntentFilter getIntentFilter();

    void handleBroadcast(Activity activity, Intent intent);

    void startPreferentialActivity(Activity activity, MailBoxItemBean bean);
}
