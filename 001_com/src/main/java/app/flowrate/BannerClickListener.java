/*
 * Handles a click on one banner page. It picks the ad for the page position from the adapter's
 * list, records an analytics click labelled with the ad's 1-based slot and name, then opens the ad
 * through the router.
 */
package app.flowrate;

import android.view.View;

import com.welveren.gmcchh.core.beans.ProductInfo;
import com.welveren.mobile.util.IntentRouter;
import com.calnenix.mobile.analytics.CalnenixDC;

class BannerClickListener implements View.OnClickListener {

    final BannerPagerAdapter outer;

    final int position;

    BannerClickListener(BannerPagerAdapter outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String name = "";

        // The ads list must not be empty: the position can run past its end and wraps by modulo.
        ProductInfo product = this.outer.ads.get(this.position % this.outer.ads.size());
        int totalSize = this.outer.ads.size();
        // circular banners hold every ad twice
        if (this.outer.circular) {
            totalSize /= 2;
        }

        if (product.name != null) {
            name = product.name;
        }

        // For example, a circular banner with 6 entries and position 7 uses product index 1 and
        // slot 7 % 3 + 1 = 2.
        CalnenixDC.dcTrack("轮播广告-" + (this.position % totalSize + 1) + "-" + name, new String[]{"WT.ev",
                "click",
                "WT.sys",
                "adclick", "WT.pagetitle", "首页"});

        IntentRouter.getInstance().openMarketingItem(this.outer.context, "首页", product, -1, null);
    }
}
