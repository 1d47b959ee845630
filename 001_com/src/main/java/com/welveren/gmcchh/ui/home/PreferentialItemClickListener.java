/*
 * Routes taps on the preferential-flow list. A tap on the load-more footer fetches the next page,
 * but only when loadingMore is set. Any other row maps to an adapter item. A URL item opens the
 * browser screen, and any other item opens the product details screen with a copy of the item.
 * Both screens start through IntentRouter.startGuardedIntent with the same func_code and back
 * title.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.core.beans.PreferentialFlowBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.mobile.util.IntentRouter;

class PreferentialItemClickListener implements AdapterView.OnItemClickListener {
    final PreferentialFlowActivity activity;

    PreferentialItemClickListener(PreferentialFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Data item k (counting from 0) is read at position k + 1, and position count + 2 counts
        // as the footer. With 20 items, positions 1 to 20 open items and position 22 is the
        // footer.
        if (position - 2 == activity.adapter.getCount()) {
            // 点击列表底部的加载项
            if (activity.loadingMore) {
                activity.loadNextPage();
            }
        } else {
            PreferentialFlowBean bean = (PreferentialFlowBean) activity.adapter.getItem(position - 1);
            // A URL item hands its url, channel, power and name to the browser screen, with
            // judge_login set to true.
            if (bean.isUrlobj()) {
                Intent intent = new Intent();
                intent.setAction("com.welveren.gmcchh.BrowserActivity");
                intent.putExtra("judge_login", true);
                intent.putExtra("wap_url", bean.getUrl());
                intent.putExtra("channel", bean.getChannelId());
                intent.putExtra("wap_power", bean.getPower());
                intent.putExtra("func_code", "GMCCAPP_001_016");
                intent.putExtra("header_title", bean.getName());
                intent.putExtra("back_title", "返回");
                IntentRouter.getInstance().startGuardedIntent(activity.context, intent, true);
            } else {
                // Copies eight fields of the list bean into the bean type that the details screen
                // receives under product_area_optimization_sub_bean_key.
                ProductAreaOptimizationSubBean subBean = new ProductAreaOptimizationSubBean();
                subBean.setChannelId(bean.getChannelId());
                subBean.setCode(bean.getCode());
                subBean.setImage(bean.getImage());
                subBean.setName(bean.getName());
                subBean.setPower(bean.getPower());
                subBean.setPrice(bean.getPrice());
                subBean.setUrl(bean.getUrl());
                subBean.setUrlObj(bean.isUrlobj());
                Intent intent = new Intent();
                intent.setAction("com.welveren.gmcchh.ProductDetailsActivity");
                intent.putExtra("product_area_optimization_sub_bean_key", subBean);
                intent.putExtra("header_title", subBean.getName());
                intent.putExtra("func_code", "GMCCAPP_001_016");
                intent.putExtra("back_title", "返回");
                IntentRouter.getInstance().startGuardedIntent(activity.context, intent, true);
            }
        }
    }
}
