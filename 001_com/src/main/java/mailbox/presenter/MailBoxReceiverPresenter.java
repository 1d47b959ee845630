package mailbox.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.IntentRouter;

import app.mailbox.service.RemoteMailBoxFetcher;
import mailbox.contract.MailBoxReceiverContract;
import mailbox.data.MailBoxStore;
import query.mailbox.MailBoxListCallback;

/**
 * 信箱首页：读取各类别最新邮件；推送到达或详情页返回有变化时重新读取
 */
public class MailBoxReceiverPresenter implements MailBoxReceiverContract {
    private static final String ACTION_UPDATE_UI = "com.welveren.gmcchh.MY_EMAIL_UPDATE_UI";
    private static final String ACTION_DETAIL_BACK = "mail_detail_back";

    private MailBoxListCallback view;
    private MailBoxStore store = new RemoteMailBoxFetcher();

    public MailBoxReceiverPresenter(MailBoxListCallback view) {
        this.view = view;
    }

    @Override
    public void loadMails(String phone) {
        view.onListLoaded(store.loadMails(phone));
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_UPDATE_UI);
        filter.addAction(ACTION_DETAIL_BACK);
        return filter;
    }

    @Override
    public void handleBroadcast(Activity activity, Intent intent) {
        if (TextUtils.equals(ACTION_UPDATE_UI, intent.getAction())
                || intent.getBooleanExtra("isNeedUpdate", false)) {
            loadMails(GmcchhApplication.getInstance().getUserInfo().getNumber());
        }
    }

    @Override
    public void startPreferentialActivity(Activity activity, MailBoxItemBean bean) {
        Intent intent = new Intent("com.welveren.gmcchh.MailBoxPreferentialActivity");
        intent.putExtra("back_title", "信箱");
        intent.putExtra("mailBoxBean", bean);
        IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
    }
}
