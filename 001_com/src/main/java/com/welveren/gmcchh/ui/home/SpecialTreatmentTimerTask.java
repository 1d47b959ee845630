/*
 * Timer task that saves a list of mails in the file cache under "special_treatment_key" and shows
 * a notification for each one through the activity. Each run checks the login state, so the work
 * is done on the first run after the user logs in.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.TimerTask;

class SpecialTreatmentTimerTask extends TimerTask {

    final HomeActivity activity;
    final ArrayList list;

    SpecialTreatmentTimerTask(HomeActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    // Waits until the user is logged in, then handles every mail and stops itself.
    @Override
    public void run() {
        // If there is no application instance, the task stops for good.
        if (GmcchhApplication.getInstance() == null) {
            cancel();
            return;
        }
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            ArrayList<MailBoxItemBean> cachedList = (ArrayList<MailBoxItemBean>) CacheFileUtil.loadObject(activity, "special_treatment_key");
            if (cachedList != null) {
                SharedPrefsUtil.remove(activity, "special_treatment_key");
            }
            // The new list is saved whether or not an older one was cached.
            CacheFileUtil.saveObject(activity, "special_treatment_key", list);
            for (int i = 0; i < list.size(); i++) {
                MailBoxItemBean mailBoxBean = (MailBoxItemBean) list.get(i);
                activity.showMailNotification(mailBoxBean);
                // Cancelling at the last index stops any later runs. With an empty list the loop
                // never reaches cancel() on this path.
                if (i == list.size() - 1) {
                    cancel();
                }
            }
        }
    }
}
