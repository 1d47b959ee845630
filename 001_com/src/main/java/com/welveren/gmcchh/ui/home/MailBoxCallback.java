/*
 * Handles the mailbox reply for one phone number. On success it stores the server time, reloads
 * mail from that time on a MailLoadTask, and saves each returned item tagged with the phone number
 * and the local fetch time. It then deletes revoked mails, recounts unread mail on an
 * UnreadCountTask and broadcasts "mail_loading_key". On failure it reports the error to analytics
 * and reloads from the activity's mailSysTime.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.os.AsyncTask;

import app.net.ResultCallback;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxBean;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import java.util.List;

class MailBoxCallback implements ResultCallback<MailBoxBean> {

    final HomeActivity activity;
    final String phoneNumber;

    MailBoxCallback(HomeActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(MailBoxBean mailBoxBean) {
        if (mailBoxBean != null) {
            // The key joins the app version, the phone number and a fixed suffix, so each version
            // and number keeps its own last server time.
            SharedPrefsUtil.saveLong(activity, GmcchhApplication.appVersionName + phoneNumber + "_mail_avoid_duplication_key", mailBoxBean.getSystemTime());
            // Only one MailLoadTask runs at a time: a running task is cancelled before the new one
            // starts.
            if (activity.mailLoadTask != null && activity.mailLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
                activity.mailLoadTask.cancel(true);
            }
            activity.mailLoadTask = activity.new MailLoadTask();
            activity.mailLoadTask.execute(new Long[]{mailBoxBean.getSystemTime()});
            List<MailBoxItemBean> mailBoxBeanList = mailBoxBean.getMailbox();
            if (mailBoxBeanList != null) {
                // The yyyyMMddHHmmss timestamp is taken once, so every item in the batch gets the
                // same push time.
                String currentTime = DateUtils.formatNow("yyyyMMddHHmmss");
                for (int i = 0; i < mailBoxBeanList.size(); i++) {
                    MailBoxItemBean mailBoxItemBean = mailBoxBeanList.get(i);
                    mailBoxItemBean.setMailBelongPhone(phoneNumber);
                    mailBoxItemBean.setPushTime(currentTime);
                    activity.mailBoxDao.saveItem(activity, mailBoxItemBean);
                }
            }
            // Revoked ids are deleted after the new items are saved, so a mail that is both
            // returned and revoked ends up removed.
            activity.mailBoxDao.deleteByIds(mailBoxBean.getRevokeMailId());
            if (activity.unreadCountTask != null && activity.unreadCountTask.getStatus() == AsyncTask.Status.RUNNING) {
                activity.unreadCountTask.cancel(true);
            }
            activity.unreadCountTask = activity.new UnreadCountTask();
            activity.unreadCountTask.execute(new Void[0]);
            activity.fromHome = false;
            activity.sendBroadcast(new Intent("mail_loading_key"));
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {
        // The error message is reported to the analytics handler with code 7 and the mailbox
        // title, before the fallback load runs.
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle("我的信箱");
        embedBean.setWtErrType(errorBean.message);
        CalnenixDCHandler.getInstance().embed(7, embedBean);
        if (activity.mailLoadTask != null && activity.mailLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            activity.mailLoadTask.cancel(true);
        }
        activity.mailLoadTask = activity.new MailLoadTask();
        // There is no server time from this reply, so the load falls back to the mailSysTime held
        // by the activity.
        activity.mailLoadTask.execute(new Long[]{activity.mailSysTime});
    }
}
