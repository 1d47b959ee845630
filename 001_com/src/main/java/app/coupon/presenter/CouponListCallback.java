/*
 * Sorts a loaded coupon list by status into three view lists and reports the total. An error code
 * of "011" is treated as an empty result, and any other error just shows a tip.
 */
package app.coupon.presenter;

import android.text.TextUtils;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.coupon.data.entity.CouponBean;

import java.util.ArrayList;
import java.util.List;

class CouponListCallback implements ResultCallback<CouponBean> {
    final CouponPresenterImpl presenter;

    CouponListCallback(CouponPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CouponBean couponBean) {
        presenter.view.setLoading(true);
        List<CouponBean.ECoupon> justUseCoupons = new ArrayList<CouponBean.ECoupon>();
        List<CouponBean.ECoupon> alreadyUseCoupons = new ArrayList<CouponBean.ECoupon>();
        List<CouponBean.ECoupon> alreadyOutCoupons = new ArrayList<CouponBean.ECoupon>();
        // Statuses other than "1", "2" and "3" go into no list but still count in setCount. For
        // example, statuses 1,1,2,3,4 give showCoupons two coupons, appendCoupons one (status 3),
        // showUsedCoupons one (status 2) and a count of 5.
        if (couponBean.ecoupons != null) {
            for (int i = 0; i < couponBean.ecoupons.size(); i++) {
                CouponBean.ECoupon ecoupon = couponBean.ecoupons.get(i);
                if (TextUtils.equals(ecoupon.ecouponStatus, "1")) {
                    justUseCoupons.add(ecoupon);
                } else if (TextUtils.equals(ecoupon.ecouponStatus, "2")) {
                    alreadyOutCoupons.add(ecoupon);
                } else if (TextUtils.equals(ecoupon.ecouponStatus, "3")) {
                    alreadyUseCoupons.add(ecoupon);
                }
            }
            // A null ecoupons list skips setCount, and the three calls below then receive empty
            // lists.
            presenter.view.setCount(couponBean.ecoupons.size());
        }
        presenter.view.showCoupons(justUseCoupons);
        presenter.view.appendCoupons(alreadyUseCoupons);
        presenter.view.showUsedCoupons(alreadyOutCoupons);
        // showEmpty and hideLoading run after every list call, whether or not anything was found.
        presenter.view.showEmpty();
        presenter.view.hideLoading();
    }

    @Override
    public void onError(ErrorBean error) {
        // The code is turned into a string first, so only a string form of exactly "011" matches.
        // That case clears all three lists with null, whereas other errors leave the loading state
        // untouched.
        if (TextUtils.equals("011", error.code + "")) {
            presenter.view.showCoupons(null);
            presenter.view.appendCoupons(null);
            presenter.view.showUsedCoupons(null);
            presenter.view.showEmpty();
            presenter.view.hideLoading();
        } else {
            presenter.view.showTip(error.message);
        }
    }
}
