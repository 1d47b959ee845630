package com.welveren.gmcchh.ui.preferential;

import android.os.Handler;

class PreferentialInfoHandler extends Handler {
    final PreferentialInfoActivity activity;

    PreferentialInfoHandler(PreferentialInfoActivity activity) {
        this.activity = activity;
    }
}
