/*
 * Handles a tap on one tip banner by choosing a destination from the banner's function type and
 * bean. Type "1" opens the banner's URL in the browser screen. Type "5" picks, by product type,
 * between a JS jump, a product details screen, the browser at the bean's goto URL, or a details
 * lookup through the adapter's requestDetails. Every screen is started through IntentRouter with
 * the adapter's activity.
 */
package adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.MarkedWordsBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.mobile.util.IntentRouter;

class MarkedWordClickListener implements View.OnClickListener {
    final MarkedWordsPagerAdapter adapter;
    final String functionType;
    final MarkedWordsBean wordBean;

    MarkedWordClickListener(MarkedWordsPagerAdapter adapter, String functionType, MarkedWordsBean wordBean) {
        this.adapter = adapter;
        this.functionType = functionType;
        this.wordBean = wordBean;
    }
    @Override
    public void onClick(View v) {
        // A null or empty type ends here. "0" and any other unlisted value also ends without
        // effect, because neither branch below matches it.
        if (TextUtils.isEmpty(functionType)) {
            return;
        }
        if (TextUtils.equals("1", functionType)) {
            // Without a URL object the click does nothing.
            if (wordBean.isUrlObj()) {
                String wap_url = wordBean.getUrl();
                String wap_power = wordBean.getPower();
                String channel = wordBean.getChannelId();
                Intent intent = new Intent(
                        "com.welveren.gmcchh.BrowserActivity");
                intent.putExtra("back_title", "返回");
                intent.putExtra("channel", channel);
                intent.putExtra("wap_url", wap_url);
                intent.putExtra("wap_power", wap_power);
                intent.putExtra("judge_login", true);
                IntentRouter.getInstance().startGuardedIntent(adapter.activity,
                        intent, true);
            }
        } else if (TextUtils.equals("5", functionType)) {
            String prodType = wordBean.getProdType();
            String prodCode = wordBean.getProdCode();
            // Kept for both the direct browser fallback and requestDetails, which passes it to
            // ProductDetailsCallback for the error case.
            final String gotoUrl = wordBean.getGotoUrl();
            // This product type becomes a JS jump under function code GMCCAPP_002_010, with the
            // product code as its id and an empty back title.
            if (TextUtils.equals(prodType, "GMCCAPP_002_019")) {
                Bundle jsBundle = new Bundle();
                jsBundle.putString("js_jump_func_code_key", "GMCCAPP_002_010");
                jsBundle.putString("js_jump_func_id_key", prodCode);
                jsBundle.putString("js_jump_back_title_key", "");
                IntentRouter.getInstance().handleJsJump(adapter.activity,
                        jsBundle, null);
            } else if (TextUtils.equals(prodType, "GMCCAPP_002_020")) {//直接跳转到套餐详情界面
                // The details screen gets a new bean that carries only the product code, not
                // fetched details.
                ProductAreaOptimizationSubBean bean = new ProductAreaOptimizationSubBean();
                bean.setCode(prodCode);
                Intent intent = new Intent("com.welveren.gmcchh.ProductDetailsActivity");
                intent.putExtra("back_title", "返回");
                intent.putExtra("func_code", "GMCCAPP_002_020");
                intent.putExtra("product_area_optimization_sub_bean_key", bean);
                IntentRouter.getInstance().startGuardedIntent(adapter.activity, intent, true);
            } else {
                // With no product code there is nothing to look up, so the goto URL is opened
                // directly.
                if (TextUtils.isEmpty(prodCode)) {
                    Intent intent = new Intent(
                            "com.welveren.gmcchh.BrowserActivity");
                    intent.putExtra("wap_url", gotoUrl);
                    intent.putExtra("func_code", "GMCCAPP_001_030");
                    IntentRouter.getInstance().startGuardedIntent(adapter.activity, intent,
                            true);
                } else {
                    // Otherwise the details are fetched asynchronously. ProductDetailsCallback
                    // opens them, or opens the goto URL if the load fails.
                    adapter.requestDetails(prodCode, prodType, gotoUrl);
                }

            }
        }
    }


}
