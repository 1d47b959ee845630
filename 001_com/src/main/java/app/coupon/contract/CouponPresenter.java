/*
 * Actions a coupon screen asks of its presenter, with cancel ending work in flight.
 */
package app.coupon.contract;

public interface CouponPresenter {
    void loadCouponList();

    void checkCoupon(String coupon);

    void giftCoupon(String coupon, String receiveMobile);

    void cancel();
}
