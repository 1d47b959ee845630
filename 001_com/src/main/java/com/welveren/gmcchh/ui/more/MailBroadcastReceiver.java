package com.welveren.gmcchh.ui.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;

/**
 * 信箱广播：mail_location_key 定位到随带的信件，其它(新信件到达、同步完成)重新加载
 */
class MailBroadcastReceiver extends BroadcastReceiver {
    final MailBoxActivity activity;

    MailBroadcastReceiver(MailBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), "mail_location_key")) {
            activity.locateItem = (MailBoxItemBean) intent.getSerializableExtra(MailBoxActivity.LIST_LOCATE_ITEM_BEAN_KEY);
            activity.needsReload = true;
            activity.locateMail();
        } else {
            activity.refreshHandler.sendEmptyMessage(0);
        }
    }
}
