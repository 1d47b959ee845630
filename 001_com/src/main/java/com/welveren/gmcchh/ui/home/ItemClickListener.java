package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.core.beans.MobileBean;
import com.welveren.gmcchh.core.beans.Preferential;
import com.welveren.gmcchh.core.beans.ProductBean;
import com.welveren.mobile.util.IntentRouter;

/**
 * 点击搜索结果：优惠、产品、手机打开各自的详情页
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final SearshActivity activity;

    ItemClickListener(SearshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        Intent intent;
        if (item instanceof Preferential) {
            intent = new Intent("com.welveren.gmcchh.PREFERENTIAL_DETIAL_ACTIVITY");
            intent.putExtra("code", ((Preferential) item).getId());
        } else if (item instanceof ProductBean) {
            intent = new Intent("com.welveren.gmcchh.PRODUCT_DETAILS");
            intent.putExtra("product_bean", (ProductBean) item);
        } else if (item instanceof MobileBean) {
            intent = new Intent("com.welveren.gmcchh.MOBILE_DETAILS");
            intent.putExtra("query_bean", (MobileBean) item);
            intent.putExtra("query_type", "0".equals(((MobileBean) item).getMobileType()));
        } else {
            return;
        }
        intent.putExtra("back_title", "搜索");
        IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
    }
}
