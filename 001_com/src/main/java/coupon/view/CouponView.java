/*
 * Declares what a coupon screen must offer its caller: take a CommonDao for requests, show tips
 * and notes, show, append, count and list used coupons, switch among loading, empty and retry
 * displays, and refresh. No order of calls is fixed by the interface.
 */
package coupon.view;

import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.coupon.data.entity.CouponBean;

import java.util.List;

public interface CouponView {

    /**
     * 设置访问接口对象
     */
    public void setDao(CommonDao commonDao);

    /**
     * 提示信息框
     */
    public void showTip(String tip);

    /**
     * 显示优惠券
     */
    public void showCoupons(List<CouponBean.ECoupon> eCouponList);

    /**
     * 显示说明
     */
    public void showNote(String note);

    /**
     * 增加展示项
     */
    public void appendCoupons(List<CouponBean.ECoupon> eCoupons);

    /**
     * Unlike the paired showLoading and hideLoading, this takes a flag, and the interface leaves
     * the meaning of true and false to the implementation.
     */
    public void setLoading(boolean isLoading);

    /**
     * 设置优惠券展示总数
     */
    public void setCount(int count);

    /**
     * 显示已经使用的优惠券
     */
    public void showUsedCoupons(List<CouponBean.ECoupon> eCouponList);

    /**
     * 设置加载进度
     */
    public void showLoading();

    /**
     * 隐藏加载进度
     */
    public void hideLoading();

    /**
     * 显示加载的空界面
     */
    public void showEmpty();

    /**
     * 显示加载错误界面
     */
    public void showRetry();

    /**
     * 刷新
     */
    void onRefresh();

}
