/*
 * Feeds an ExpandableListView with business groups and their child items. Each group comes from
 * GroupBusinessInfoBean, and its children come from the inner list at the same index in childs, so
 * groups and childs must stay index-aligned. Recycled row views are refilled on every call. The
 * product count from getProdNumber decides whether a group shows a quantity badge or its validity
 * dates, and whether its children show their own time range. A tap on a group's l2 view reaches
 * the adapter's onClick, which passes the view to the OnChildClickListener given at construction.
 */
package adapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ChildBusinessInfoBean;
import com.welveren.gmcchh.core.beans.GroupBusinessInfoBean;
import com.welveren.gmcchh.ui.service.BusinessActivity;
import com.welveren.mobile.util.ViewFinder;


import java.util.List;

public class BusinessExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

	private BusinessActivity activity;

	private Context context;

	private List<GroupBusinessInfoBean> groups;

	private List<List<ChildBusinessInfoBean>> childs;

	/**
	 * Display options for group logos, caching them in memory and on disk; child logos are loaded
	 * without these options.
	 */
	private DisplayImageOptions options;

	/**
	 * Callback for taps on a group's l2 view; the view it receives carries the group position as
	 * its tag.
	 */
	public static interface OnChildClickListener {

		public abstract void click(View view);
	}

	private OnChildClickListener listener;

	public BusinessExpandableAdapter(Context context, List<GroupBusinessInfoBean> groups,
			List<List<ChildBusinessInfoBean>> childs, OnChildClickListener listener) {
		this.context = context;
		this.groups = groups;
		this.childs = childs;
		// The context must be a BusinessActivity, otherwise this cast throws ClassCastException
		// during construction.
		this.activity = (BusinessActivity) this.context;
		this.listener = listener;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * 获取子控件信息
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, so they change whenever the data shifts; hasStableIds returns
		// false to match.
		return childPosition;
	}

	@SuppressLint("InflateParams")
    @Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_business_expandlistview_childed, null);
		}

		// 业务logo
		ImageView childLogoView = (ImageView) ViewFinder.findViewCached(convertView,
				R.id.business_child_logo);

		TextView childTitleView = (TextView) ViewFinder.findViewCached(convertView, R.id.child_title);
		TextView childTimeView = (TextView) ViewFinder.findViewCached(convertView, R.id.child_time);
		View lineView = ViewFinder.findViewCached(convertView, R.id.chile_line);

		// 记载下面的divider
		if (childs.get(groupPosition).size() > 0) {
			// Hides the divider under the last child only: with three children, position 2 gives 3
			// == 2 + 1, and the line is set to GONE.
			if (childs.get(groupPosition).size() == childPosition + 1) {
				lineView.setVisibility(View.GONE);
			} else {
				lineView.setVisibility(View.VISIBLE);
			}
		}

		ChildBusinessInfoBean childBusinessInfoBean = childs.get(groupPosition).get(childPosition);
		childTitleView.setText(childBusinessInfoBean.getChildName());

		// The group's product count arrives as a string and is parsed here; above one, each child
		// shows its own begin-to-end range, otherwise the time row is removed.
		if (Integer.parseInt(groups.get(groupPosition).getProdNumber()) > 1) {
			childTimeView.setVisibility(View.VISIBLE);
			childTimeView.setText(childBusinessInfoBean.getChildBeginTime() + "至"
					+ childBusinessInfoBean.getChildEndTime());
		} else {
			childTimeView.setVisibility(View.GONE);
		}

		// Child logos use the loader's default options, with a DefaultLogoLoadListener bound to
		// this adapter and view.
		ImageLoader.getInstance().displayImage(childBusinessInfoBean.getChildImage(), childLogoView,
				new DefaultLogoLoadListener(this,childLogoView));

		return convertView;
	}

	/**
	 * 返回某次子控件的个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return childs.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_business_expandlistview_newgroup, null);
		}

		// 业务logo
		ImageView logoView = (ImageView) ViewFinder.findViewCached(convertView, R.id.group_logo);

		// 业务名称
		TextView businessNameView = (TextView) ViewFinder.findViewCached(convertView, R.id.business_name);

		// 描述数据
		TextView descView = (TextView) ViewFinder.findViewCached(convertView, R.id.business_desc);

		// 订购时间
		TextView orderTimeView = (TextView) ViewFinder.findViewCached(convertView, R.id.business_orderTime);

		TextView l2View = (TextView) ViewFinder.findViewCached(convertView, R.id.l2);

		LinearLayout prodlLayoutView = (LinearLayout) ViewFinder.findViewCached(convertView, R.id.prod_l);

		TextView prodNumView = (TextView) ViewFinder.findViewCached(convertView, R.id.prod_number);

		View headViews = ViewFinder.findViewCached(convertView, R.id.view_head);

		// The handler and tag are set again on every bind, because a recycled view may still carry
		// another group's position.
		l2View.setOnClickListener(this);
		l2View.setTag(groupPosition);

		GroupBusinessInfoBean businessInfoBean = groups.get(groupPosition);

		if (businessInfoBean.getChilds().size() > 0) {
		}

		// Each branch sets every view it touches, since recycled views keep the previous group's
		// state. INVISIBLE keeps the space of the description lines, while the product layout is
		// removed with GONE. For example, prodNumber "3" shows "x3".
		if (Integer.parseInt(businessInfoBean.getProdNumber()) > 1) {
			prodlLayoutView.setVisibility(View.VISIBLE);
			prodNumView.setText("x" + businessInfoBean.getProdNumber());
			descView.setVisibility(View.INVISIBLE);
			orderTimeView.setVisibility(View.INVISIBLE);
		} else {
			prodlLayoutView.setVisibility(View.GONE);
			prodNumView.setText("");
			descView.setVisibility(View.VISIBLE);
			descView.setText("生效时间：" + businessInfoBean.getBeginTime() + "至"
					+ businessInfoBean.getEndTime());
			orderTimeView.setVisibility(View.VISIBLE);
			orderTimeView.setText("订购时间：" + businessInfoBean.getBeginTime());
		}

		businessNameView.setText(businessInfoBean.getName());

		ImageLoader.getInstance().displayImage(businessInfoBean.getImage(), logoView,options,
				new LogoLoadListener(this,logoView));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Forwards the l2 tap unchanged; the listener reads the group position from the view's tag.
	 */
	@Override
	public void onClick(View v) {
		listener.click(v);
	}
}
