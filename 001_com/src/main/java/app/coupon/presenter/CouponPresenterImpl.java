/*
 * Drives the coupon screen. Each action creates its request object on first use, starts it with a
 * callback that writes results back to the view, and cancel stops every request made so far. The
 * view field is package-visible so the three callback classes can call it. Only list loading shows
 * a loading state, while check and gift instead hand their DAO to the view before starting.
 */
package app.coupon.presenter;

import app.coupon.contract.CouponPresenter;
import app.coupon.request.CouponCheckRequest;
import app.coupon.request.CouponGiftRequest;
import app.coupon.request.CouponListRequest;
import coupon.view.CouponView;

public class CouponPresenterImpl implements CouponPresenter {

    private CouponListRequest listRequest;
    private CouponCheckRequest checkRequest;
    private CouponGiftRequest giftRequest;
    CouponView view;



    public CouponPresenterImpl(CouponView view) {
        this.view = view;
    }


    @Override
    public void loadCouponList() {
        // Created on first use and kept for later loads.
        if (listRequest == null) {
            listRequest = new CouponListRequest();
        }
        view.showLoading();
        listRequest.requestList(new CouponListCallback(CouponPresenterImpl.this));
    }

    @Override
    public void giftCoupon(String coupon, String receiveMobile) {
        if (giftRequest == null) {
            giftRequest = new CouponGiftRequest();
        }
        // The view receives the gift DAO before the request starts.
        view.setDao(giftRequest.getApi());
        giftRequest.requestGift(coupon, receiveMobile, new CouponGiftCallback(CouponPresenterImpl.this));
    }

    @Override
    public void checkCoupon(String coupon) {
        if (checkRequest == null) {
            checkRequest = new CouponCheckRequest();
        }
        // Hands the view the check DAO before sending the coupon number.
        view.setDao(checkRequest.getApi());
        checkRequest.requestCheck(coupon, new CouponCheckCallback(CouponPresenterImpl.this));
    }

    @Override
    public void cancel() {
        // Null fields mean that action was never used, so there is nothing to cancel.
        if (listRequest != null) {
            listRequest.cancel();
        }
        if (checkRequest != null) {
            checkRequest.cancel();
        }
        if (giftRequest != null) {
            giftRequest.cancel();
        }
    }
}
