/*
 * Shows a product's sub-products as price items in a list. Each item's style follows its bean:
 * greyed with no check mark when isHandle is true or getIsApplicable is "1", otherwise a selected
 * style with a check mark or an unselected style, by isSelected. setSonProducts swaps the list and
 * asks the list to redraw.
 */
package app.productview;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean.ProductBean.Sonproduct;
import com.welveren.mobile.util.ViewFinder;

import java.util.List;

public class ProductGradeAdapter extends BaseAdapter {

	private FragmentActivity context;
	/**
	 * May be null, in which case getCount returns 0; getView reads it without a check, relying on
	 * that count.
	 */
	private List<Sonproduct> sonProducts;

	public ProductGradeAdapter(FragmentActivity context, List<Sonproduct> sonProducts) {
		this.context = context;
		this.sonProducts = sonProducts;
	}

	public void setSonProducts(List<Sonproduct> sonProducts) {
		this.sonProducts = sonProducts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return sonProducts == null ? 0 : sonProducts.size();
	}

	public Sonproduct getSonProduct(int index) {
		// Null only when the list is null; an index out of range still throws from List.get.
		return sonProducts == null ? null: sonProducts.get(index);
	}

	@Override
	public Object getItem(int position) {
		return getSonProduct(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Sonproduct item = sonProducts.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_grade_item, null);
		}
		TextView tv_price = (TextView) ViewFinder.findViewCached(convertView, R.id.tv_price);
		ImageView img_selected = (ImageView) ViewFinder.findViewCached(convertView, R.id.iv_selected);

		// The greyed style wins over selection, so a bean that is selected and also handled shows
		// no check mark. Every branch sets visibility, background and text color, so a recycled
		// row keeps nothing from its last item.
		if (item.isHandle() || TextUtils.equals("1", item.getIsApplicable())) {
			img_selected.setVisibility(View.GONE);
			tv_price.setBackgroundResource(R.drawable.product_rounded_gray);
			tv_price.setTextColor(Color.parseColor("#aaaaaa"));
		} else {
			if (item.isSelected()) {
				img_selected.setVisibility(View.VISIBLE);
				img_selected.setImageResource(R.drawable.product_selected);
				tv_price.setBackgroundResource(R.drawable.product_rounded_selected);
				tv_price.setTextColor(Color.parseColor("#333333"));
			} else {
				img_selected.setVisibility(View.GONE);
				tv_price.setBackgroundResource(R.drawable.product_rounded_not_selected);
				tv_price.setTextColor(Color.parseColor("#333333"));
			}
		}
		tv_price.setText(item.getPrice());

		return convertView;
	}

}
