/*
 * Drives an expandable list of data-flow packages in which each group row is one gift and its
 * children are that gift's child gift entries. classifyPackages sorts the bean's packages into
 * three maps by flow type "1", "2" and "3" and records each type's gift count. collectGifts then
 * flattens the gift lists in that order, so group positions run through type 1, then 2, then 3.
 * getGroupView uses the counts to place a section header on the first row of each type. onClick
 * toggles selection through OnSelectionListener and mirrors it in selectedPositions for the arrow
 * icon.
 */
package app.flowrate;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.FlowRateByPackagesBean;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowRateAdapter extends BaseExpandableListAdapter implements
		View.OnClickListener {

	private Context context;
	private FlowRateByPackagesBean bean;
	private List<FlowRateByPackagesBean.PackageTypeBean> packageTypes;
	private List<FlowRateByPackagesBean.GiftsBean> gifts;
	/**
	 * Group positions currently marked selected, each at most once; getGroupView draws the up
	 * arrow for these.
	 */
	private List<Integer> selectedPositions;
	private OnSelectionListener selectionListener;
	private boolean selected;
	private OnJumpListener jumpListener;
	
	/**
	 * Each map holds at most one package, keyed by its flow type string, so collectGifts can read
	 * the three types in a fixed order.
	 */
	private Map<String, FlowRateByPackagesBean.PackageTypeBean> regularPackages;
	private Map<String, FlowRateByPackagesBean.PackageTypeBean> targetedPackages;
	private Map<String, FlowRateByPackagesBean.PackageTypeBean> otherPackages;
	
	/**
	 * Gift counts of the type 1, 2 and 3 packages; they are the section lengths used for header
	 * placement and for getLastIndex.
	 */
	private int type1Count;
	private int type2Count;
	private int type3Count;
	private int unusedCount;
	

	public FlowRateAdapter(Context context, FlowRateByPackagesBean bean, OnSelectionListener selectionListener, OnJumpListener jumpListener) {
		this.context = context;
		
		// A null bean is replaced by an empty one so classifyPackages and getPackageTypeBeanList
		// have something to read.
		if (bean == null) {
			bean = new FlowRateByPackagesBean();
		}
		this.bean = bean;
		regularPackages = new HashMap<String, FlowRateByPackagesBean.PackageTypeBean>();
		targetedPackages = new HashMap<String, FlowRateByPackagesBean.PackageTypeBean>();
		otherPackages = new HashMap<String, FlowRateByPackagesBean.PackageTypeBean>();
		// Must run before collectGifts, which only reads the three maps filled here.
		classifyPackages(bean);
		
		gifts = collectGifts();
		if (gifts == null) {
			gifts = new ArrayList<FlowRateByPackagesBean.GiftsBean>();
		}
		packageTypes = bean.getPackageTypeBeanList();
		if (packageTypes == null) {
			packageTypes = new ArrayList<FlowRateByPackagesBean.PackageTypeBean>();
		}
		
		this.selectionListener = selectionListener;
		this.jumpListener = jumpListener;
		this.selectedPositions = new ArrayList<Integer>();
	}
	
	/**
	 * A null bean is ignored and the old rows stay. Maps and counts are reset first because
	 * classifyPackages only adds entries and only assigns a count when that type is present;
	 * without the reset, a type that vanished would keep its old gifts and count.
	 */
	public void updateData(FlowRateByPackagesBean bean) {
		if (bean != null) {
			regularPackages.clear();
			targetedPackages.clear();
			otherPackages.clear();
			type1Count = 0;
			type2Count = 0;
			type3Count = 0;
			classifyPackages(bean);
			gifts = collectGifts();
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A gift without a child list has no children, and getChild then returns null.
		List<FlowRateByPackagesBean.ChildGiftBean> childGifts = gifts.get(groupPosition)
				.getChildGiftList();
		if (childGifts == null) {
			return null;
		}
		return childGifts.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Index of the last group in the flattened list. E.g. counts 2, 3 and 1 give 5; with no gifts
	 * it is -1.
	 */
	public int getLastIndex() {
		return type1Count + type2Count + type3Count -1;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		List<FlowRateByPackagesBean.ChildGiftBean> childGifts = gifts.get(groupPosition)
				.getChildGiftList();

		return childGifts == null ? 0 : childGifts.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return gifts.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return gifts == null ? 0 : gifts.size();
	}

	@Override
	public int getGroupType(int groupPosition) {
		return super.getGroupType(groupPosition);
	}

	@Override
	public int getGroupTypeCount() {
		return super.getChildTypeCount();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	/**
	 * 分类打包
	 * 
	 * @param bean
	 */
	public void classifyPackages(FlowRateByPackagesBean bean) {
		List<FlowRateByPackagesBean.PackageTypeBean> packagesList = new ArrayList<FlowRateByPackagesBean.PackageTypeBean>();
		if (bean != null) {
			packagesList = bean.getPackageTypeBeanList();
			if (packagesList != null && packagesList.size() > 0) {
				// Flow types other than "1", "2" or "3" are skipped. A second package of the same
				// type replaces the first in both its map and its count, so only the last one per
				// type is shown.
				for (FlowRateByPackagesBean.PackageTypeBean packageType : packagesList) {
					String type = packageType.getFlowType();
					if ("1".equals(type)) {
						regularPackages.put(type, packageType);
						if (packageType.getGiftsList() != null) {
							type1Count = packageType.getGiftsList().size();
						}
					} else if ("2".equals(type)) {
						targetedPackages.put(type, packageType);
						if (packageType.getGiftsList() != null) {
							type2Count = packageType.getGiftsList().size();
						}
					} else if ("3".equals(type)) {
						otherPackages.put(type, packageType);
						if (packageType.getGiftsList() != null) {
							type3Count = packageType.getGiftsList().size();
						}
					}
				}
			}
		}
	}

	/**
	 * 
	 * 获取父List
	 * 
	 * @return 父List
	 */
	public List<FlowRateByPackagesBean.GiftsBean> collectGifts() {
		List<FlowRateByPackagesBean.GiftsBean> gifts = new ArrayList<FlowRateByPackagesBean.GiftsBean>();
		// Appended in type order 1, 2, 3; the header positions in getGroupView depend on this
		// order matching the counts.
		if (regularPackages.get("1") != null && regularPackages.get("1").getGiftsList() != null) {
			gifts.addAll(regularPackages.get("1").getGiftsList());
		}
		if (targetedPackages.get("2") != null && targetedPackages.get("2").getGiftsList() != null) {
			gifts.addAll(targetedPackages.get("2").getGiftsList());
		}
		if (otherPackages.get("3") != null && otherPackages.get("3").getGiftsList() != null) {
			gifts.addAll(otherPackages.get("3").getGiftsList());
		}
		return gifts;
	}

	/**
	 * Views of one group row; getGroupView fills a fresh holder on each call and does not store it
	 * on the view.
	 */
	class PackageGroupHolder {
		ImageView icon;
		ImageView arrow;
		BadgeView badge;
		TextView titleView;
		TextView surplusView;
		TextView totalView;
		TextView typeView;
		TextView flowView;
		TextView extrasTitleView;
		TextView extrasNoTitleView;
		TextView extrasUsedView;
		RelativeLayout jumpLayout;
		RelativeLayout headerLayout;
		RelativeLayout extrasLayout;
		RelativeLayout bottomLayout;
		View topLineView;
		View clickRangeView;
	}

	/**
	 * Views of one child row, kept in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	class PackageChildHolder {
		TextView titleView;
		TextView surplusView;
		TextView totalView;
		TextView deadlineView;
		View deadlineLine;
		View deadlineBottomLine;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// convertView is not reused: each group row is inflated anew. So branches below that turn
		// some views on without turning others off still start from the layout's defaults.
		PackageGroupHolder groupHolder = new PackageGroupHolder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_flow_rate_by_package_item_layout, null);
		groupHolder = new PackageGroupHolder();
		groupHolder.arrow = (ImageView) view.findViewById(R.id.ivGroupArrow);
		groupHolder.icon = (ImageView) view
				.findViewById(R.id.ivItemPackagesIcon);
		groupHolder.titleView = (TextView) view
				.findViewById(R.id.tvPackagesTitle);
		groupHolder.surplusView = (TextView) view
				.findViewById(R.id.tvPackageSurplus);
		groupHolder.totalView = (TextView) view
				.findViewById(R.id.tvPackageTotal);
		groupHolder.badge = (BadgeView) view.findViewById(R.id.vAnchor);
		groupHolder.jumpLayout = (RelativeLayout) view
				.findViewById(R.id.rlJump);
		groupHolder.headerLayout = (RelativeLayout) view
				.findViewById(R.id.rlHeader);
		groupHolder.typeView = (TextView) view.findViewById(R.id.txtType);
		groupHolder.flowView = (TextView) view.findViewById(R.id.txtFlow);
		groupHolder.extrasNoTitleView = (TextView) view
				.findViewById(R.id.extrasNoTitle);
		groupHolder.extrasUsedView = (TextView) view
				.findViewById(R.id.extrasUsed);
		groupHolder.extrasLayout = (RelativeLayout) view
				.findViewById(R.id.extrasL);
		groupHolder.bottomLayout = (RelativeLayout) view
				.findViewById(R.id.ivBtom);
		groupHolder.topLineView = view.findViewById(R.id.packageViewLineTop);
		groupHolder.clickRangeView = view.findViewById(R.id.vClickRange);
		
		FlowRateByPackagesBean.GiftsBean gift = gifts.get(groupPosition);
		String flowType = gift.getFlowType();
		String prodClass = gift.getProdClass();
		String leavingsCount = gift.getLeavingsCount();
		String unit = gift.getLeavingsCountUnit();
		String prodName = gift.getProdName();
		//设置头部
		if ("1".equals(flowType)) {
			// For type 1 the header, carrying the package's total resources, appears only on row
			// 0.
			String count = regularPackages.get(flowType).getResourcesCount();
			String resourcesUnit = regularPackages.get(flowType).getResourcesCountUnit();
			if (groupPosition == 0) {
				groupHolder.headerLayout.setVisibility(View.VISIBLE);
				groupHolder.typeView.setText("常用流量");
				groupHolder.flowView.setText(count + resourcesUnit);
			} else {
				groupHolder.headerLayout.setVisibility(View.GONE);
			}
		} else if ("2".equals(flowType)) {
			String count = targetedPackages.get(flowType).getResourcesCount();
			String resourcesUnit = targetedPackages.get(flowType).getResourcesCountUnit();
			// Type 2 rows begin at type1Count, or at 0 when there are no type 1 gifts. E.g. counts
			// 2 and 3 put type 2 at positions 2 to 4, with the header at 2. The top divider shows
			// only on the very first row.
			if (groupPosition == 0 || groupPosition == type1Count) {
				if (groupPosition == 0) {
					groupHolder.topLineView.setVisibility(View.VISIBLE);
				} else {
					groupHolder.topLineView.setVisibility(View.GONE);
				}
				groupHolder.headerLayout.setVisibility(View.VISIBLE);
				groupHolder.typeView.setText("定向流量");
				groupHolder.flowView.setText(count + resourcesUnit);
			} else {
				groupHolder.headerLayout.setVisibility(View.GONE);
			}
		} else if ("3".equals(flowType)) {
			String count = otherPackages.get(flowType).getResourcesCount();
			String resourcesUnit = otherPackages.get(flowType).getResourcesCountUnit();
			// Type 3 rows start at type1Count + type2Count. The checks at 0, type1Count and
			// type2Count cover empty earlier sections; e.g. with no type 1 gifts the start equals
			// type2Count. Each of these positions lies at or before the section start, so none
			// lands on a later row of the section.
			if (groupPosition == 0 || groupPosition == type1Count 
					|| groupPosition == type2Count || groupPosition == (type1Count + type2Count)) {
				if (groupPosition == 0) {
					groupHolder.topLineView.setVisibility(View.VISIBLE);
				} else {
					groupHolder.topLineView.setVisibility(View.GONE);
				}
				groupHolder.headerLayout.setVisibility(View.VISIBLE);
				groupHolder.typeView.setText("其他流量");
				groupHolder.flowView.setText(count + resourcesUnit);
			} else {
				groupHolder.headerLayout.setVisibility(View.GONE);
			}
		}

		groupHolder.titleView.setText(gift.getProdName());
		try {
			// The available text set here is overwritten by the ratio-based colouring below unless
			// that ratio is negative.
			groupHolder.surplusView.setText(Html
					.fromHtml("<font color='#999999'>可用:</font><font color='#0085d0'>"
							+ gift.getLeavingsCount()
							+ gift.getLeavingsCountUnit() + "</font>"));
			groupHolder.totalView.setText("总量:" + gift.getResourceCount()
					+ gift.getResourceCountUnit());
			// parseInt throws on a missing or non-numeric giftCount; the catch then leaves the
			// badge as laid out, while the two texts above are already set.
			if (Integer.parseInt(gift.getGiftCount()) > 1) {
				groupHolder.badge.setText(gift.getGiftCount());
				groupHolder.badge.setVisibility(View.VISIBLE);
			} else {
				groupHolder.badge.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Shows the up arrow for positions that onClick recorded as selected.
		if (selectedPositions.contains(groupPosition)) {
			groupHolder.arrow.setImageResource(R.drawable.packers_up);
		} else {
			groupHolder.arrow.setImageResource(R.drawable.business_group_normal);
		}
		// 根据剩余流量比例设置字体颜色
		String resourcesCount = gift.getResourceCount();
		// Amounts in "G" are multiplied by 1024 so that total and remaining share one scale when
		// their units differ. Any parse failure leaves a value at 0.0, which ends in the grey case
		// below.
		double fee = 0.0;
		double feeLeft = 0.0;
		try {
			if (TextUtils.equals("G", gift.getResourceCountUnit())) {
				fee = Double.parseDouble(resourcesCount) * 1024;
			} else {
				fee = Double.parseDouble(resourcesCount);
			}
			if (TextUtils.equals("G", unit)) {
				feeLeft = Double.parseDouble(leavingsCount) * 1024;
			} else {
				feeLeft = Double.parseDouble(leavingsCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		double leftPercent = 0.0;
		// A zero total counts as nothing left, avoiding a division by zero.
		if (fee == 0.0) {
			leftPercent = 0.0;
		} else {
			leftPercent = (feeLeft / fee * 100);
		}
		// 如果剩余资源大于总量的10%显示蓝色字体
		if (leftPercent > 10.0) {
			groupHolder.surplusView.setText(Html.fromHtml("<font color='#999999'>可用:</font><font color='#0085d0'>" 
							+ leavingsCount + unit + "</font>"));
		} 
		// 如果剩余资源小于等于总量的10%大于0显示红色字体
		else if (leftPercent <= 10.0 && leftPercent > 0.0) {
			groupHolder.surplusView.setText(Html.fromHtml("<font color='#999999'>可用:</font><font color='#e40077'>"
							+ leavingsCount + unit + "</font>"));
		}
		// 如果剩余资源为0显示灰色字体
		else if (leftPercent == 0.0) {
			groupHolder.surplusView.setText(Html.fromHtml("<font color='#999999'>可用:</font><font color='#999999'>"
							+ leavingsCount + unit + "</font>"));
		}
		// A "taowai" gift whose total is "0" or "0.00" becomes a compact row. It shows the product
		// name and the used amount of the type 1 package, or empty text without one. Arrow, title,
		// totals and click strip are hidden and no expand listener is set, so the row cannot be
		// toggled. Other spellings of zero, such as "0.0", take the normal branch.
		if (TextUtils.equals("taowai", prodClass)) {
			// 处理套外流量
			String exceedLeft_common = "";
			String exceedLeftUnit_common = "";
			if (regularPackages.get("1") != null) {
				exceedLeft_common = regularPackages.get("1").getExceedusedCount();
				exceedLeftUnit_common = regularPackages.get("1").getExceedusedCountUnit();
			}
			// 如果当前gift的resourceCount等于0
			if (TextUtils.equals(resourcesCount, "0.00") || TextUtils.equals(resourcesCount, "0")) {
				groupHolder.extrasLayout.setVisibility(View.VISIBLE);
				groupHolder.extrasNoTitleView.setText(prodName);
				groupHolder.extrasUsedView.setText(Html
								.fromHtml("<font color='#999999'>已用:</font><font color='#e40077'>"
												+ exceedLeft_common + exceedLeftUnit_common + "</font>"));
				groupHolder.arrow.setVisibility(View.GONE);
				groupHolder.titleView.setVisibility(View.GONE);
				groupHolder.totalView.setVisibility(View.GONE);
				groupHolder.surplusView.setVisibility(View.GONE);
				groupHolder.clickRangeView.setVisibility(View.INVISIBLE);
			} else {
				groupHolder.extrasLayout.setVisibility(View.GONE);
				groupHolder.arrow.setVisibility(View.VISIBLE);
				groupHolder.titleView.setVisibility(View.VISIBLE);
				groupHolder.totalView.setVisibility(View.VISIBLE);
				// The click strip and the bottom bar both carry the group position as their tag;
				// onClick reads it back to toggle selection.
				groupHolder.clickRangeView.setTag(groupPosition);
				groupHolder.clickRangeView.setOnClickListener(this);
				groupHolder.bottomLayout.setTag(groupPosition);
				groupHolder.bottomLayout.setOnClickListener(this);
			}
		} else {
			groupHolder.extrasLayout.setVisibility(View.GONE);
			groupHolder.arrow.setVisibility(View.VISIBLE);
			groupHolder.titleView.setVisibility(View.VISIBLE);
			groupHolder.totalView.setVisibility(View.VISIBLE);
			groupHolder.clickRangeView.setTag(groupPosition);
			groupHolder.clickRangeView.setOnClickListener(this);
			groupHolder.bottomLayout.setTag(groupPosition);
			groupHolder.bottomLayout.setOnClickListener(this);
		}
		
		// The product code travels as the tag to onClick's rlJump case, where an empty or null
		// code shows a toast instead of jumping.
		groupHolder.jumpLayout.setTag(gift.getProdCode());
		groupHolder.jumpLayout.setOnClickListener(this);
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		PackageChildHolder holder = null;
		// Recycled child rows keep their previous text and visibility, so the branches below set
		// the views they rely on; e.g. the total is made visible again first.
		if (convertView == null) {
			holder = new PackageChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_flow_rate_package_child_item_layot, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tvPackagesTitle);
			holder.deadlineView = (TextView) convertView
					.findViewById(R.id.tvDeadline);
			holder.surplusView = (TextView) convertView
					.findViewById(R.id.tvSubFlowSurplus);
			holder.totalView = (TextView) convertView
					.findViewById(R.id.tvSubFlowTotal);
			holder.deadlineLine = convertView.findViewById(R.id.vDeadLine);
			holder.deadlineBottomLine = convertView
					.findViewById(R.id.vDeadlineBottom);
			convertView.setTag(holder);
		} else {
			holder = (PackageChildHolder) convertView.getTag();
		}
		// 判断是否为同一流量
		FlowRateByPackagesBean.GiftsBean gifts_common = gifts
				.get(groupPosition);
		String gifts_flowType_common = gifts_common.getFlowType();
		// isSame is read from the gift only for type 1 groups; other types count as "1", so each
		// of their children shows its own deadline.
		String isSame = "1";
		if (TextUtils.equals(gifts_flowType_common, "1")) {
			isSame = gifts_common.getIsSame();
		}

		List<FlowRateByPackagesBean.ChildGiftBean> childGifts = gifts.get(groupPosition)
				.getChildGiftList();
		String prodClass = gifts_common.getProdClass();
		String fee = "";
		String feeLeft = "0";
		if (childGifts != null) {
			// Any exception, such as a child index out of range, is caught, and the row is
			// returned partly filled.
			try {
				feeLeft = childGifts.get(childPosition).getLeavings();
				fee = childGifts.get(childPosition).getResourceCount();
				String unit = childGifts.get(childPosition).getLeavingsUnit();
				String resourceCountUnit = childGifts.get(childPosition)
						.getResourceCountUnit();

				String typeName = childGifts.get(childPosition).getResTypeid();
				holder.titleView.setText(typeName);

				holder.totalView.setVisibility(View.VISIBLE);
				// 如果是套外
				if (TextUtils.equals("taowai", prodClass)
						&& TextUtils.equals("1", childGifts.get(childPosition).getFlowType())) {
					String used = childGifts.get(childPosition).getUsed();
					String usedUnit = childGifts.get(childPosition)
							.getUsedUnit();
					// 如果总流量和剩余流量都为0
					if ((TextUtils.equals("0", fee) || TextUtils.equals("0.00", fee))
							&& (TextUtils.equals("0", feeLeft) || TextUtils.equals("0.00", feeLeft))) {
						holder.totalView.setVisibility(View.INVISIBLE);
						holder.surplusView
								.setText(Html.fromHtml("<font color='#999999'>已用:</font><font color='#999999'>"
										+ used + usedUnit + "</font>"));
					} else {
						holder.totalView.setText("总量:" + fee + resourceCountUnit);
						holder.surplusView
								.setText(Html.fromHtml("<font color='#999999'>可用:</font><font color='#999999'>"
										+ feeLeft + unit + "</font>"));
					}
					holder.deadlineLine.setVisibility(View.GONE);
					holder.deadlineView.setVisibility(View.GONE);
					holder.deadlineBottomLine.setVisibility(View.GONE);
				} else {
					holder.surplusView
							.setText(Html.fromHtml("<font color='#999999'>可用:</font><font color='#999999'>"
									+ feeLeft + unit + "</font>"));
					holder.totalView.setText("总量:"
							+ fee + resourceCountUnit);
					String deadline = childGifts.get(childPosition).getEnddate();
					String unable = childGifts.get(childPosition).getReminding();
					// With neither an end date nor a reminder the footer is hidden. isSame "1"
					// prints the end date under every child. isSame "0" prints it only under the
					// last child, leaving just the divider on the others. The bottom line appears
					// between children only in the isSame "1" and reminder cases.
					if (TextUtils.isEmpty(deadline) && TextUtils.isEmpty(unable)) {
						holder.deadlineLine.setVisibility(View.GONE);
						holder.deadlineView.setVisibility(View.GONE);
						holder.deadlineBottomLine.setVisibility(View.GONE);
					} else if (!TextUtils.isEmpty(deadline)
							&& TextUtils.equals(isSame, "1")) {
						holder.deadlineView.setVisibility(View.VISIBLE);
						holder.deadlineLine.setVisibility(View.VISIBLE);
						holder.deadlineView.setText("以上流量有效期至 "
								+ deadline);
						holder.deadlineView.setTextColor(Color
								.parseColor("#000000"));
						if (childPosition == childGifts.size() - 1) {
							holder.deadlineBottomLine.setVisibility(View.GONE);
						} else {
							holder.deadlineBottomLine
									.setVisibility(View.VISIBLE);
						}
					} else if (!TextUtils.isEmpty(deadline)
							&& TextUtils.equals(isSame, "0")) {
						if (childPosition == childGifts.size() - 1) {
							holder.deadlineBottomLine.setVisibility(View.GONE);
							holder.deadlineView.setVisibility(View.VISIBLE);
							holder.deadlineLine.setVisibility(View.VISIBLE);
							holder.deadlineView.setText("以上流量有效期至 "
									+ deadline);
							holder.deadlineView.setTextColor(Color
									.parseColor("#000000"));
						} else {
							holder.deadlineBottomLine.setVisibility(View.GONE);
							holder.deadlineLine.setVisibility(View.VISIBLE);
							holder.deadlineView.setVisibility(View.GONE);
						}
					} else if (!TextUtils.isEmpty(unable)) {
						holder.deadlineView.setVisibility(View.VISIBLE);
						holder.deadlineLine.setVisibility(View.VISIBLE);
						holder.deadlineView.setText(unable);
						if (childPosition == childGifts.size() - 1) {
							holder.deadlineBottomLine.setVisibility(View.GONE);
						} else {
							holder.deadlineBottomLine.setVisibility(View.VISIBLE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vClickRange:
		case R.id.ivBtom:
			int groupPosition = (Integer) v.getTag();
			// The listener holds the authoritative selection and selectedPositions is only updated
			// to match. Since no refresh is requested here, the arrow changes only when the group
			// row is next drawn.
			selected = selectionListener.isSelected(groupPosition);
			if (selected) {
				selectionListener.deselect(groupPosition);
				// The lookup uses indexOf and then remove(int), because passing the int position
				// straight to remove would delete by index rather than by value.
				int index = selectedPositions.indexOf(groupPosition);
				if (index != -1) {
					selectedPositions.remove(index);
				}
			} else {
				selectionListener.select(groupPosition);
				// Any existing entry is dropped before adding, so each position is stored once.
				int index = selectedPositions.indexOf(groupPosition);
				if (index != -1) {
					selectedPositions.remove(index);
				}
				selectedPositions.add(groupPosition);
			}
			break;
		case R.id.rlJump:
			String prodCode = (String) v.getTag();
			if (!TextUtils.isEmpty(prodCode)) {
				jumpListener.onJump(prodCode);
			} else {
				ToastUtils.showLongToast("暂无产品详情，努力上架中~");
			}
			break;
		}
	}

	/**
	 * Owns the group selection state; onClick asks isSelected and then calls select or deselect
	 * with the group position.
	 */
	public interface OnSelectionListener {
		public void select(int position);

		public void deselect(int position);

		public boolean isSelected(int position);
	}

	/**
	 * Receives the product code of a group row whose jump area was tapped.
	 */
	public interface OnJumpListener {
		public void onJump(String code);
	}
}
