/*
 * Shows coupons as list rows and tracks one selected coupon. Rows with status "1" can be selected,
 * show a selected or unselected flag, and get a CouponItemClickListener that writes selectedCoupon
 * and redraws. Other statuses show a fixed overlay instead and take no taps. The coupon type picks
 * the row's background and price colour. Callers read the choice through getSelectedCoupon and
 * reset it with clearSelection.
 */
package app.coupon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.other.coupon.data.entity.CouponBean;
import com.welveren.mobile.util.ViewFinder;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	private List<CouponBean.ECoupon> coupons;
	private Context context;

	/**
	 * Written directly by CouponItemClickListener, and null means nothing is selected. Rows are
	 * matched with equals, and setCoupons does not reset this field, so a new list shows the mark
	 * only on a coupon equal to the old choice.
	 */
	CouponBean.ECoupon selectedCoupon;

	public CouponListAdapter(Context context) {
		this.context = context;
	}

	public CouponBean.ECoupon getSelectedCoupon() {
		return selectedCoupon;
	}

	public void clearSelection() {
		selectedCoupon = null;
		notifyDataSetChanged();
	}

	public void setCoupons(List<CouponBean.ECoupon> coupons) {
		this.coupons = coupons;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is only asked for positions inside a list that
		// setCoupons has set.
		return coupons != null ? coupons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CouponBean.ECoupon coupon = coupons.get(position);
		// convertView is not reused: every call inflates a new row, and the row keeps only the
		// state set below.
		View view = LayoutInflater.from(context).inflate(R.layout.activity_view_of_coupon_item_layout, null);

		ImageView iv_selectedStatus = (ImageView) ViewFinder.findViewCached(view, R.id.iv_selectedStatus);
		ImageView otherBg = (ImageView) ViewFinder.findViewCached(view, R.id.iv_otherStatus);
		ImageView iv_BgCouponStart = (ImageView) ViewFinder.findViewCached(view, R.id.iv_BgCouponStart);


		TextView tv_value = (TextView) ViewFinder.findViewCached(view, R.id.tv_value);
		TextView tv_unit = (TextView) ViewFinder.findViewCached(view, R.id.tv_unit);
		TextView tv_line1 = (TextView) ViewFinder.findViewCached(view, R.id.tv_line1);
		TextView tv_line2 = (TextView) ViewFinder.findViewCached(view, R.id.tv_line2);
		TextView tv_couponTypeName = (TextView) ViewFinder.findViewCached(view, R.id.tv_couponTypeName);

		// Both overlays start visible so each status branch only has to hide the one it does not
		// use.
		otherBg.setVisibility(View.VISIBLE);
		iv_selectedStatus.setVisibility(View.VISIBLE);
		if (TextUtils.equals(coupon.ecouponStatus, "1")) {
			otherBg.setVisibility(View.GONE);
			// Compares with equals, the same test the click listener uses, so the flag matches
			// what a tap would toggle.
			if (coupon.equals(selectedCoupon)) {
				iv_selectedStatus.setImageResource(R.drawable.ic_coupon_item_flag_selected);
			} else {
				iv_selectedStatus.setImageResource(R.drawable.ic_coupon_item_flag_unselected);
			}
			view.setOnClickListener(new CouponItemClickListener(CouponListAdapter.this, coupon));
		} else {

			// With any status other than "1", "2" or "3", the overlay stays visible with whatever
			// image the layout gives it.
			iv_selectedStatus.setVisibility(View.GONE);
			if (TextUtils.equals(coupon.ecouponStatus, "2")) {
				otherBg.setImageResource(R.drawable.ic_coupon_item_flag_overdue);
			} else if (TextUtils.equals(coupon.ecouponStatus, "3")) {
				otherBg.setImageResource(R.drawable.ic_coupon_item_flag_has_use);
			}
			// Removes any tap handler so expired, used or unknown coupons cannot become the
			// selection.
			view.setOnClickListener(null);
		}

		// Type "1" gives blue, type "2" gives red, and any other value, including null, falls
		// through to purple.
		if (TextUtils.equals(coupon.ecouponType, "1")) {
			iv_BgCouponStart.setImageResource(R.drawable.bg_coupon_item_1_blue);
			tv_value.setTextColor(Color.parseColor("#0085D0"));
			tv_unit.setTextColor(Color.parseColor("#0085D0"));
		} else if (TextUtils.equals(coupon.ecouponType, "2")) {
			iv_BgCouponStart.setImageResource(R.drawable.bg_coupon_item_1_red);
			tv_value.setTextColor(Color.parseColor("#E40077"));
			tv_unit.setTextColor(Color.parseColor("#E40077"));
		} else {
			iv_BgCouponStart.setImageResource(R.drawable.bg_coupon_item_1_purple);
			tv_value.setTextColor(Color.parseColor("#b28fce"));
			tv_unit.setTextColor(Color.parseColor("#b28fce"));

		}
		tv_value.setText(coupon.price);
		tv_unit.setText(coupon.priceUnit);
		// Puts a fixed Chinese label in front of the raw expiry text, which is shown unformatted.
		tv_line1.setText("有效期至" + coupon.expireTime);
		tv_line2.setText(coupon.ecouponName);
		tv_couponTypeName.setText(coupon.ecouponTypeName);
		return view;
	}
}
