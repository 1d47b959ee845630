/*
 * Opens the winning-record screen through an implicit intent with a custom action and no extras.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.view.View;

class EFunRecordClickListener implements View.OnClickListener {
    final MyEFunActivity activity;

    EFunRecordClickListener(MyEFunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // If no activity declares this action, startActivity throws ActivityNotFoundException.
        intent.setAction("com.welveren.MYESCODE_WINNING_RECORD");
        activity.startActivity(intent);
    }
}
