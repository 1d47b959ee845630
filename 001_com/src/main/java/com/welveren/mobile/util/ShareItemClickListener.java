/*
 * Handles taps in the share grid by reading the share type stored at the tapped position of the
 * list built in createShareDialog. Type 7 keeps the dialog open and takes a screenshot. Type 3
 * opens the SMS app, and every other type goes through shareTo.
 */
package com.welveren.mobile.util;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.widget.ShareHeadDialog;

import adapter.ShareDialogAdapter;
import app.util.ShareHandler;

import java.util.ArrayList;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareManager manager;
    final ArrayList list;
    final ShareDao.ShareBean bean;
    final ShareHeadDialog dialog;
    final Activity activity;
    final View view;
    final ShareDialogAdapter adapter;
    final ShareHandler listener;

    ShareItemClickListener(ShareManager manager, ArrayList list, ShareDao.ShareBean bean, ShareHeadDialog dialog, Activity activity,
                           View view, ShareDialogAdapter adapter, ShareHandler listener) {
        this.manager = manager;
        this.list = list;
        this.bean = bean;
        this.dialog = dialog;
        this.activity = activity;
        this.view = view;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int type = (Integer) list.get(position);
        if (type == 7) {
            manager.shareScreenshot(list, bean, activity, dialog, this.view, adapter);
        } else if (type == 3) {
            // shared must be true before dismiss, because dismissing runs ShareCancelListener,
            // which would otherwise report a cancel.
            manager.shared = true;
            dialog.dismiss();
            manager.shareSms(bean, activity);
        } else {
            manager.shareTo(type, bean, activity, listener);
            // Set after shareTo but still before dismiss, so the closing dialog does not report a
            // cancel.
            manager.shared = true;
            dialog.dismiss();
        }
    }
}
