/*
 * Lists e-coupons as cards, styling each row by its ecouponStatus and ecouponType strings.
 * setCoupons replaces the data and clears the selection. getView reuses rows through a ViewHolder,
 * and bindItem attaches a fresh CouponClickListener to each row. That listener writes selectedPos
 * and clickable back into this adapter and calls the OnCouponSelectedListener, so setListener must
 * be called before any tap.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.EcouponsBean;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.SpanUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;

public class EcouponAdapter extends BaseAdapter {
	private Context context;
	private float scale;



	public EcouponAdapter(Context context) {
		this.context = context;
		// Text sizes derive from this factor: density 1.5 gives 1.5 / 4.5 ≈ 0.33, while any other
		// density d gives d / 3; for example, 3.0 gives 1.0.
		scale=context.getResources().getDisplayMetrics().density;
		if (scale==1.5){
            scale=(float) (scale*1.0/4.5);
        }else{
            scale=(float) (scale*1.0/3.0);
        }
	}

	private ArrayList<EcouponsBean> coupons = null;

	public void setCoupons(ArrayList<EcouponsBean> coupons) {
		this.coupons = coupons;
		// A new list makes the old position meaningless, so the selection is cleared before
		// redrawing.
		selectedPos = -1;
		this.notifyDataSetChanged();
		clickable=false;
	}

	@Override
	public int getCount() {

		// Returns 0 until setCoupons supplies a list, so the list renders empty before then.
		return coupons != null && coupons.size() != 0 ? coupons.size() : 0;
	}

	public EcouponsBean getCoupon(int pos) {
		return coupons != null && coupons.size() > 0 ? coupons.get(pos) : null;
	}

	@Override
	public Object getItem(int pos) {
		return getCoupon(pos);
	}

	@Override
	public long getItemId(int pos) {
		return coupons != null && coupons.size() > 0 ? pos : 0;
	}

	Boolean clickable=false;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_card_bag_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindItem(coupons.get(position), holder, position);
		return convertView;
	}

	/**
	 * Index of the chosen coupon, or -1 when none is chosen; CouponClickListener writes it and
	 * bindItem reads it.
	 */
	int selectedPos = -1;

	private void bindItem(EcouponsBean couponsBean, ViewHolder holder, int position) {

		// Only status "1" rows get the check or checked icon. Statuses "2", "3" and "4" get fixed
		// icons, and any other value reuses the status "3" icon.
		if (TextUtils.equals(couponsBean.ecouponStatus,"1")) {
			if (selectedPos == position) {
				holder.checkView.setImageResource(R.drawable.new_card_bag_checked);
			} else {
				holder.checkView.setImageResource(R.drawable.new_card_bag_check);
			}
		} else if(TextUtils.equals(couponsBean.ecouponStatus,"2")){
			holder.checkView.setImageResource(R.drawable.card_bag_past);
		}else if(TextUtils.equals(couponsBean.ecouponStatus,"3")){
			holder.checkView.setImageResource(R.drawable.card_bag_out);
		}else if(TextUtils.equals(couponsBean.ecouponStatus,"4")){
			holder.checkView.setImageResource(R.drawable.card_bag_send);
		}else{
			holder.checkView.setImageResource(R.drawable.card_bag_out);
		}
		// Each size is a pixel amount scaled by the density factor and then converted to sp; at
		// scale 1.0, the limit text is sized from 45 px.
		holder.limitView.setTextSize(DensityUtils.px2sp(context, scale * 45));
		holder.dateView.setTextSize(DensityUtils.px2sp(context, scale * 36));
		holder.describeView.setTextSize(DensityUtils.px2sp(context, scale * 30));
		holder.valueView.setTextSize(DensityUtils.px2sp(context, scale * 30));
		holder.dateView.setText("有效期至" + couponsBean.expireTime);
		if (TextUtils.equals(couponsBean.ecouponType, "2")) {
			// The span covers only the price: for price "10" and unit "元", the text is "10元" and
			// the span runs over indices 0 to 2.
			holder.limitView.setText(SpanUtil.sizeAndColorSpan(couponsBean.price + couponsBean.priceUnit, 0,couponsBean.price.length(), Color.parseColor("#D9A863"),28));
			holder.typeView.setBackgroundResource(R.drawable.new_card_bag_product_right_item);
			holder.leftBagView.setImageResource(R.drawable.card_bag_product_left_item);
			holder.bagBgLayout.setBackgroundColor(Color.parseColor("#FFF9F0"));
			holder.limitView.setTextColor(Color.parseColor("#D9A863"));
			holder.dateView.setTextColor(Color.parseColor("#D9A863"));
			holder.valueView.setText(couponsBean.valueDesc);
			holder.valueView.setTextColor(Color.parseColor("#D9A863"));
		} else if(TextUtils.equals(couponsBean.ecouponType, "1")){
			// The leading ¥ shifts the span by one: "¥10元" spans indices 1 to 3, which leaves the
			// symbol and the unit outside it.
			holder.limitView.setText(SpanUtil.sizeAndColorSpan("¥" + couponsBean.price + couponsBean.priceUnit, 1,couponsBean.price.length()+1, Color.parseColor("#3082CE"),28));
			holder.limitView.setTextColor(Color.parseColor("#3082CE"));
			holder.dateView.setTextColor(Color.parseColor("#3082CE"));
			holder.typeView.setBackgroundResource(R.drawable.new_card_bag_money_right_item);
			holder.leftBagView.setImageResource(R.drawable.card_bag_money_left_item);
			holder.bagBgLayout.setBackgroundColor(Color.parseColor("#EEF7FF"));
			holder.valueView.setText("");
		}else{
			holder.limitView.setText("");
			holder.limitView.setTextColor(Color.parseColor("#D9A863"));
			holder.dateView.setTextColor(Color.parseColor("#D9A863"));
			holder.typeView.setBackgroundResource(R.drawable.new_card_bag_product_right_item);
			holder.leftBagView.setImageResource(R.drawable.card_bag_product_left_item);
			holder.bagBgLayout.setBackgroundColor(Color.parseColor("#FFF9F0"));
			holder.valueView.setText("");
		}
	// A new listener is set on every bind, so it carries this row's bean and position rather than
	// those of a recycled row.
	holder.contentLayout.setOnClickListener(new CouponClickListener(this,couponsBean, position));
	}

	private class ViewHolder {
		private ImageView checkView;
		private RelativeLayout bagBgLayout;
		private ImageView leftBagView;
		private ImageView typeView;
		private TextView limitView;
		private TextView dateView;
		private TextView valueView;
		private TextView describeView;
		private LinearLayout contentLayout;

		public ViewHolder(View convertView) {
			checkView = (ImageView) convertView.findViewById(R.id.checkIv);
			bagBgLayout=(RelativeLayout)convertView.findViewById(R.id.bagBgRl);
			leftBagView=(ImageView)convertView.findViewById(R.id.letfBagIv);
			typeView=(ImageView)convertView.findViewById(R.id.typeIv);
			limitView=(TextView)convertView.findViewById(R.id.limitTv);
			dateView=(TextView)convertView.findViewById(R.id.dateTv);
			describeView=(TextView)convertView.findViewById(R.id.describeTv);
			valueView=(TextView)convertView.findViewById(R.id.tv_valueof);
			contentLayout=(LinearLayout)convertView.findViewById(R.id.content);
		}

	}

	public static interface OnCouponSelectedListener {
		public abstract void onSelected(String couponId, String couponType);
	}

	OnCouponSelectedListener listener;

	public void setListener(OnCouponSelectedListener listener) {
		this.listener = listener;

	}

	/**
	 * Builds "时间至" followed by year-month-day with a two-digit month and day. Calendar months
	 * start at 0, hence the +1, so a month value of 2 and day 7 append "-03-07".
	 */
	private String formatTime(String time) {
		StringBuffer sb = new StringBuffer();
		sb.append("时间至");
		Calendar calendar = null;
		try {
			calendar = DateUtils.parseDateTime(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		sb.append(year);
		if (month < 10) {
			sb.append("-").append("0").append(month);
		} else {
			sb.append("-").append(month);
		}
		if (day < 10) {
			sb.append("-").append("0").append(day);
		} else {
			sb.append("-").append(day);
		}

		return sb.toString();
	}

}
