/*
 * Keeps the fragment's collect badge in step with broadcasts. Each broadcast reads the current
 * number from the badge text, adjusts it according to the action, and passes the result to
 * updateCollectBadge, which decides how to show it.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Receiver to process collect count change.
 */
class CollectCountReceiver extends BroadcastReceiver {

    final ExclusiveSpecialOptimizationFragment fragment;

    CollectCountReceiver(ExclusiveSpecialOptimizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The badge text is the only stored count, so empty text counts as zero. Text that is
            // not a number makes parseInt throw, and the catch below leaves the badge unchanged.
            String badgeText = fragment.collectBadge.getText().toString();
            if (TextUtils.isEmpty(badgeText)) {
                badgeText = "0";
            }
            int count = Integer.parseInt(badgeText);
            String action = intent.getAction();
            // A broadcast without an action makes this switch on a null string throw
            // NullPointerException, which is also caught below.
            switch (action) {
                case "exclusive_special_optimization_cancal_collect_key": // 取消收藏
                    count--;
                    break;
                case "exclusive_special_optimization_collect_key": // 收藏成功
                    count++;
                    break;
                case "exclusive_special_optimization_collect_num_key":
                    // Takes an absolute count from the extra, keeping the current count when the
                    // extra is absent.
                    count = intent.getIntExtra("exclusive_special_optimization_collect_num", count);
                    break;
                default:
                    break;
            }
            fragment.updateCollectBadge(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
