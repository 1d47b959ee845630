/*
 * Opens a browser screen for one usage breakdown item when its view is clicked, passing the item's
 * channel, wap power and URL as extras.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.UsageRecord;

final class PackageLinkClickListener implements View.OnClickListener {
    final FlowGivenActivity.FlowBannerAdapter owner;
    final UsageRecord.UsageBreakdown packageItem;

    PackageLinkClickListener(FlowGivenActivity.FlowBannerAdapter owner, UsageRecord.UsageBreakdown item) {
        this.owner = owner;
        this.packageItem = item;
    }

    @Override
    public void onClick(View v) {
        // A null or empty wapUrl makes the click do nothing.
        if (!TextUtils.isEmpty(packageItem.wapUrl)) {
            // The screen is named by action string rather than class, so the target must declare
            // this action in an intent filter.
            Intent goto_Intent = new Intent("com.welveren.gmcchh.BrowserActivity");
            goto_Intent.putExtra("channel", packageItem.channel);
            goto_Intent.putExtra("wap_power", packageItem.wapPower);
            goto_Intent.putExtra("judge_login", true);
            goto_Intent.putExtra("wap_url", packageItem.wapUrl);
            goto_Intent.putExtra("func_code", "GMCCAPP_003_010");

            owner.activity.startActivity(goto_Intent);
        }
    }
}
