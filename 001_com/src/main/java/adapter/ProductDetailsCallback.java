/*
 * Receives the product details load that MarkedWordsPagerAdapter.requestDetails starts. Either
 * outcome first closes the adapter's loading dialog. On success it opens the product details
 * screen with the returned bean. On failure it opens the browser screen at the URL given when the
 * request was made.
 */
package adapter;

import android.content.Intent;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;
import com.welveren.mobile.util.IntentRouter;

class ProductDetailsCallback implements ResultCallback<ProductDetailsBean> {
    final MarkedWordsPagerAdapter owner;
    final String fallbackUrl;

    ProductDetailsCallback(MarkedWordsPagerAdapter owner, String fallbackUrl) {
        this.owner = owner;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void onSuccess(ProductDetailsBean result) {
        owner.dismissLoading();
        Intent intent = new Intent("com.welveren.gmcchh.ProductDetailsActivity");
        intent.putExtra("back_title", "返回");
        // The whole result bean goes in as an extra, so it travels as a Serializable or Parcelable
        // value.
        intent.putExtra("product_area_optimization_detail_bean_key", result);
        IntentRouter.getInstance().startGuardedIntent(owner.activity, intent, true);
    }

    @Override
    public void onError(ErrorBean error) {
        owner.dismissLoading();
        Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
        intent.putExtra("wap_url", fallbackUrl);
        IntentRouter.getInstance().startGuardedIntent(owner.activity, intent,
            true);
    }
}
