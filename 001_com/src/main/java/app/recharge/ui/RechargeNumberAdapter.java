/*
 * Backs the recharge number list, which runs in one of two modes. Mode 0 lists past recharge
 * numbers followed by a clear-history row. Mode 1 shows a correction prompt, then the suggested
 * numbers, then a keep-number row. setNumbers sets the mode and inserts placeholder beans for
 * these extra rows into the given list, and getView decides each row's kind by its position: the
 * last row is the action row, and in mode 1 row 0 is the prompt. Each branch sets every view's
 * visibility, since one recycled layout serves all row kinds.
 */
package app.recharge.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.mobile.util.SpanUtil;

import java.util.List;

//充值号码选择、确认界面listView的adapter
public class RechargeNumberAdapter extends BaseAdapter {

	private Context	  context;
	// 显示模式：0 历史充值号码，1 更换号码提示
	private int		  mode	= 0;
	// 页面展示的充值号码列表
	private List<RecommendBean> numbers;

	public RechargeNumberAdapter(Context context) {
		numbers = null;
		mode = 0;
		this.context = context;
	}

	public int getMode() {
		return mode;
	}

	public List<RecommendBean> getNumbers() {
		return numbers;
	}

	/**
	 * The caller's list itself gains the placeholders, so passing the same list twice adds them
	 * twice. For example, mode 1 with two numbers gives four rows: 0 is the prompt, 1 and 2 are
	 * the numbers, and 3 is the 不更换 row.
	 */
	public void setNumbers(List<RecommendBean> numbers, int mode) {
		this.mode = mode;
		this.numbers = numbers;
		if(this.mode == 0){
            this.numbers.add(new RecommendBean());
		}else if(this.mode == 1){
			this.numbers.add(0, (new RecommendBean()));
			this.numbers.add(new RecommendBean());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (numbers == null || numbers.size() == 0) {
			return 0;
		}
		return numbers.size();

	}

	/**
	 * With no list, returns a fresh empty bean instead of failing.
	 */
	public RecommendBean getNumber(int position) {
		if (numbers == null || numbers.size() == 0) {
			return new RecommendBean();
		}
		return numbers.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getNumber(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeNumberViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent; a recycled view brings its holder back through the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.mobile_recharge_itm, null);
			holder = new RechargeNumberViewHolder(convertView);
			/* 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag */
			convertView.setTag(holder);
		} else {
			holder = (RechargeNumberViewHolder) convertView.getTag();
		}
		if (mode == 0) {
			// The trailing placeholder added by setNumbers sits at the last position, e.g.
			// position 2 when there are three rows.
			if (numbers.size() == position + 1) {
				holder.linView2.setVisibility(View.VISIBLE);
				holder.cleanTv.setVisibility(View.VISIBLE);
				holder.cleanTv.setText("清空历史充值号码");
				holder.linView1.setVisibility(View.GONE);
				holder.mobileNumTv.setVisibility(View.GONE);
			} else {
				// Without a code only the name is shown; otherwise the code follows in brackets.
				if(TextUtils.isEmpty(numbers.get(position).code)){
					holder.mobileNumTv.setText(numbers.get(position).name);
				}else {
					holder.mobileNumTv.setText(numbers.get(position).name
							+ " (" + numbers.get(position).code + ")");
				}
				holder.linView2.setVisibility(View.GONE);
				
				holder.linView1.setVisibility(View.VISIBLE);
				holder.mobileNumTv.setVisibility(View.VISIBLE);
				holder.cleanTv.setVisibility(View.GONE);
			}
		} else if (mode == 1) {
			if(position == 0){
				holder.mobileNumTv.setText("你可能输错手机号,是否更换为?");
				holder.linView2.setVisibility(View.GONE);
				holder.linView1.setVisibility(View.VISIBLE);
				holder.cleanTv.setVisibility(View.GONE);
				holder.mobileNumTv.setVisibility(View.VISIBLE);
			}else{
				if(numbers.size() == position + 1){
					holder.linView2.setVisibility(View.VISIBLE);
					holder.cleanTv.setVisibility(View.VISIBLE);
					holder.cleanTv.setText("不更换");
					holder.linView1.setVisibility(View.GONE);
					holder.mobileNumTv.setVisibility(View.GONE);
				}else{
                    String image = numbers.get(position).image;
                    // The image field is split on '|', and the pieces are passed to SpanUtil
                    // together with two colors and two text sizes.
                    String[] index = image.split("\\|");
                    int[] colors = new int[]{Color.parseColor("#1087DD"), Color.parseColor("#1087DD")};
                    int[] textSize = new int[]{-1, -1};

                    // Cleared first, so the appended span replaces any text left over from a
                    // recycled row.
                    holder.mobileNumTv.setText("");
                    SpannableStringBuilder spanText =  SpanUtil.buildMultiStyleSpan(numbers.get(position).name+" ("+numbers.get(position).code+")", index, index, colors, textSize);
                    holder.mobileNumTv.append(spanText);
                    holder.linView2.setVisibility(View.GONE);
                    holder.linView1.setVisibility(View.VISIBLE);
                    holder.cleanTv.setVisibility(View.GONE);
                    holder.mobileNumTv.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}

	private class RechargeNumberViewHolder {
		// 充值号码展示口或者动态提示语
		private TextView	mobileNumTv;
		// 清空历史记录按钮
		private TextView	cleanTv;
		// 定制分割线
		private View		linView1;
		private View		linView2;

		public RechargeNumberViewHolder(View convertView) {
			mobileNumTv = (TextView) convertView.findViewById(R.id.mobileNumTv);
			cleanTv = (TextView) convertView.findViewById(R.id.cleanTv);
			linView1 = convertView.findViewById(R.id.linView1);
			linView2 = convertView.findViewById(R.id.linView2);
		}
	}
}
