package com.telnonix.regist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.telnonix.monitorservice.CommonPreference;

/**
 * Shows the area information page (INFO_URL) the register answer configured.
 */
public class SimpleDisplayPopupWindow {

    /** after a successful number upload */
    public static void showPlayDialog(Activity activity) {
        String url = CommonPreference.getStringSettingValue(activity, "INFO_URL", "");
        if (!TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /** otherwise only when auto show is on */
    public static void ShowPopwindow(Activity activity) {
        if (CommonPreference.getBooleanSettingValue(activity, "IS_AUTO_SHOW", false)) {
            showPlayDialog(activity);
        }
    }
}
