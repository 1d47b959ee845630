package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.FlowInfoBean.BannerBean;

/**
 * 点击通知：有链接时在wap页打开
 */
class BannerClickListener implements View.OnClickListener {
    private final BannerBean banner;

    BannerClickListener(BannerBean banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(banner.url)) {
            Intent intent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
            intent.putExtra("wap_url", banner.url);
            intent.putExtra("wap_channel_id", "wap");
            v.getContext().startActivity(intent);
        }
    }
}
