/*
 * Toggles the adapter's selected coupon when a row is tapped, then redraws the list.
 */
package app.coupon.adapter;

import android.view.View;

import com.welveren.gmcchh.newui.other.coupon.data.entity.CouponBean;

class CouponItemClickListener implements View.OnClickListener {
	final CouponListAdapter adapter;
	final CouponBean.ECoupon coupon;

	CouponItemClickListener(CouponListAdapter adapter, CouponBean.ECoupon coupon) {
		this.adapter = adapter;
		this.coupon = coupon;
	}

	@Override
	public void onClick(View view) {
		// Tapping the coupon that is already selected clears the selection, so at most one coupon
		// is selected at a time.
		if (coupon.equals(adapter.selectedCoupon)) {
			adapter.selectedCoupon = null;
		} else {
			adapter.selectedCoupon = coupon;
		}
		adapter.notifyDataSetChanged();
	}
}
