package com.welveren.gmcchh.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.gmcchh.ui.home.StartUpActivity;
import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;

import app.mailbox.MailBoxDao;

import java.util.ArrayList;

/**
 * 收集箱相关的广播
 */
public class MailBoxReciver extends BroadcastReceiver {

    /**
     * 查询未读的邮件数量
     */
    private UnreadCountTask unreadTask;
    private MailBoxDao mailManager;


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //处理邮件广播
        if (TextUtils.equals(action, "mail_box_key")) {
            // Created lazily and reused by later broadcasts to this receiver instance.
            if (mailManager == null) {
                mailManager = new MailBoxDao();
            }
            handleIntent(intent, context);
        }
    }

    /**
     * 处理intent
     * @param intent
     * @param context
     */
    private void handleIntent(Intent intent, Context context) {
        MailBoxItemBean mailBox = (MailBoxItemBean) intent.getSerializableExtra("mail_bean_info_key");
        //未直接带邮件时，从缓存中查找
        if (mailBox == null) {
            ArrayList<MailBoxItemBean> cachedMails = (ArrayList<MailBoxItemBean>) CacheFileUtil.loadObject(context, "special_treatment_key");
            String mailId = intent.getStringExtra("special_treatment_key");
            // When the list is non-empty but no entry matches the id, mailBox stays null and
            // nothing is dispatched.
            if (cachedMails != null && cachedMails.size() > 0 && !TextUtils.isEmpty(mailId)) {
                for (MailBoxItemBean bean : cachedMails) {
                    if (TextUtils.equals(bean.getMailId(), mailId)) {
                        mailBox = bean;
                        break;
                    }
                }
            } else {
                mailBox = (MailBoxItemBean) CacheFileUtil.loadObject(context, "single_special_treatment_key");
            }
        }
        if (mailBox != null) {
            dispatchMail(context, mailBox);
        }
    }

    /**
     * 已登录时更新未读并打开邮件，否则拉起首页并带上邮件
     *
     * @param context
     * @param info
     */
    private void dispatchMail(Context context, MailBoxItemBean info) {
        // Logged in: mark read, broadcast the unread total and open the mail. Otherwise hand the
        // mail to the start screen.
        if (GmcchhApplication.getInstance() != null && GmcchhApplication.getInstance().isLoginFlag()) {
            //更新未读数量和所有的未读条数，并拉起邮件弹窗
            updateUnreadAndNotify(context, info);
            return;
        }
        launchMainWithMail(context, info);
    }

    /**
     * 更新未读和总未读条数，并拉起弹窗
     *
     * @param context
     * @param info
     */
    private void updateUnreadAndNotify(Context context, MailBoxItemBean info) {
        if (mailManager == null) {
            mailManager = new MailBoxDao();
        }
        //更新未读
        mailManager.updateReaded(info, true);
        //查询所有的未读条数并广播
        int allUnreadCount = mailManager.countUnreadValid(GmcchhApplication.getInstance().getUserInfo().getNumber());
        Intent intent = new Intent("com.welveren.gmcchh.MY_EMAIL_UNREAD");
        intent.putExtra("all_unread_key", allUnreadCount);
        context.sendBroadcast(intent);

        IntentRouter.getInstance().openMailBoxItem(context, info);
    }

    /**
     * 拉起到首页弹出邮件
     *
     * @param context
     * @param info
     */
    private void launchMainWithMail(Context context, MailBoxItemBean info) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, StartUpActivity.class);
        // NEW_TASK is needed because a receiver context is not an Activity. CLEAR_TOP with
        // SINGLE_TOP reuses a running StartUpActivity instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        boolean isActivity = false;
        // Categories "2" and "3" count as activity mail.
        if ("2".equals(info.getMailCategory()) || "3".equals(info.getMailCategory())) {
            isActivity = true;
        }
        //未过期的邮件标记为已读
        boolean valid = mailManager.exists(info);
        if (valid){
            mailManager.updateReaded(info, true);
        }
        // Only expired activity mail with this function code is dropped with a toast. All other
        // mail opens even when expired.
        if (isActivity && "GMCCAPP_003_004".equals(info.getFuncCode())) {
            if(valid){
                // This branch passes 41 as the default index; the else branch passes 40.
                intent.putExtra("default_index", 41);
                intent.putExtra("list_locate_item_bean_key", info);
            }else{
                //邮件过期，提示
                ToastUtils.showLongToast("该信件已过期");
                return;
            }
        } else {
            intent.putExtra("default_index", 40);
            intent.putExtra("list_locate_item_bean_key", info);
        }
        context.startActivity(intent);
    }

    /**
     * 查询总未读条数并广播
     */
    private class UnreadCountTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... params) {
            String phone = (String) params[0];
            Context context = (Context) params[1];
            if (TextUtils.isEmpty(phone) || context == null) {
                return null;
            }
            // Lazily creates the same DAO field the receiver uses, here on the background thread.
            if (mailManager == null) {
                mailManager = new MailBoxDao();
            }
            //查询总未读条数
            int totalUnread = mailManager.countUnreadValid(phone);
            //广播未读条数
            Intent intent = new Intent("com.welveren.gmcchh.MY_EMAIL_UNREAD");
            intent.putExtra("all_unread_key", totalUnread);
            context.sendBroadcast(intent);
            return null;
        }
    }

}
