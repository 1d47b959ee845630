/*
 * Lists price options as single text rows and marks one of them as selected. selectedPosition
 * starts at 0, so the first row is highlighted until setSelectedPosition is called, and that
 * method redraws the list through notifyDataSetChanged. getView recycles rows through a holder and
 * styles each one as selected or unselected against that position.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BusinessManagementDetailBean.BusinessManagementDetailSubBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 名称：SubBusinessAdapter
 * 描述：用于业务办理层
 *
 */
public class SubBusinessAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private List<BusinessManagementDetailSubBean> items;
	/**
	 * Not checked against the list size; a value past the end highlights no row.
	 */
	private int selectedPosition = 0;
	
	public SubBusinessAdapter(Context context, List<BusinessManagementDetailSubBean> items) {
		this.context = context;
		if(items != null){
			this.items = items;
		}else {
			this.items = new ArrayList<BusinessManagementDetailSubBean>();
		}
		this.inflater = LayoutInflater.from(context);
	}

	public void setSelectedPosition(int position) {
		// Negative positions are ignored and the current selection is kept.
		if (position >= 0) {
			this.selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		PriceHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_sub_business_item_layout, null);
			holder = new PriceHolder();
			holder.priceView = (TextView) view.findViewById(R.id.tvSubBusiness);
			view.setTag(holder);
		} else {
			holder = (PriceHolder) view.getTag();
		}
		
		BusinessManagementDetailSubBean bean = this.items.get(position);
		holder.priceView.setText(bean.getPrice());
        // Colour and background are both set on each branch, since a recycled row may still carry
        // the other style. The selected row gets white text on the selected drawable, the others
        // grey text on the unselected one.
        if (position == this.selectedPosition) {
        	holder.priceView.setTextColor(Color.parseColor("#ffffff"));
        	holder.priceView.setBackgroundResource(R.drawable.sub_business_item_selected);
		} else {
			holder.priceView.setTextColor(Color.parseColor("#666666"));
			holder.priceView.setBackgroundResource(R.drawable.sub_business_item_unselected);
		}
		
		return view;
	}
	
	class PriceHolder {
		TextView priceView;
	}
}
