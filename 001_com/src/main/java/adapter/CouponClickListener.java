/*
 * Toggles coupon selection in EcouponAdapter by writing its selectedPos and clickable fields,
 * redrawing the list and reporting the choice.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.EcouponsBean;

class CouponClickListener implements View.OnClickListener {

	final EcouponAdapter adapter;

	final EcouponsBean bean;

	final int position;

	CouponClickListener(EcouponAdapter adapter, EcouponsBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	public void onClick(View v) {
		// Only status "1" coupons react. Selecting one reports its number and type; deselecting
		// reports two empty strings.
		if(TextUtils.equals(bean.ecouponStatus,"1")){
				if (adapter.selectedPos != position) {
					adapter.selectedPos = position;
					adapter.notifyDataSetChanged();
					adapter.listener.onSelected(bean.ecouponNumber, bean.ecouponType);
				adapter.clickable=false;
				} else {
					adapter.selectedPos =-1;
					adapter.notifyDataSetChanged();
					adapter.listener.onSelected("","");
				}
		} else {
			return ;
		}
	}

}
