/*
 * Passes every list item click, with its parent, view, position and id unchanged, to
 * activity.onItemClickEvent; unlike the click listener beside it, no debouncing is applied here.
 */
package com.welveren.gmcchh.newui.query.mailbox.view;

import android.view.View;
import android.widget.AdapterView;

class MailBoxHomeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MailBoxHomeActivity_ViewBinding binding;
    final MailBoxHomeActivity activity;

    MailBoxHomeItemClickListener(MailBoxHomeActivity_ViewBinding binding, MailBoxHomeActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClickEvent(parent, view, position, id);
    }
}
