/*
 * Shows one list row per CostDetailsBean2, each with up to five lines that have a left and a right
 * text. Every line starts hidden and is shown again only if at least one of its two texts is
 * non-empty. Each text view is also hidden on its own when its text is empty. Views are looked up
 * on the row through ViewFinder.findViewCached, and a row handed back by the list is reused rather
 * than inflated again.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CostDetailsBean2;
import com.welveren.mobile.util.ViewFinder;

import java.util.List;

/**
 * Description： 号码百宝箱_消费明细_办理业务的适配器
 */
public class CostDetailsAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context sContext;
	/**
	 * ListView的条目
	 */
	private List<CostDetailsBean2> sItems;

	/**
	 * The list is kept as given. A null list makes getCount return 0, so getView is not reached
	 * for it.
	 */
	public CostDetailsAdapter(Context context, List<CostDetailsBean2> items) {
		sContext = context;
		sItems = items;
	}

	@Override
	public int getCount() {
		return sItems == null ? 0 : sItems.size();
	}

	@Override
	public Object getItem(int position) {
		return sItems == null ? 0 : sItems.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The row id is the position itself.
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 取值
		CostDetailsBean2 bean = sItems.get(position);
		// 加载布局
		if (convertView == null) {
			// Inflated without a parent, which the SuppressLint above allows. This happens only
			// when no recycled row is passed in.
			convertView = LayoutInflater.from(sContext).inflate(
					R.layout.activity_cost_recorod_of_business_item_layout,
					null);
		}

		// Outer containers of the five lines; each one wraps the left and right text views looked
		// up below.
		View line1rl = ViewFinder.findViewCached(convertView, R.id.rl_line1);
		View line2rl = ViewFinder.findViewCached(convertView, R.id.rl_line2);
		View line3rl = ViewFinder.findViewCached(convertView, R.id.rl_line3);
		View line4rl = ViewFinder.findViewCached(convertView, R.id.rl_line4);
		View line5rl = ViewFinder.findViewCached(convertView, R.id.rl_line5);

		
		// 查找控件
		TextView line1left = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_line1Left);
		TextView line1right = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_line1Right);

		TextView line2left = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_line2Left);
		TextView line2right = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_line2Right);

		TextView line3left = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_line3Left);
		TextView line3right = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_line3Right);

		TextView line4left = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_line4Left);
		TextView line4right = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_line4Right);

		TextView line5left = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_line5Left);
		TextView line5right = (TextView) ViewFinder.findViewCached(convertView,
				R.id.tv_line5Right);

		// 显示或隐藏
		line1rl.setVisibility(View.GONE);
		line2rl.setVisibility(View.GONE);
		line3rl.setVisibility(View.GONE);
		line4rl.setVisibility(View.GONE);
		line5rl.setVisibility(View.GONE);
		
		if(!TextUtils.isEmpty(bean.line1Left)) {
			line1left.setVisibility(View.VISIBLE);
			line1left.setText(bean.line1Left);
			line1rl.setVisibility(View.VISIBLE);
			
		} else {
			line1left.setVisibility(View.GONE);
		}
		
		// A line is visible if either side has text, so an empty left with a non-empty right still
		// shows the line with just the right text.
		if(!TextUtils.isEmpty(bean.line1Right)) {
			line1right.setVisibility(View.VISIBLE);
			line1right.setText(bean.line1Right);
			line1rl.setVisibility(View.VISIBLE);
			
		} else {
			line1right.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(bean.line2Left)) {
			line2left.setVisibility(View.VISIBLE);
			line2left.setText(bean.line2Left);
			line2rl.setVisibility(View.VISIBLE);
		} else {
			line2left.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(bean.line2Right)) {
			line2right.setVisibility(View.VISIBLE);
			line2right.setText(bean.line2Right);
			line2rl.setVisibility(View.VISIBLE);
		} else {
			line2right.setVisibility(View.GONE);
		}
		
		
		if(!TextUtils.isEmpty(bean.line3Left)) {
			line3left.setVisibility(View.VISIBLE);
			line3left.setText(bean.line3Left);
			line3rl.setVisibility(View.VISIBLE);
		} else {
			line3left.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(bean.line3Right)) {
			line3right.setVisibility(View.VISIBLE);
			line3right.setText(bean.line3Right);
			line3rl.setVisibility(View.VISIBLE);
		} else {
			line3right.setVisibility(View.GONE);
		}
		
		
		if(!TextUtils.isEmpty(bean.line4Left)) {
			line4left.setVisibility(View.VISIBLE);
			line4left.setText(bean.line4Left);
			line4rl.setVisibility(View.VISIBLE);
		} else {
			line4left.setVisibility(View.GONE);
		}
		
		
		if(!TextUtils.isEmpty(bean.line4Right)) {
			line4right.setVisibility(View.VISIBLE);
			line4right.setText(bean.line4Right);
			line4rl.setVisibility(View.VISIBLE);
		} else {
			line4right.setVisibility(View.GONE);
		}
		
		
		if(!TextUtils.isEmpty(bean.line5Left)) {
			line5left.setVisibility(View.VISIBLE);
			line5left.setText(bean.line5Left);
			line5rl.setVisibility(View.VISIBLE);
		} else {
			line5left.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(bean.line5Right)) {
			line5right.setVisibility(View.VISIBLE);
			line5right.setText(bean.line5Right);
			line5rl.setVisibility(View.VISIBLE);
		} else {
			line5right.setVisibility(View.GONE);
		}
		
		// Text is set only for non-empty values, so a hidden view may keep old text, but it is not
		// shown.
		return convertView;
	}

}
