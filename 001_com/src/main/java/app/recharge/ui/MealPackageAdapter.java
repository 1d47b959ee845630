/*
 * Drives the meal-package grid on the recharge amount screen, showing at most three packages until
 * expanded and marking one as selected. The constructor and setMeals pick the default selection,
 * and setSelected and setExpanded change the selection or the visible count, each triggering a
 * refresh. getView marks the selected row and reports its bean to OnMealSelectedListener every
 * time that row is bound, so the listener learns the selection through rendering rather than
 * through setSelected.
 */
package app.recharge.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MealPackageListBean;

import java.util.List;

//充值金额选择界面的，流量包GridView的adapter
public class MealPackageAdapter extends BaseAdapter {
    //获取到的流量包列表  ---类对象列表
	private List<MealPackageListBean> meals = null;

	private Context context;
	//默认选中项
	private int selected = -1;
	//显示数量
	private int visibleCount = 0;
	// gridView中点击某个套餐项的回调
	private OnMealSelectedListener listener;

	public MealPackageAdapter(Context context, List<MealPackageListBean> meals, OnMealSelectedListener listener) {
		this.context = context;
		this.listener = listener;
		if (meals != null) {
			this.meals = meals;
			// The collapsed view shows at most three: two meals give 2, five give 3.
			visibleCount = this.meals.size() < 3 ? this.meals.size() : 3;
			//默认选中第一项
			selected = 0;
			// 选中最后一个isTransact为"1"的套餐
			for (int i = 0; i < this.meals.size(); i++) {
				String isTransact = this.meals.get(i).getIsTransact();
				// Later matches overwrite earlier ones, so the last flagged meal wins: flags 0,1,1
				// give selected 2, and with none flagged the selection stays 0.
				if (TextUtils.equals(isTransact, "1")) {
					selected = i;
				}
			}
		}
	}

	public void setMeals(List<MealPackageListBean> meals) {
		this.meals = null;
		if (meals != null) {
			this.meals = meals;
			visibleCount = this.meals.size() < 3 ? this.meals.size() : 3;
			selected = 0;

			for (int i = 0; i < this.meals.size(); i++) {
				String isTransact = this.meals.get(i).getIsTransact();
				if (TextUtils.equals(isTransact, "1")) {
					selected = i;
				}
			}
			notifyDataSetChanged();
		}
	}

	//设置选中项
	public void setSelected(int position) {
		if (position >= 0) {
			this.selected = position;
			notifyDataSetChanged();
		}
	}

	//是否展开
    public void setExpanded(boolean isExpanded) {
		// Lists of three or fewer are left as they are, since visibleCount already covers them.
		if (meals != null && meals.size() > 3) {
			visibleCount = isExpanded ? meals.size() : 3;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (meals == null || meals.size() == 0) {
			return 0;
		}
		return visibleCount;

	}

	@Override
	public Object getItem(int position) {
		// Always null; the selected bean reaches callers only through the listener.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MealPackageViewHolder holder;
		if (convertView == null) {
			holder = new MealPackageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.recharge_preferentail_gridview_item, parent, false);

			holder.contentTv = (TextView) convertView.findViewById(R.id.package_content_tv);
			holder.selectorIcon = (ImageView) convertView.findViewById(R.id.selector_icon);
			convertView.setTag(holder);
		} else {
			holder = (MealPackageViewHolder) convertView.getTag();
		}

        //获取当前套餐类的  套餐等级
		String contentString = meals.get(position).getMealGrade();
		holder.contentTv.setText(contentString);

        // If selected lies beyond visibleCount, this row is never bound while collapsed, so the
        // listener is not called until the grid expands.
        if (selected == position) {
			holder.contentTv.setSelected(true);
			holder.selectorIcon.setVisibility(View.VISIBLE);
			listener.onMealSelected(meals.get(position));
		} else {
			holder.contentTv.setSelected(false);
			holder.selectorIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class MealPackageViewHolder {
		TextView contentTv;
		ImageView selectorIcon;
	}

	// 套餐选择回调接口
	public interface OnMealSelectedListener {
		public void onMealSelected(MealPackageListBean mealBean);
	}

}
