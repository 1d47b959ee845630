/*
 * Binds an expandable list that shows how much of each plan resource is used and left. Group 0 is
 * a header with the month's expected fee and an auto-scrolling banner; groups 1 to 4 are resource
 * rows with a progress bar and sub-packages as children; group 5 is a footer with two links.
 * Incoming MyPackageBean entries are merged by type code into five placeholder slots, and
 * displayPackages, offset by one for the header, drives every bind. Binds, clicks and the
 * pinned-header callbacks share the flags wlanChoice, expandState, skipFirstGroup and
 * sevenDaysPressed, and binds start Timer tasks that run until cancelTimers.
 */
package adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MarkedWordsBean;
import com.welveren.gmcchh.core.beans.MyPackageBean;
import com.welveren.gmcchh.core.beans.PackageUsedUnHandleBean;
import com.welveren.gmcchh.core.beans.PackagesUseBean2New;
import com.welveren.gmcchh.core.beans.PackagesUseSubBean;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.widget.BadgeView;
import com.welveren.gmcchh.widget.BarChartView;
import com.welveren.gmcchh.widget.FlowStatisticsView;
import com.welveren.gmcchh.widget.PackagesDialog;
import com.welveren.gmcchh.widget.PinnedHeaderExpandableListView;

import database.DatabaseManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every header, footer, row and child bind inflates a fresh layout and ignores convertView, so
 * each branch starts from the layout's default visibilities rather than from a recycled row; views
 * that a branch leaves alone keep those defaults.
 */
public class PackagesUseAdapter extends BaseExpandableListAdapter implements View.OnClickListener,
		PinnedHeaderExpandableListView.PinnedGroupAdapter {

	/**
	 * Host callbacks: onPackageAction receives the resource bean behind a tapped prompt
	 * (tvUnHandle or vUnHandle) in a row or the pinned header, and onSubPackageAction receives the
	 * sub-package behind a tapped child title or logo. actionListener is called without a null
	 * check, so the host must supply one.
	 */
	public interface PackageActionListener {
		void onSubPackageAction(PackagesUseSubBean subBean);

		void onPackageAction(PackagesUseBean2New packageBean);
	}

	Activity activity;

	/**
	 * 自动滚动ViewPager的时间任务
	 */
	private TimerTask bannerTask;
	/**
	 * Replaced on every header bind after the old one is cancelled, so at most one banner Timer is
	 * alive at a time; bannerTask is the task scheduled on it.
	 */
	private Timer bannerTimer;
	private MarkedWordsPagerAdapter bannerAdapter;
	Handler uiHandler;

	private PinnedHeaderExpandableListView listView;
	private PackageActionListener actionListener;

	private Map<String, String> packageTypeNames;
	private List<MarkedWordsBean> markedWords;


	/**
	 * Five slots in fixed type order "1", "3", "2", "4", "5". Merging replaces a slot's bean in
	 * place, so slot order never changes and index 1 always holds type "3". displayPackages points
	 * at this same list until a WLAN tab switch installs a reordered copy.
	 */
	private List<PackagesUseBean2New> defaultPackages;
	private List<PackagesUseBean2New> displayPackages;
	/**
	 * Group positions currently expanded, most recently expanded last, with no duplicates; within
	 * this class only the arrow choice in binds reads it.
	 */
	private List<Integer> expandedGroups;

	private MyPackageBean myPackage;
	/**
	 * Loaded once in the constructor, so the seven-day panel shows the data as of adapter
	 * creation; flowItems is rebuilt from it on each seven-day bind.
	 */
	private ArrayList<BarChartView.BarEntry> recentFlows;
	private ArrayList<FlowStatisticsView.FlowItem> flowItems;

	private final int typeOne = 0;
	private final int typeTwo = 1;

	private TimerTask progressTask;
	private Timer progressTimer;

	private TimerTask groupAnimTask;
	private Timer groupAnimTimer;

	private TimerTask childAnimTask;
	private Timer childAnimTimer;

	private TimerTask childProgressTask;
	private Timer childProgressTimer;

	//wlan切换
	private int wlanChoice = 0;
	/**
	 * One flag for the whole adapter, not per group: it colors every row's seven-day button and
	 * decides whether child 0 of the type "3" group shows the seven-day panel.
	 */
	private boolean sevenDaysPressed = false;
	Handler animHandler;

	/**
	 * False until the first expand toggle, seven-day toggle or WLAN tab switch. While false, every
	 * row bind starts a fresh progress animation; afterwards binds set the final value directly
	 * unless progressValues holds a larger value for the group.
	 */
	private boolean expandState = false;
	/**
	 * Set during a WLAN row bind when the fourth entry has no sub list but the last one does; from
	 * then on the WLAN row, its child count and its children all use the last entry. Nothing in
	 * this class sets it back to false.
	 */
	private boolean skipFirstGroup = false;
	/**
	 * Keyed by group position. An entry greater than the row's target percentage makes the bind
	 * start a countdown from it, and an entry at or below the target is removed once the final
	 * value is set.
	 */
	Map<Integer, Integer> progressValues;
	private PackageUsedUnHandleBean unHandleBean;
	/**
	 * Pinned-header state per group position, written by setGroupState and read by getGroupState.
	 */
	private SparseIntArray progressMap = new SparseIntArray();

	/**
	 * Builds both handlers around this adapter, reads the recent-flow table and today's usage from
	 * shared preferences on the calling thread, then builds one placeholder per type and merges
	 * the real list into them. A null myPackage becomes an empty MyPackageBean, and a null usage
	 * list leaves all five placeholders in place.
	 */
	public PackagesUseAdapter(Activity activity, PinnedHeaderExpandableListView listView, PackageActionListener actionListener, MyPackageBean myPackage) {
		this.activity = activity;
		uiHandler = new ViewPagerHandler(this);
		animHandler = new ProgressColorHandler(this);
		this.listView = listView;
		this.actionListener = actionListener;
		recentFlows = loadRecentFlow();
		flowItems = new ArrayList<>();

		expandedGroups = new ArrayList<>();
		progressValues = new HashMap<>();

		// Type codes "4" and "5" map to the same title, so the WLAN row keeps its title whichever
		// of the two entries it shows.
		packageTypeNames = new HashMap<>();
		packageTypeNames.put("1", "语音");
		packageTypeNames.put("2", "短信");
		packageTypeNames.put("3", "常用流量");
		packageTypeNames.put("4", "WLAN");
		packageTypeNames.put("5", "WLAN");

		defaultPackages = new ArrayList<PackagesUseBean2New>();
		markedWords = new ArrayList<MarkedWordsBean>();

		// Each placeholder has "--" counts and a null sub list, so it binds as a prompt row rather
		// than a value row and reports no children.
		PackagesUseBean2New call = new PackagesUseBean2New();
		call.setExceedusedCount("--");
		call.setLeavingsCount("--");
		call.setLeavingsCountUnit("分钟");
		call.setPackageType("1");
		call.setResourcesCount("--");
		call.setResourcesCountUnit("分钟");
		call.setSubBeanList(null);
		call.setUsedresCount("--");
		call.setUsedresCountUnit("分钟");
		call.setIsOrder("1");
		call.setResId(R.drawable.icon_mymeal_call);
		defaultPackages.add(call);
		// -----------------------------------
		PackagesUseBean2New flow = new PackagesUseBean2New();
		flow.setExceedusedCount("--");
		flow.setLeavingsCount("--");
		flow.setLeavingsCountUnit("M");
		flow.setPackageType("3");
		flow.setResourcesCount("--");
		flow.setResourcesCountUnit("M");
		flow.setSubBeanList(null);
		flow.setUsedresCount("--");
		flow.setUsedresCountUnit("M");
		flow.setIsOrder("1");
		flow.setResId(R.drawable.icon_mymeal_flow);
		defaultPackages.add(flow);
		// -----------------------------------
		PackagesUseBean2New sms = new PackagesUseBean2New();
		sms.setExceedusedCount("--");
		sms.setLeavingsCount("--");
		sms.setLeavingsCountUnit("条");
		sms.setPackageType("2");
		sms.setResourcesCount("--");
		sms.setResourcesCountUnit("条");
		sms.setSubBeanList(null);
		sms.setUsedresCount("--");
		sms.setUsedresCountUnit("条");
		sms.setIsOrder("1");
		sms.setResId(R.drawable.icon_mymeal_sms);
		defaultPackages.add(sms);
		// -----------------------------------
		PackagesUseBean2New wlanFlow = new PackagesUseBean2New();
		wlanFlow.setExceedusedCount("--");
		wlanFlow.setLeavingsCount("--");
		wlanFlow.setLeavingsCountUnit("M");
		wlanFlow.setPackageType("4");
		wlanFlow.setResourcesCount("--");
		wlanFlow.setResourcesCountUnit("M");
		wlanFlow.setSubBeanList(null);
		wlanFlow.setUsedresCount("--");
		wlanFlow.setUsedresCountUnit("M");
		wlanFlow.setIsOrder("1");
		wlanFlow.setResId(R.drawable.icon_mymeal_wlan);
		defaultPackages.add(wlanFlow);
		// -----------------------------------
		PackagesUseBean2New wlanDuration = new PackagesUseBean2New();
		wlanDuration.setExceedusedCount("--");
		wlanDuration.setLeavingsCount("--");
		wlanDuration.setLeavingsCountUnit("分钟");
		wlanDuration.setPackageType("5");
		wlanDuration.setResourcesCount("--");
		wlanDuration.setResourcesCountUnit("分钟");
		wlanDuration.setSubBeanList(null);
		wlanDuration.setUsedresCount("--");
		wlanDuration.setUsedresCountUnit("分钟");
		wlanDuration.setIsOrder("1");
		wlanDuration.setResId(R.drawable.icon_mymeal_wlan);
		defaultPackages.add(wlanDuration);
		// -----------------------------------
		if (myPackage == null) {
			this.myPackage = new MyPackageBean();
		} else {
			this.myPackage = myPackage;
		}

		List<PackagesUseBean2New> packagesUseList = this.myPackage.getPackagesUseList();
		markedWords = this.myPackage.getMarkedWordsList();

		if (packagesUseList == null) {
			this.displayPackages = defaultPackages;
		} else {
			// Each slot takes the bean of matching type. When the list holds several beans of one
			// type the last one wins, and beans of other types are dropped. Example: [type "3" X,
			// type "3" Y, type "9" Z] puts Y in slot 1 and ignores Z.
			for (int i = 0; i < defaultPackages.size(); i++) {
				PackagesUseBean2New defaultPackage = defaultPackages.get(i);
				for (int j = 0; j < packagesUseList.size(); j++) {
					PackagesUseBean2New realPackage = packagesUseList.get(j);
					if (TextUtils.equals(defaultPackage.getPackageType(), realPackage.getPackageType())) {
						defaultPackages.set(i, realPackage);
					}
				}
			}
			this.displayPackages = defaultPackages;
		}
	}

	/**
	 * A null bean changes nothing. A bean whose usage list is null or empty still replaces
	 * myPackage, which the header reads, but leaves the rows, markedWords and wlanChoice alone and
	 * does not notify. Because slots already hold earlier beans, a type missing from a new list
	 * keeps the bean from the previous update, not its placeholder.
	 */
	public void updatePackage(MyPackageBean myPackage) {
		if (myPackage != null) {
			this.myPackage = myPackage;
			List<PackagesUseBean2New> packagesUseList = this.myPackage.getPackagesUseList();
			if (packagesUseList != null && packagesUseList.size() > 0) {
				for (int i = 0; i < defaultPackages.size(); i++) {
					PackagesUseBean2New defaultPackage = defaultPackages.get(i);
					for (int j = 0; j < packagesUseList.size(); j++) {
						PackagesUseBean2New realPackage = packagesUseList.get(j);
						if (TextUtils.equals(defaultPackage.getPackageType(), realPackage.getPackageType())) {
							defaultPackages.set(i, realPackage);
						}
					}
				}
				markedWords = this.myPackage.getMarkedWordsList();
				// Restores the original order and puts wlanChoice back on the flow tab, undoing
				// any WLAN swap, since defaultPackages itself is never reordered.
				this.displayPackages = defaultPackages;
				wlanChoice = 0;
				this.notifyDataSetChanged();
			}
		}
	}

	public List<PackagesUseBean2New> getDisplayPackages() {
		return displayPackages;
	}

	public Map<String, String> getTypeNames() {
		return packageTypeNames;
	}

	public List<Integer> getExpandedGroups() {
		return expandedGroups;
	}

	public boolean isExpandState() {
		return expandState;
	}

	/**
	 * Cancels and clears every Timer and TimerTask the binds may have started. Nulling the fields
	 * matters: a cancelled Timer throws IllegalStateException on schedule, and getGroupView makes
	 * a new progressTimer or groupAnimTimer only when the field is null. A second call finds
	 * nothing to cancel, and a later bind starts timers again.
	 */
	public void cancelTimers() {
		//停止广告滚动任务
		if (bannerTimer != null) {
			bannerTimer.cancel();
			bannerTimer = null;
		}
		if (bannerTask != null) {
			bannerTask.cancel();
			bannerTask = null;
		}
		//停止进度条任务
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
		if (groupAnimTimer != null) {
			groupAnimTimer.cancel();
			groupAnimTimer = null;
		}
		if (groupAnimTask != null) {
			groupAnimTask.cancel();
			groupAnimTask = null;
		}
		if (childAnimTimer != null) {
			childAnimTimer.cancel();
			childAnimTimer = null;
		}
		if (childAnimTask != null) {
			childAnimTask.cancel();
			childAnimTask = null;
		}
		if (childProgressTimer != null) {
			childProgressTimer.cancel();
			childProgressTimer = null;
		}
		if (childProgressTask != null) {
			childProgressTask.cancel();
			childProgressTask = null;
		}
	}

	/**
	 * Once non-null, this bean supplies the header's month and expected fee in place of
	 * myPackage's values; notifying rebinds the header at once.
	 */
	public void setUnHandleBean(PackageUsedUnHandleBean unHandleBean) {
		this.unHandleBean = unHandleBean;
		notifyDataSetChanged();
	}

	/**
	 * displayPackages size plus one. With five entries that gives six groups, bound as header 0,
	 * rows 1 to 4 showing entries 0 to 3, and footer 5; entry 4 has no row of its own and is
	 * reached through the WLAN row at position 4.
	 */
	@Override
	public int getGroupCount() {
		return displayPackages.size() + 1;
	}


	/**
	 * Header and last group have no children. Row n reads entry n-1, except that the WLAN row at 4
	 * reads entry 4 once skipFirstGroup is set. Example: group 2 with entry 1 holding three
	 * sub-packages gives 3; a null sub list gives 0.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		if (groupPosition == 0) {
			count = 0;
		} else {
			if (groupPosition == getGroupCount() - 1) {
				count = 0;
			} else {
				// WLAN组替换为最后一个套餐显示时，子项直接取该位置的套餐
				if (groupPosition == 4) {
					if (!skipFirstGroup) {
						groupPosition = groupPosition - 1;
					}
				} else {
					groupPosition = groupPosition - 1;
				}
				List<PackagesUseSubBean> subBeanList = displayPackages.get(groupPosition).getSubBeanList();
				count = subBeanList == null ? 0 : subBeanList.size();
			}

		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return displayPackages.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		List<PackagesUseSubBean> subBeanList = displayPackages.get(groupPosition).getSubBeanList();
		return subBeanList == null ? null : subBeanList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}


	/**
	 * Switches on position: the header at 0, the footer at 5, and a resource row for everything
	 * else.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		switch (groupPosition) {
			case 0:
				convertView = LayoutInflater.from(activity).inflate(R.layout.activity_packages_use_content_head_layout, null);
				TextView tvMonth = (TextView) convertView.findViewById(R.id.tvMonth);
                TextView tvTariff = (TextView) convertView.findViewById(R.id.tvTariff);
                ViewPager viewPager = (ViewPager) convertView.findViewById(R.id.vpEmergency);
                if(unHandleBean==null){
                    tvMonth.setText(myPackage.getMonth()+"月预计套餐费");
                    tvTariff.setText(myPackage.getExpectedPackageFee());
                }else{
                    tvMonth.setText(unHandleBean.getMonth() + "月预计套餐费");
                    tvTariff.setText(unHandleBean.getExpectedPackageFee());
                }
                // The banner reads myPackage's list on each bind rather than the markedWords
                // field. Each bind with words builds a new pager adapter and restarts the 5000 ms
                // scroll schedule with no initial delay, cancelling the previous Timer first.
                List<MarkedWordsBean> bannerWords = myPackage.getMarkedWordsList();
                if (bannerWords != null && bannerWords.size() > 0) {
                    viewPager.setVisibility(View.VISIBLE);
                    bannerAdapter = new MarkedWordsPagerAdapter(activity, bannerWords);
                    viewPager.setAdapter(bannerAdapter);
                    if (bannerTimer != null) bannerTimer.cancel();
                    bannerTimer = new Timer();
                    bannerTask = new ViewPagerAutoScrollTask(this, viewPager);
                    bannerTimer.schedule(bannerTask, 0, 5000);
                } else {
                    viewPager.setVisibility(View.GONE);
                }
				return convertView;
			// The footer position is fixed at 5, which matches five entries; its two links reach
			// openSoundPage and openFlowPage through onClick.
			case 5:
				convertView = LayoutInflater.from(activity).inflate(R.layout.activity_packaes_use_foot_layout, null);
				TextView tvSound = (TextView) convertView.findViewById(R.id.tvSound);
				TextView tvFlow = (TextView) convertView.findViewById(R.id.tvFlow);
				tvSound.setOnClickListener(this);
				tvFlow.setOnClickListener(this);
				return convertView;
			default:
				convertView = LayoutInflater.from(activity).inflate(R.layout.activity_mymeal_groupview_layout, null);
				groupViewHolder = new GroupViewHolder();
				groupViewHolder.ivPackagesIcon = (ImageView) convertView.findViewById(R.id.ivPackagesIcon);
				groupViewHolder.llOutFlowLayer = (LinearLayout) convertView.findViewById(R.id.llOutFlowLayer);
				groupViewHolder.pbProgress = (ProgressBar) convertView.findViewById(R.id.pbProgress);
				groupViewHolder.tvOutFlow = (TextView) convertView.findViewById(R.id.tvOutFlow);
				groupViewHolder.tvResidualFlow = (TextView) convertView.findViewById(R.id.tvResidualFlow);
				groupViewHolder.tvResidualFlowUnit = (TextView) convertView.findViewById(R.id.tvResidualFlowUnit);
				groupViewHolder.tvSecondTotal = (TextView) convertView.findViewById(R.id.tvSecondToal);
				groupViewHolder.vTotalLine = convertView.findViewById(R.id.tvToalLine);
				groupViewHolder.tvSecondUsed = (TextView) convertView.findViewById(R.id.tvSecondUsed);
				groupViewHolder.tvSeverDay = (TextView) convertView.findViewById(R.id.tvSeverDay);
				groupViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
				groupViewHolder.tvUnHandle = (TextView) convertView.findViewById(R.id.tvUnHandle);
				groupViewHolder.tvWlanDuration = (TextView) convertView.findViewById(R.id.tvWLANDuration);
				groupViewHolder.tvWlanFlow = (TextView) convertView.findViewById(R.id.tvWLANFlow);
				groupViewHolder.llWlanLayer = (LinearLayout) convertView.findViewById(R.id.llWlanLayer);
				groupViewHolder.llValueShow = (LinearLayout) convertView.findViewById(R.id.llValueShow);
				groupViewHolder.tvSurplusField = (TextView) convertView.findViewById(R.id.tvSurplusField);
				groupViewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
				groupViewHolder.rlArrowClick = (RelativeLayout) convertView.findViewById(R.id.rlArrowClick);
				groupViewHolder.vUnHandle = convertView.findViewById(R.id.vUnHandle);
				// Row positions are one past their entry index because of the header, e.g. group 1
				// binds entry 0.
				PackagesUseBean2New packagesBean = displayPackages.get(groupPosition - 1);
				String position2packageType = packagesBean.getPackageType();
				boolean showValueLayer = true;
				// getGroupCount()-2 is the last row, position 4 with five entries: the WLAN row,
				// which can show the fourth entry, the last entry, or a tab switcher between them.
				if (groupPosition == getGroupCount()-2) {//wlan切换
					groupViewHolder.tvSeverDay.setVisibility(View.GONE);
					PackagesUseBean2New wlanDurationBean = displayPackages.get(displayPackages.size() - 1);
					// Three outcomes. If both entries have a sub list, the switcher shows, its
					// tabs colored by wlanChoice (0 highlights the flow tab, 1 the duration tab)
					// and each tagged with its partner. If only the last has one, the row binds
					// that entry and sets skipFirstGroup. If the last has none, the usual
					// sub-package test applies. Only nullness is checked in the first two, so an
					// empty list still counts.
					if (wlanDurationBean.getSubBeanList() != null) {
						if(packagesBean.getSubBeanList()!=null){
							showValueLayer = true;
							groupViewHolder.llWlanLayer.setVisibility(View.VISIBLE);
							groupViewHolder.tvUnHandle.setVisibility(View.GONE);
							groupViewHolder.vUnHandle.setVisibility(View.GONE);
							groupViewHolder.tvWlanDuration.setTag(groupViewHolder.tvWlanFlow);
							groupViewHolder.tvWlanFlow.setTag(groupViewHolder.tvWlanDuration);
							switch (wlanChoice) {
								case 0:
									groupViewHolder.tvWlanFlow.setBackgroundResource(R.drawable.wlan_left_choose);
									groupViewHolder.tvWlanFlow.setTextColor(Color.parseColor("#ffffff"));
									groupViewHolder.tvWlanDuration.setBackgroundResource(R.drawable.wlan_right_unchoose);
									groupViewHolder.tvWlanDuration.setTextColor(Color.parseColor("#0085d0"));
									break;
								case 1:
									groupViewHolder.tvWlanFlow.setBackgroundResource(R.drawable.wlan_unchoose);
									groupViewHolder.tvWlanFlow.setTextColor(Color.parseColor("#0085d0"));
									groupViewHolder.tvWlanDuration.setBackgroundResource(R.drawable.wlan_choose);
									groupViewHolder.tvWlanDuration.setTextColor(Color.parseColor("#ffffff"));
									break;
								default:
									break;
							}
							groupViewHolder.tvWlanDuration.setOnClickListener(this);
							groupViewHolder.tvWlanFlow.setOnClickListener(this);
						}else{
							skipFirstGroup = true;
							groupViewHolder.llWlanLayer.setVisibility(View.GONE);
							groupViewHolder.tvUnHandle.setVisibility(View.GONE);
							groupViewHolder.vUnHandle.setVisibility(View.GONE);
							packagesBean = wlanDurationBean;
							showValueLayer = true;
						}
					} else {
						// The second operand repeats the null test, so this holds exactly when the
						// sub list is non-null and non-empty; the same test appears in the other
						// branch and in configureHeader.
						if (packagesBean.getSubBeanList() != null&& (packagesBean.getSubBeanList() == null || packagesBean.getSubBeanList().size() != 0)) {//有下级包
							showValueLayer = true;
						}else{
							groupViewHolder.llValueShow.setVisibility(View.GONE);
							groupViewHolder.tvUnHandle.setVisibility(View.VISIBLE);
							groupViewHolder.vUnHandle.setVisibility(View.VISIBLE);
							groupViewHolder.tvTitle.setTextColor(Color.parseColor("#999999"));
							showValueLayer = false;
							groupViewHolder.llWlanLayer.setVisibility(View.GONE);
						}

					}

				} else {
					groupViewHolder.llWlanLayer.setVisibility(View.GONE);
					groupViewHolder.tvSeverDay.setVisibility(View.GONE);

					if (packagesBean.getSubBeanList() != null&& (packagesBean.getSubBeanList() == null || packagesBean.getSubBeanList().size() != 0)) {//有下级包
						// Group 2 always binds the type "3" slot, because merging replaces by type
						// and the tab switch moves only the last two entries; its total line and
						// divider are hidden.
						if (groupPosition == 2) {
							groupViewHolder.vTotalLine.setVisibility(View.GONE);
							groupViewHolder.tvSecondTotal.setVisibility(View.GONE);
						}
						groupViewHolder.llValueShow.setVisibility(View.VISIBLE);
						groupViewHolder.tvUnHandle.setVisibility(View.GONE);
						groupViewHolder.vUnHandle.setVisibility(View.GONE);
						groupViewHolder.tvTitle.setTextColor(Color.parseColor("#333333"));
						groupViewHolder.tvSeverDay.setOnClickListener(this);

						if (TextUtils.equals("3", position2packageType)) {
							try {
								String exceedusedCount = packagesBean.getExceedusedCount();
								String exceedusedCountUnit = packagesBean.getExceedusedCountUnit();
								// Type "3" rows show the out-of-bundle line only for a positive
								// exceed count. An empty value or one of zero or less hides it,
								// and an unparsable value such as "--" throws into the catch,
								// which also hides it. Example: "1.5" with unit "M" ends the line
								// with 1.5M.
								if (TextUtils.isEmpty(exceedusedCount) || (!TextUtils.isEmpty(exceedusedCount) && Double.parseDouble(exceedusedCount) <= 0)) {
									groupViewHolder.llOutFlowLayer.setVisibility(View.GONE);
								} else {
									groupViewHolder.llOutFlowLayer.setVisibility(View.VISIBLE);
									groupViewHolder.tvOutFlow.setText(Html.fromHtml("<font color='#999999'>含套餐外流量:</font><font color='#e40077'>" + exceedusedCount + exceedusedCountUnit + "</font>"));
								}

							} catch (Exception e) {
								groupViewHolder.llOutFlowLayer.setVisibility(View.GONE);
							}

						}

					} else {
						String exceedusedCount = packagesBean.getExceedusedCount();
						String exceedusedCountUnit = packagesBean.getExceedusedCountUnit();
						String hasMore = packagesBean.getHasMore();
						double exceedUsedCount = 0;
						// The value must be numeric, "--" or empty. Only a numeric value is
						// parsed, and this parse sits outside any try.
						if (!TextUtils.isEmpty(exceedusedCount) && !TextUtils.equals(exceedusedCount, "--"))
							exceedUsedCount = Double.parseDouble(exceedusedCount);

						// For type "3" with isOrder "1": hasMore "1" and no excess shows the
						// prompt; hasMore "1" with excess shows the out-of-bundle line instead;
						// hasMore "0" and no excess shows the prompt with replacement text. Every
						// other case, including all other types, shows the prompt. All of them
						// leave showValueLayer false.
						if (TextUtils.equals("3", position2packageType) && TextUtils.equals(packagesBean.getIsOrder(), "1") && TextUtils.equals(hasMore, "1") && exceedUsedCount <= 0) {
							groupViewHolder.llValueShow.setVisibility(View.GONE);
							groupViewHolder.tvUnHandle.setVisibility(View.VISIBLE);
							groupViewHolder.vUnHandle.setVisibility(View.VISIBLE);
							groupViewHolder.ivArrow.setImageResource(R.drawable.my_account_right_arrow);
						} else if (TextUtils.equals("3", position2packageType) && TextUtils.equals(packagesBean.getIsOrder(), "1") && TextUtils.equals(hasMore, "1") && exceedUsedCount > 0) {
							groupViewHolder.llOutFlowLayer.setVisibility(View.VISIBLE);
							groupViewHolder.tvOutFlow.setText(Html.fromHtml("<font color='#999999'>含套餐外流量:</font><font color='#e40077'>" + exceedusedCount + exceedusedCountUnit + "</font>"));
						} else if (TextUtils.equals("3", position2packageType) && TextUtils.equals(packagesBean.getIsOrder(), "1") && TextUtils.equals(hasMore, "0") && exceedUsedCount <= 0) {
							groupViewHolder.llValueShow.setVisibility(View.GONE);
							groupViewHolder.tvUnHandle.setVisibility(View.VISIBLE);
							groupViewHolder.vUnHandle.setVisibility(View.VISIBLE);
							groupViewHolder.tvUnHandle.setText("查看更多流量明细");
							groupViewHolder.ivArrow.setImageResource(R.drawable.my_account_right_arrow);
						} else {
							groupViewHolder.llValueShow.setVisibility(View.GONE);
							groupViewHolder.tvUnHandle.setVisibility(View.VISIBLE);
							groupViewHolder.vUnHandle.setVisibility(View.VISIBLE);
							groupViewHolder.ivArrow.setImageResource(R.drawable.my_account_right_arrow);
						}

						showValueLayer = false;
						groupViewHolder.tvTitle.setTextColor(Color.parseColor("#999999"));
					}
				}
				if (showValueLayer) {
					groupViewHolder.tvSecondUsed.setText("已用" + packagesBean.getUsedresCount() + packagesBean.getUsedresCountUnit());
					groupViewHolder.tvSecondTotal.setText("总量" + packagesBean.getResourcesCount() + packagesBean.getResourcesCountUnit());
					groupViewHolder.tvResidualFlow.setText(packagesBean.getLeavingsCount());
					groupViewHolder.tvResidualFlowUnit.setText(packagesBean.getLeavingsCountUnit());
					// Remaining percentage is leaving divided by total times 100, and a parse
					// failure leaves it at 0. Example: 30 of 200 gives 15, drawn blue since it is
					// at least 10; "--" gives 0, drawn in the warning color.
					float resultResidual = 0;
					try {
						String resultResidualStr = packagesBean.getLeavingsCount();
						String resultResidualsAll = packagesBean.getResourcesCount();
						float leavingValue = Float.parseFloat(resultResidualStr);
						float totalValue = Float.parseFloat(resultResidualsAll);
						resultResidual = leavingValue / totalValue * 100;
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (resultResidual >= 10) {
						groupViewHolder.tvSurplusField.setTextColor(Color.parseColor("#0085d0"));
						groupViewHolder.tvResidualFlow.setTextColor(Color.parseColor("#0085d0"));
						groupViewHolder.tvResidualFlowUnit.setTextColor(Color.parseColor("#0085d0"));
					} else {
						groupViewHolder.tvSurplusField.setTextColor(Color.parseColor("#e40077"));
						groupViewHolder.tvResidualFlow.setTextColor(Color.parseColor("#e40077"));
						groupViewHolder.tvResidualFlowUnit.setTextColor(Color.parseColor("#e40077"));
					}
					// Once expandState is true, a stored progressValues entry above the target
					// starts a countdown from that value on progressTimer, which is created only
					// when null and shared by all rows. Otherwise the bar jumps straight to the
					// target, with the low-remaining drawable when the rounded value is 10 or
					// less, and the stored entry is dropped.
					if (expandState) {

						if (progressValues != null && progressValues.get(groupPosition) != null) {
							int currentValue = progressValues.get(groupPosition);
							groupViewHolder.pbProgress.setProgress(currentValue);
							if (currentValue > Math.round(resultResidual)) {
								groupViewHolder.pbProgress.setTag(Math.round(resultResidual));
								if (progressTimer == null)
									progressTimer = new Timer();
								progressTask = new SeekBarTagCountdownTask(this, groupViewHolder, groupPosition);
								progressTimer.schedule(progressTask, 0, 30);
							} else {
								if (Math.round(resultResidual) <= 10) {
									groupViewHolder.pbProgress.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_less_color));
								} else {
									groupViewHolder.pbProgress.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_color));
								}
								groupViewHolder.pbProgress.setProgress(Math.round(resultResidual));
								progressValues.remove(groupPosition);
							}
						} else {
							if (Math.round(resultResidual) <= 10) {
								groupViewHolder.pbProgress.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_less_color));
							} else {
								groupViewHolder.pbProgress.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_color));
							}
							groupViewHolder.pbProgress.setProgress(Math.round(resultResidual));
						}
					} else {
						// Binds share the Timer in groupAnimTimer, so cancelTimers stops every
						// row's task.
						groupViewHolder.pbProgress.setTag(Math.round(resultResidual));
						if (groupAnimTimer == null)
							groupAnimTimer = new Timer();
						groupAnimTask = new ProgressTagCountdownTask(this, groupViewHolder, groupPosition);
						groupAnimTimer.schedule(groupAnimTask, 0, 30);

					}
				}
				// The title comes from the type of the entry at this position even when
				// packagesBean was swapped for the last entry, while the icon follows
				// packagesBean.
				String typeName = packageTypeNames.get(position2packageType);
				groupViewHolder.tvTitle.setText(typeName);
				groupViewHolder.ivPackagesIcon.setBackgroundResource(packagesBean.getResId());
				// The prompt views carry the bean so that onClick can hand it to onPackageAction.
				groupViewHolder.tvUnHandle.setTag(packagesBean);
				groupViewHolder.vUnHandle.setTag(packagesBean);
				groupViewHolder.tvUnHandle.setOnClickListener(this);
				groupViewHolder.vUnHandle.setOnClickListener(this);

				// Expand targets get the group position as tag and a listener only when the prompt
				// is hidden, so a prompt row cannot be expanded from its value area or arrow.
				if(groupViewHolder.tvUnHandle.getVisibility()!=View.VISIBLE) {
					groupViewHolder.ivArrow.setTag(groupPosition);
					groupViewHolder.rlArrowClick.setTag(groupPosition);
					groupViewHolder.llValueShow.setTag(groupPosition);
					groupViewHolder.rlArrowClick.setOnClickListener(this);
					groupViewHolder.llValueShow.setOnClickListener(this);
				}


				groupViewHolder.tvSeverDay.setTag(groupPosition);
				if(sevenDaysPressed) {
					groupViewHolder.tvSeverDay.setTextColor(Color.parseColor("#FFFFFF"));
					groupViewHolder.tvSeverDay.setBackgroundResource(R.drawable.seven_days_press);
				}else{
					groupViewHolder.tvSeverDay.setTextColor(Color.parseColor("#FAC35C"));
					groupViewHolder.tvSeverDay.setBackgroundResource(R.drawable.seven_days);
				}
				// This final choice overrides any arrow set in the branches above: the up arrow
				// when expanded, otherwise the right arrow for prompt rows and the collapsed arrow
				// for value rows.
				if (!expandedGroups.contains(groupPosition)) {
					if (groupViewHolder.tvUnHandle.getVisibility() == View.VISIBLE)
						groupViewHolder.ivArrow.setImageResource(R.drawable.my_account_right_arrow);
					else
						groupViewHolder.ivArrow.setImageResource(R.drawable.packages_arrow);
				} else {
					groupViewHolder.ivArrow.setImageResource(R.drawable.packers_up);
				}

				// The bar is two fifths of the screen width and 3 dp tall, right-aligned. Example:
				// a 1080 px wide screen gives a 432 px bar.
				WindowManager wm = activity.getWindowManager();
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				float viewWidth = dm.widthPixels;
				viewWidth = viewWidth / 5 * 2;
				LinearLayout.LayoutParams progressLayout = new LinearLayout.LayoutParams(Math.round(viewWidth), DensityUtils.dip2px(activity, 3));
				progressLayout.gravity = Gravity.RIGHT;
				groupViewHolder.pbProgress.setLayoutParams(progressLayout);
				break;
		}
		return convertView;
	}

	/**
	 * Header and group 5 return convertView unchanged and report no children anyway. Every other
	 * group maps to an entry the same way getChildrenCount does, so the two mappings must change
	 * together.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (groupPosition == 0 || groupPosition == displayPackages.size()) {
			return convertView;
		} else {
			ChildViewHolder childViewHolder = new ChildViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.activity_mymeal_child, null);
			childViewHolder.ivRightArrow = (ImageView) convertView.findViewById(R.id.mymeal_child_right_arrow_logo);
			childViewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.mymeal_child_logo);
			childViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.mymeal_child_title);
			childViewHolder.tvSurplus = (TextView) convertView.findViewById(R.id.surplus);
			childViewHolder.tvTotal = (TextView) convertView.findViewById(R.id.total);
			childViewHolder.vLine = convertView.findViewById(R.id.chile_line);
			childViewHolder.vLastLine = convertView.findViewById(R.id.chile_line1);
			childViewHolder.badgeBusinessNumber = (BadgeView) convertView.findViewById(R.id.business_number);
			childViewHolder.llRightAccount = (LinearLayout) convertView.findViewById(R.id.mymeal_child_right_account_layout);
			childViewHolder.rlContent = (RelativeLayout) convertView.findViewById(R.id.relati_layout);
			childViewHolder.rlFlowItem = (RelativeLayout) convertView.findViewById(R.id.flowItemL);
			childViewHolder.tvNotExtrasFlow = (TextView) convertView.findViewById(R.id.notExtrasFlowItem);
			childViewHolder.llSeeMoreFlows = (LinearLayout) convertView.findViewById(R.id.seeMoreFlows);
			childViewHolder.llSevenDayFlow = (LinearLayout) convertView.findViewById(R.id.package_senven_flow);
			childViewHolder.tvMondayDes = (TextView) convertView.findViewById(R.id.monday_des);
			childViewHolder.tvMonday = (TextView) convertView.findViewById(R.id.monday);
			childViewHolder.tvTuesdayDes = (TextView) convertView.findViewById(R.id.tuesday_des);
			childViewHolder.tvTuesday = (TextView) convertView.findViewById(R.id.tuesday);
			childViewHolder.tvWednesdayDes = (TextView) convertView.findViewById(R.id.wendsday_des);
			childViewHolder.tvWednesday = (TextView) convertView.findViewById(R.id.wendsday);
			childViewHolder.tvThursdayDes = (TextView) convertView.findViewById(R.id.thursday_des);
			childViewHolder.tvThursday = (TextView) convertView.findViewById(R.id.thursday);
			childViewHolder.tvFridayDes = (TextView) convertView.findViewById(R.id.friday_des);
			childViewHolder.tvFriday = (TextView) convertView.findViewById(R.id.friday);
			childViewHolder.tvSaturdayDes = (TextView) convertView.findViewById(R.id.saturday_des);
			childViewHolder.tvSaturday = (TextView) convertView.findViewById(R.id.saturday);
			childViewHolder.tvTodayDes = (TextView) convertView.findViewById(R.id.today_des);
			childViewHolder.tvToday = (TextView) convertView.findViewById(R.id.today);
			childViewHolder.flowStatisticsView = (FlowStatisticsView) convertView.findViewById(R.id.flow_statistics);
			childViewHolder.rlRightArrow = (RelativeLayout) convertView.findViewById(R.id.mymeal_child_right_arrow);
			childViewHolder.tvSeeMoreFlowTips = (TextView) convertView.findViewById(R.id.seeMoreFlowTips);
			childViewHolder.llSeeMoreFlows = (LinearLayout) convertView.findViewById(R.id.seeMoreFlows);
			childViewHolder.tvNotExtrasFlow = (TextView) convertView.findViewById(R.id.notExtrasFlowItem);
			childViewHolder.tvNotExtrasTips = (TextView) convertView.findViewById(R.id.notExtrasTipsItem);
			childViewHolder.llNotExtrasFlow = (LinearLayout) convertView.findViewById(R.id.notExtrasFlowItemL);
			if (skipFirstGroup) {
				if (groupPosition != 4) {
					groupPosition = groupPosition - 1;
				}
			} else	{
				groupPosition = groupPosition - 1;
			}

			// The last child of a group shows vLastLine and the others vLine; e.g. with three
			// sub-packages, child 2 is the last.
			if (displayPackages.get(groupPosition).getSubBeanList() != null && displayPackages.get(groupPosition).getSubBeanList().size() > 0) {
				if (displayPackages.get(groupPosition).getSubBeanList().size() == childPosition + 1) {
					childViewHolder.vLine.setVisibility(View.GONE);
					childViewHolder.vLastLine.setVisibility(View.VISIBLE);
				} else {
					childViewHolder.vLine.setVisibility(View.VISIBLE);
					childViewHolder.vLastLine.setVisibility(View.GONE);
				}
			} else {
				childViewHolder.vLine.setVisibility(View.GONE);
				childViewHolder.vLastLine.setVisibility(View.GONE);
			}

			PackagesUseSubBean subBean = displayPackages.get(groupPosition).getSubBeanList().get(childPosition);
			childViewHolder.tvTitle.setText(subBean.getProdName());
			// Child percentage is leaving over total times 100, or 0 when total is 0. Above 10 is
			// blue, above 0 up to 10 pink, exactly 0 grey. A negative value matches no branch and
			// a parse failure is caught; both leave the text unset. Example: 50 of 1000 gives 5,
			// pink.
			try {
				String surplus = subBean.getLeaving();
				String total = subBean.getResource();
				float surplusValue = Float.parseFloat(surplus);
				float totalValue = Float.parseFloat(total);
				float percent = 0;
				if (totalValue != 0)
					percent = surplusValue / totalValue * 100;
				else
					percent = 0;
				if (percent > 10) {
					childViewHolder.tvSurplus.setText(Html.fromHtml("<font color='#0085d0'>" + subBean.getLeaving() + subBean.getLeavingUnit() + "</font>"));
				} else if (percent <= 10 && percent > 0) {
					childViewHolder.tvSurplus.setText(Html.fromHtml("<font color='#e40077'>" + subBean.getLeaving() + subBean.getLeavingUnit() + "</font>"));
				} else if (percent == 0) {
					childViewHolder.tvSurplus.setText(Html.fromHtml("<font color='#999999'>" + subBean.getLeaving() + subBean.getLeavingUnit() + "</font>"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			childViewHolder.tvTotal.setText("总量:" + subBean.getResource() + subBean.getResourceUnit());

			// The business number is parsed outside any try, so it must be an integer string; the
			// badge appears only for 2 or more.
			if (Integer.parseInt(subBean.getBusinessNumber()) > 1) {
				childViewHolder.badgeBusinessNumber.setVisibility(View.VISIBLE);
				childViewHolder.badgeBusinessNumber.setText(subBean.getBusinessNumber());
			} else
				childViewHolder.badgeBusinessNumber.setVisibility(View.GONE);

			// Only sub-packages with a gift-info list get the arrow and the detail dialog, wired
			// on both the account layout and the arrow container.
			if (subBean.getSmallGiftInfoList() == null) {
				childViewHolder.ivRightArrow.setVisibility(View.GONE);
			} else {
				childViewHolder.ivRightArrow.setVisibility(View.VISIBLE);
				childViewHolder.llRightAccount.setTag(subBean);
				childViewHolder.llRightAccount.setOnClickListener(this);
				childViewHolder.rlRightArrow.setTag(subBean);
				childViewHolder.rlRightArrow.setOnClickListener(this);
			}

			childViewHolder.tvTitle.setTag(subBean);
			childViewHolder.ivLogo.setTag(subBean);
			childViewHolder.tvTitle.setOnClickListener(this);
			childViewHolder.ivLogo.setOnClickListener(this);

			PackagesUseBean2New itemSubBean = displayPackages.get(groupPosition);
			if (TextUtils.equals(itemSubBean.getPackageType(), "3")) {
				// The panel appears only under child 0 of a type "3" group and only while the
				// adapter-wide sevenDaysPressed flag is set.
				if (childPosition == 0 && sevenDaysPressed) {
					childViewHolder.llSevenDayFlow.setVisibility(View.VISIBLE);
					bindSevenDays(childViewHolder);
				} else
					childViewHolder.llSevenDayFlow.setVisibility(View.GONE);
			} else {
				childViewHolder.llSevenDayFlow.setVisibility(View.GONE);
			}

			if (TextUtils.equals(itemSubBean.getPackageType(), "3")) {
				String hasMore = itemSubBean.getHasMore();
				String isOrder = itemSubBean.getIsOrder();
				// This parse has no try. Type "3" placeholders never get here because their null
				// sub list yields no children, so only beans from myPackage do. The see-more strip
				// shows under the last child when hasMore is "0" and either isOrder is "0" or
				// there is excess.
				double exceedUsedCount = Double.parseDouble(itemSubBean.getExceedusedCount());
				if (TextUtils.equals(hasMore, "0") && (TextUtils.equals(isOrder, "0") || exceedUsedCount > 0)) {
					if (childPosition == itemSubBean.getSubBeanList().size() - 1)
						childViewHolder.llSeeMoreFlows.setVisibility(View.VISIBLE);
					else
						childViewHolder.llSeeMoreFlows.setVisibility(View.GONE);
				} else
					childViewHolder.llSeeMoreFlows.setVisibility(View.GONE);
			}

			if (TextUtils.equals(itemSubBean.getPackageType(), "3")) {
				String prodClass = itemSubBean.getSubBeanList().get(childPosition).getProdClass();
				String pkgResource = itemSubBean.getSubBeanList().get(childPosition).getResource();
				// A "taowai" sub-package whose resource is "0" or "0.00" shows its parent's
				// out-of-bundle amount instead of the usual flow item, and the arrow container
				// loses the tag and listener set above; the account layout keeps its wiring.
				if (TextUtils.equals(prodClass, "taowai") && (TextUtils.equals(pkgResource, "0") || TextUtils.equals(pkgResource, "0.00"))) {
					childViewHolder.rlFlowItem.setVisibility(View.GONE);
					childViewHolder.ivRightArrow.setVisibility(View.GONE);
					childViewHolder.llNotExtrasFlow.setVisibility(View.VISIBLE);
					childViewHolder.tvNotExtrasFlow.setText(Html.fromHtml("<font color='#999999'>" + itemSubBean.getExceedusedCount() + itemSubBean.getExceedusedCountUnit() + "</font>"));
					childViewHolder.rlRightArrow.setTag(null);
					childViewHolder.rlRightArrow.setOnClickListener(null);
				} else {
					childViewHolder.rlFlowItem.setVisibility(View.VISIBLE);
					childViewHolder.ivRightArrow.setVisibility(View.VISIBLE);
					childViewHolder.llNotExtrasFlow.setVisibility(View.GONE);
				}
			}
			// The listener is set on every child, but only a visible strip can be tapped.
			childViewHolder.llSeeMoreFlows.setOnClickListener(this);
			return convertView;
		}
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View view) {
		// Tags set during binds carry the data: a package bean for prompts, a boxed group position
		// for expand targets and the seven-day button, and a sub-package for child taps.
		switch (view.getId()) {
			case R.id.tvSound:
				openSoundPage();
				break;
			case R.id.tvFlow:
				openFlowPage();
				break;
			case R.id.tvUnHandle:
			case R.id.vUnHandle:
				PackagesUseBean2New packagesUseBean = (PackagesUseBean2New) view.getTag();
				actionListener.onPackageAction(packagesUseBean);
				break;
			case R.id.llValueShow:
			case R.id.rlArrowClick:
				int groupPosition = (int) view.getTag();
				toggleGroupExpand(groupPosition);
				break;
			case R.id.tvSeverDay:
				groupPosition = (int) view.getTag();
				toggleSevenDays(groupPosition);
				break;
			// A tab that is not selected swaps the last two entries and sets wlanChoice.
			case R.id.tvWLANDuration:
				switchToWlanDuration();
				break;
			case R.id.tvWLANFlow:
				switchToFlowTab();
				break;
			case R.id.mymeal_child_right_arrow:
			case R.id.mymeal_child_right_account_layout:
				PackagesUseSubBean bean = (PackagesUseSubBean) view.getTag();
				showDetailDialog(bean);
				break;
			case R.id.mymeal_child_logo:
			case R.id.mymeal_child_title:
				bean = (PackagesUseSubBean) view.getTag();
				actionListener.onSubPackageAction(bean);
				break;
			case R.id.seeMoreFlows:
				Intent intent = new Intent("com.welveren.gmcchh.CalleRen");
				intent.putExtra(
						"back_title", "套餐余量");
				IntentRouter.getInstance().startGuardedIntent(
						activity, intent, true);
				break;
		}
	}

	/**
	 * Swaps the last two entries into a new list, leaving defaultPackages in its original order;
	 * updatePackage later resets displayPackages to that list and wlanChoice to 0. Trace for
	 * [A,B,C,D,E]: removing index 3 gives [A,B,C,E], adding E gives [A,B,C,E,E], removing index 4
	 * gives [A,B,C,E], and adding D gives [A,B,C,E,D]. The size stays five, so group positions do
	 * not shift.
	 */
	public void switchToFlowTab() {
		if (wlanChoice == 0)
			return;
		PackagesUseBean2New wlanDurationBean = displayPackages.get(displayPackages.size() - 2);
		PackagesUseBean2New wlanPayAsFlowBean = displayPackages.get(displayPackages.size() - 1);
		List<PackagesUseBean2New> packagesUseBean2New = new ArrayList<PackagesUseBean2New>();
		packagesUseBean2New.addAll(displayPackages);
		packagesUseBean2New.remove(packagesUseBean2New.size() - 2);
		packagesUseBean2New.add(wlanPayAsFlowBean);
		packagesUseBean2New.remove(packagesUseBean2New.size() - 1);
		packagesUseBean2New.add(wlanDurationBean);
		wlanChoice = 0;
		expandState = true;
		displayPackages = packagesUseBean2New;
		notifyDataSetChanged();
	}

	/**
	 * Does the same swap of the last two entries as switchToFlowTab; only wlanChoice differs.
	 * [A,B,C,D,E] becomes [A,B,C,E,D], and a call from the other tab swaps them back; a tab
	 * already selected does nothing.
	 */
	public void switchToWlanDuration() {
		if (wlanChoice == 1)
			return;
		PackagesUseBean2New wlanDurationBean = displayPackages.get(displayPackages.size() - 2);
		PackagesUseBean2New wlanPayAsFlowBean = displayPackages.get(displayPackages.size() - 1);
		List<PackagesUseBean2New> packagesUseBean2New = new ArrayList<PackagesUseBean2New>();
		packagesUseBean2New.addAll(displayPackages);
		packagesUseBean2New.remove(packagesUseBean2New.size() - 2);
		packagesUseBean2New.add(wlanPayAsFlowBean);
		packagesUseBean2New.remove(packagesUseBean2New.size() - 1);
		packagesUseBean2New.add(wlanDurationBean);
		wlanChoice = 1;
		expandState = true;
		displayPackages = packagesUseBean2New;
		notifyDataSetChanged();
	}

	/**
	 * 显示最近7天流量
	 */
	public void toggleSevenDays(int groupPosition) {
		// Flips the adapter-wide flag, rebinds, then leaves only the given group expanded. Unlike
		// toggleGroupExpand it always expands the group, even when that group was already open.
		expandState = true;
		if (sevenDaysPressed) {
			sevenDaysPressed = false;
		} else {
			sevenDaysPressed = true;
		}
		expandState = true;
		notifyDataSetChanged();

		for (int i = 0; i < getGroupCount(); i++) {
			if (groupPosition == i) {
				listView.expandGroup(groupPosition);
			} else {
				listView.collapseGroup(i);
			}
		}
	}

	/**
	 * create() may return null, in which case nothing is shown.
	 */
	public void showDetailDialog(PackagesUseSubBean packagesUseSubBean) {
		PackagesDialog dialog = new PackagesDialog.PackagesDialogBuilder(activity, packagesUseSubBean).create();
		if (dialog != null)
			dialog.show();
	}

	/**
	 * 展开或折叠子视图
	 */
	public void toggleGroupExpand(int groupPosition) {
		// Accordion behavior: every other group collapses and the tapped one toggles. Example:
		// tapping group 2 while group 3 is open collapses 3 and the rest, then expands 2; tapping
		// 2 again collapses it.
		expandState = true;
		int groupCount = this.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			if (i != groupPosition) {
				listView.collapseGroup(i);
			} else {
				if (listView.isGroupExpanded(groupPosition))
					listView.collapseGroup(groupPosition);
				else {
					listView.expandGroup(groupPosition);
				}
			}

		}
	}

	/**
	 * Both footer links hand IntentRouter the same function code with a different function id and
	 * an empty back title.
	 */
	private void openSoundPage() {
		Bundle bundle = new Bundle();
		bundle.putString("js_jump_func_code_key", "GMCCAPP_002_010");
		bundle.putString("js_jump_func_id_key", "4G主套餐");
		bundle.putString("js_jump_back_title_key", "");
		IntentRouter.getInstance().handleJsJump(activity, bundle, null);
	}

	private void openFlowPage() {
		Bundle bundle = new Bundle();
		bundle.putString("js_jump_func_code_key", "GMCCAPP_002_010");
		bundle.putString("js_jump_func_id_key", "流量上网");
		bundle.putString("js_jump_back_title_key", "");
		IntentRouter.getInstance().handleJsJump(activity, bundle, null);
	}

	/**
	 * 获取最近7天流量;
	 */
	private ArrayList<BarChartView.BarEntry> loadRecentFlow() {
		// Returns the stored daily totals followed by today's entry. Stored labels are replaced by
		// consecutive dates: with n rows the calendar steps back n+1 days, then forward once per
		// row, so the rows become the n days before today. Example: 6 rows read on the 15th are
		// labelled 09 to 14 in MM/dd form, and today's entry makes 7. With no rows only today's
		// entry is returned.
		DatabaseManager mgr = DatabaseManager.getInstance();
		SQLiteDatabase db = mgr.openDatabase();
		// No ordering is requested, so the table's row order decides which date each stored value
		// receives.
		Cursor c = db.query("recentflow", null, null, null, null, null, null);
		ArrayList<BarChartView.BarEntry> list = new ArrayList<BarChartView.BarEntry>();
		while (c.moveToNext()) {
			BarChartView.BarEntry entry = new BarChartView.BarEntry();
			String date = c.getString(c.getColumnIndex("recentflow_date"));
			float value = c.getFloat(c.getColumnIndex("recentflow_value"));
			entry.label = date;
			entry.value = value;
			list.add(entry);
		}
		Calendar cale = null;
		cale = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("MM/dd");
		int days = 7;
		if (list.size() > 0) {
			days = list.size() + 1;
		}
		cale.add(Calendar.DATE, -days);
		for (int i = 0; i < list.size(); i++) {
			cale.add(Calendar.DATE, 1);
			String nextTime = df.format(cale.getTime());
			list.get(i).label = nextTime;
		}
		//添加今天的条目
		BarChartView.BarEntry entry = new BarChartView.BarEntry();
		entry.label = df.format(new Date(System.currentTimeMillis()));
		// Today's bytes, as NetworkFlowService records them in "week_flow" under the yyyyMMdd day.
		entry.value = JSON.parseObject(SharedPrefsUtil.getString2(activity, "week_flow", "{}"))
				.getLongValue(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
		// Dividing by 1024 twice turns the count into megabytes, and because value is a float the
		// fraction survives; the next step rounds half-up to one decimal. Example: 1,572,864
		// becomes 1.5, and a missing key gives 0.
		entry.value = entry.value / 1024 / 1024;
		entry.value = new BigDecimal(entry.value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		list.add(entry);

		// Both are closed only after the loop, since the cursor must stay open while rows are
		// read.
		c.close();
		mgr.closeDatabase();
		return list;
	}

	/**
	 * Fields named for weekdays hold positions, oldest day first and today last, not actual
	 * weekdays. Day names and date labels are set only when their list has exactly seven entries,
	 * while the chart always gets one item per recentFlows entry.
	 */
	private void bindSevenDays(ChildViewHolder childViewHolder) {
        /* 获取七天日期 */
		List<String> weekList = buildWeekLabels();
		if (weekList.size() == 7) {
			childViewHolder.tvMondayDes.setText(weekList.get(0));
			childViewHolder.tvTuesdayDes.setText(weekList.get(1));
			childViewHolder.tvWednesdayDes.setText(weekList.get(2));
			childViewHolder.tvThursdayDes.setText(weekList.get(3));
			childViewHolder.tvFridayDes.setText(weekList.get(4));
			childViewHolder.tvSaturdayDes.setText(weekList.get(5));
			childViewHolder.tvTodayDes.setText(weekList.get(6));
		}
		if (recentFlows.size() == 7) {
			childViewHolder.tvMonday.setText(recentFlows.get(0).label);
			childViewHolder.tvTuesday.setText(recentFlows.get(1).label);
			childViewHolder.tvWednesday.setText(recentFlows.get(2).label);
			childViewHolder.tvThursday.setText(recentFlows.get(3).label);
			childViewHolder.tvFriday.setText(recentFlows.get(4).label);
			childViewHolder.tvSaturday.setText(recentFlows.get(5).label);
			childViewHolder.tvToday.setText(recentFlows.get(6).label);
		}
		flowItems.clear();
		for (int i = 0; i < recentFlows.size(); i++) {
			FlowStatisticsView.FlowItem item = new FlowStatisticsView.FlowItem(recentFlows.get(i).value);
			flowItems.add(item);
		}
		childViewHolder.flowStatisticsView.setFlowItems(flowItems);
	}

	/**
	 * 获取七天日期
	 */
	private List<String> buildWeekLabels() {
		// Names start at Sunday so that index DAY_OF_WEEK - 1 is today. The list is rotated to the
		// names after today followed by those before it, dropping today's own name, and then the
		// today label is appended. Example on a Wednesday: Thu, Fri, Sat, Sun, Mon, Tue, then
		// today. Every DAY_OF_WEEK value matches one index, so the result has seven entries.
		int today_position = 0;
		List<String> weekLabels = new ArrayList<String>();
		weekLabels.add("周日");
		weekLabels.add("周一");
		weekLabels.add("周二");
		weekLabels.add("周三");
		weekLabels.add("周四");
		weekLabels.add("周五");
		weekLabels.add("周六");
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(System.currentTimeMillis()));
		int day = c.get(Calendar.DAY_OF_WEEK);
		today_position = day - 1;
		for (int i = 0; i < weekLabels.size(); i++) {
			if (i == today_position) {
				List<String> beforeToday = new ArrayList<String>(weekLabels.subList(0, i));
				List<String> afterToday = new ArrayList<String>(weekLabels.subList(++i,
						weekLabels.size()));
				weekLabels.clear();
				weekLabels.addAll(afterToday);
				weekLabels.addAll(beforeToday);
				break;
			}
		}
		weekLabels.add("今天");
		if (weekLabels.size() >= 8)
			weekLabels.remove(0);
		return weekLabels;
	}

	//子label选择
	@Override
	public int getChildState(int groupPosition, int childPosition) {
		// Checked first, so a group with no children asked about child -1 returns STATE_PUSHED,
		// not STATE_COLLAPSED.
		if (childPosition == this.getChildrenCount(groupPosition) - 1) {
			// Example: a group with three children reports STATE_PUSHED for child 2, and EXPANDED
			// for children 0 and 1.
			return STATE_PUSHED;
		} else if (childPosition == -1
				&& !listView.isGroupExpanded(groupPosition)) {
			return STATE_COLLAPSED;
		} else {
			return STATE_EXPANDED;
		}
	}

	//绑定label视图
	@SuppressWarnings("deprecation")
	@Override
	public void configureHeader(View header, int groupPosition,
								int childPosition, int alpha) {
		// Rebinds the pinned header for a resource row with the same branches as getGroupView, but
		// it never sets skipFirstGroup, its total label text differs, a zero total gives 0 rather
		// than a division, and the final arrow ignores the prompt state. Group 0 leaves the header
		// untouched.
		if (groupPosition != 0) {
			ImageView ivPackagesIcon = (ImageView) header.findViewById(R.id.ivPackagesIcon);
			LinearLayout llOutFlowLayer = (LinearLayout) header.findViewById(R.id.llOutFlowLayer);
			ProgressBar pbProgress = (ProgressBar) header.findViewById(R.id.pbProgress);
			TextView tvOutFlow = (TextView) header.findViewById(R.id.tvOutFlow);
			TextView tvResidualFlow = (TextView) header.findViewById(R.id.tvResidualFlow);
			TextView tvResidualFlowUnit = (TextView) header.findViewById(R.id.tvResidualFlowUnit);
			TextView tvSecondToal = (TextView) header.findViewById(R.id.tvSecondToal);
			View tvToalLine = header.findViewById(R.id.tvToalLine);
			TextView tvSecondUsed = (TextView) header.findViewById(R.id.tvSecondUsed);
			TextView tvSeverDay = (TextView) header.findViewById(R.id.tvSeverDay);
			TextView tvTitle = (TextView) header.findViewById(R.id.tvTitle);
			TextView tvUnHandle = (TextView) header.findViewById(R.id.tvUnHandle);
			TextView tvWLANDuration = (TextView) header.findViewById(R.id.tvWLANDuration);
			TextView tvWLANFlow = (TextView) header.findViewById(R.id.tvWLANFlow);
			LinearLayout llWlanLayer = (LinearLayout) header.findViewById(R.id.llWlanLayer);
			LinearLayout llValueShow = (LinearLayout) header.findViewById(R.id.llValueShow);
			TextView tvSurplusField = (TextView) header.findViewById(R.id.tvSurplusField);
			ImageView ivArrow = (ImageView) header.findViewById(R.id.ivArrow);
			RelativeLayout rlArrowClick = (RelativeLayout) header.findViewById(R.id.rlArrowClick);
			View vUnHandle = header.findViewById(R.id.vUnHandle);
			// Same one-past offset as the rows: header position 1 binds entry 0.
			PackagesUseBean2New packagesBean = displayPackages.get(groupPosition - 1);
			String packageType = packagesBean.getPackageType();
			String hasMore = packagesBean.getHasMore();
			boolean showValueLayer = false;
			if (groupPosition == getGroupCount()-2) {//wlan切换
				tvSeverDay.setVisibility(View.GONE);
				PackagesUseBean2New wlanDurationBean = displayPackages.get(displayPackages.size() - 1);
				if (wlanDurationBean.getSubBeanList() != null) {
					if(packagesBean.getSubBeanList()!=null){
						showValueLayer = true;
						llWlanLayer.setVisibility(View.VISIBLE);
						tvUnHandle.setVisibility(View.GONE);
						vUnHandle.setVisibility(View.GONE);
						ivArrow.setImageResource(R.drawable.icon_arrow_bottom);
						tvWLANDuration.setTag(tvWLANFlow);
						tvWLANFlow.setTag(tvWLANDuration);
						switch (wlanChoice) {
							case 0:
								tvWLANFlow.setBackgroundResource(R.drawable.wlan_left_choose);
								tvWLANFlow.setTextColor(Color.parseColor("#ffffff"));
								tvWLANDuration.setBackgroundResource(R.drawable.wlan_right_unchoose);
								tvWLANDuration.setTextColor(Color.parseColor("#0085d0"));
								break;
							case 1:
								tvWLANFlow.setBackgroundResource(R.drawable.wlan_unchoose);
								tvWLANFlow.setTextColor(Color.parseColor("#0085d0"));
								tvWLANDuration.setBackgroundResource(R.drawable.wlan_choose);
								tvWLANDuration.setTextColor(Color.parseColor("#ffffff"));
								break;
							default:
								break;
						}
						tvWLANDuration.setOnClickListener(this);
						tvWLANFlow.setOnClickListener(this);
					}else{
						showValueLayer = true;
						packagesBean = wlanDurationBean;
						llWlanLayer.setVisibility(View.GONE);
						tvUnHandle.setVisibility(View.GONE);
						vUnHandle.setVisibility(View.GONE);
						ivArrow.setImageResource(R.drawable.icon_arrow_bottom);
					}
				} else {
					if (packagesBean.getSubBeanList() != null && (packagesBean.getSubBeanList() == null || packagesBean.getSubBeanList().size() != 0)) {//有下级包
						showValueLayer = true;
					}else{
						showValueLayer = false;
						llValueShow.setVisibility(View.GONE);
						tvUnHandle.setVisibility(View.VISIBLE);
						vUnHandle.setVisibility(View.VISIBLE);
						ivArrow.setImageResource(R.drawable.my_account_right_arrow);
						tvTitle.setTextColor(Color.parseColor("#999999"));
						llWlanLayer.setVisibility(View.GONE);
					}
				}

			} else {
				llWlanLayer.setVisibility(View.GONE);
				tvSeverDay.setVisibility(View.GONE);

				if (packagesBean.getSubBeanList() != null && (packagesBean.getSubBeanList() == null || packagesBean.getSubBeanList().size() != 0)) {//有下级包
					showValueLayer = true;
					llValueShow.setVisibility(View.VISIBLE);
					tvUnHandle.setVisibility(View.GONE);
					vUnHandle.setVisibility(View.GONE);
					ivArrow.setImageResource(R.drawable.icon_arrow_bottom);
					tvTitle.setTextColor(Color.parseColor("#333333"));
					tvSeverDay.setOnClickListener(this);
					if (TextUtils.equals("3", packageType)) {
						try {

							String exceedusedCount = packagesBean.getExceedusedCount();
							String exceedusedCountUnit = packagesBean.getExceedusedCountUnit();
							if (TextUtils.isEmpty(exceedusedCount) || (!TextUtils.isEmpty(exceedusedCount) && Double.parseDouble(exceedusedCount) <= 0)) {
								llOutFlowLayer.setVisibility(View.GONE);
							} else {
								llOutFlowLayer.setVisibility(View.VISIBLE);
								tvOutFlow.setText(Html.fromHtml("<font color='#999999'>含套餐外流量:</font><font color='#e40077'>" + exceedusedCount + exceedusedCountUnit + "</font>"));
							}
						} catch (Exception e) {
							llOutFlowLayer.setVisibility(View.GONE);
						}
					}
				} else {
					showValueLayer = false;
					String exceedusedCount = packagesBean.getExceedusedCount();
					String exceedusedCountUnit = packagesBean.getExceedusedCountUnit();
					double exceedUsedCount = 0;
					// Only "--" is skipped here, so any other value must be numeric for
					// parseDouble to succeed.
					if (!TextUtils.equals(exceedusedCount, "--"))
						exceedUsedCount = Double.parseDouble(exceedusedCount);
					if (TextUtils.equals("3", packageType) && TextUtils.equals(packagesBean.getIsOrder(), "1") && TextUtils.equals(hasMore, "1") && exceedUsedCount <= 0) {
						llValueShow.setVisibility(View.GONE);
						tvUnHandle.setVisibility(View.VISIBLE);
						vUnHandle.setVisibility(View.VISIBLE);
						ivArrow.setImageResource(R.drawable.my_account_right_arrow);
					} else if (TextUtils.equals("3", packageType) && TextUtils.equals(packagesBean.getIsOrder(), "1") && TextUtils.equals(hasMore, "1") && exceedUsedCount > 0) {
						llOutFlowLayer.setVisibility(View.VISIBLE);
						tvOutFlow.setText(Html.fromHtml("<font color='#999999'>含套餐外流量:</font><font color='#e40077'>" + exceedusedCount + exceedusedCountUnit + "</font>"));
					} else if (TextUtils.equals("3", packageType) && TextUtils.equals(packagesBean.getIsOrder(), "1") && TextUtils.equals(hasMore, "0") && exceedUsedCount <= 0) {
						llValueShow.setVisibility(View.GONE);
						tvUnHandle.setVisibility(View.VISIBLE);
						vUnHandle.setVisibility(View.VISIBLE);
						tvUnHandle.setText("查看更多流量明细");
						ivArrow.setImageResource(R.drawable.my_account_right_arrow);
					} else {
						llValueShow.setVisibility(View.GONE);
						tvUnHandle.setVisibility(View.VISIBLE);
						vUnHandle.setVisibility(View.VISIBLE);
						ivArrow.setImageResource(R.drawable.my_account_right_arrow);
					}

					tvTitle.setTextColor(Color.parseColor("#999999"));

				}
			}

			if (showValueLayer) {
				tvSecondUsed.setText("已用" + packagesBean.getUsedresCount() + packagesBean.getUsedresCountUnit());
				tvSecondToal.setText("总共" + packagesBean.getResourcesCount() + packagesBean.getResourcesCountUnit());
				tvResidualFlow.setText(packagesBean.getLeavingsCount());
				tvResidualFlowUnit.setText(packagesBean.getLeavingsCountUnit());

				// A zero total yields 0 rather than a division, and unparsable counts also leave
				// 0. Example: 0 of 0 gives 0, shown in the warning color.
				float resultResidual = 0;
				try {
					String resultResidualStr = packagesBean.getLeavingsCount();
					String resultResidualsAll = packagesBean.getResourcesCount();
					float leavingValue = Float.parseFloat(resultResidualStr);
					float totalValue = Float.parseFloat(resultResidualsAll);
					if (totalValue == 0) {
						resultResidual = 0;
					} else {
						resultResidual = leavingValue / totalValue * 100;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (resultResidual >= 10) {
					tvSurplusField.setTextColor(Color.parseColor("#0085d0"));
					tvResidualFlow.setTextColor(Color.parseColor("#0085d0"));
					tvResidualFlowUnit.setTextColor(Color.parseColor("#0085d0"));
				} else {
					tvSurplusField.setTextColor(Color.parseColor("#e40077"));
					tvResidualFlow.setTextColor(Color.parseColor("#e40077"));
					tvResidualFlowUnit.setTextColor(Color.parseColor("#e40077"));
				}
				// Header animations use their own timers, each cancelled before replacement, so
				// one countdown at most runs per field: childAnimTimer counts down from a stored
				// value above the target, and childProgressTimer runs the animation while
				// expandState is false.
				if (expandState) {
					if (progressValues != null && progressValues.get(groupPosition) != null) {
						int currentValue = progressValues.get(groupPosition);
						pbProgress.setProgress(currentValue);
						if (currentValue > Math.round(resultResidual)) {//当前值比最终值大
							pbProgress.setTag(Math.round(resultResidual));
							if (childAnimTimer != null) childAnimTimer.cancel();
							childAnimTimer = new Timer();
							childAnimTask = new ProgressBarCountdownTask(this, pbProgress, groupPosition);
							childAnimTimer.schedule(childAnimTask, 0, 30);

						} else {//当前值比最终值小
							if (Math.round(resultResidual) <= 10) {
								pbProgress.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_less_color));
							} else {
								pbProgress.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_color));
							}
							pbProgress.setProgress(Math.round(resultResidual));
							progressValues.remove(groupPosition);
						}
					} else {
						if (Math.round(resultResidual) <= 10) {
							pbProgress.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_less_color));
						} else {
							pbProgress.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_color));
						}
						pbProgress.setProgress(Math.round(resultResidual));
					}
				} else {
					pbProgress.setTag(Math.round(resultResidual));
					if (childProgressTimer != null) childProgressTimer.cancel();
					childProgressTimer = new Timer();
					childProgressTask = new ProgressBarCountdownTimer(this, pbProgress, groupPosition);
					childProgressTimer.schedule(childProgressTask, 0, 30);
				}
			}

			tvTitle.setText(packageTypeNames.get(packageType));
			ivPackagesIcon.setBackgroundResource(packagesBean.getResId());
			tvUnHandle.setTag(packagesBean);
			vUnHandle.setTag(packagesBean);
			tvUnHandle.setOnClickListener(this);
			vUnHandle.setOnClickListener(this);
			if(tvUnHandle.getVisibility()!=View.VISIBLE) {
				ivArrow.setTag(groupPosition);
				rlArrowClick.setTag(groupPosition);
				llValueShow.setTag(groupPosition);
				rlArrowClick.setOnClickListener(this);
				llValueShow.setOnClickListener(this);
			}
			tvSeverDay.setTag(groupPosition);
			tvSecondToal.setOnClickListener(this);
			if(sevenDaysPressed) {
				tvSeverDay.setTextColor(Color.parseColor("#FFFFFF"));
				tvSeverDay.setBackgroundResource(R.drawable.seven_days_press);
			}else{
				tvSeverDay.setTextColor(Color.parseColor("#FAC35C"));
				tvSeverDay.setBackgroundResource(R.drawable.seven_days);
			}
			// Unlike rows, a collapsed header always uses the collapsed arrow, replacing the right
			// arrow set above for prompt rows.
			if (!expandedGroups.contains(groupPosition)) {
				ivArrow.setImageResource(R.drawable.packages_arrow);
			} else {
				ivArrow.setImageResource(R.drawable.packers_up);
			}

		}
	}

	@Override
	public void setGroupState(int groupPos, int state) {
		progressMap.put(groupPos, state);
	}

	@Override
	public int getGroupState(int groupPos) {
		int result = 0;
		// Positions never passed to setGroupState read as 0.
		if (progressMap.indexOfKey(groupPos) >= 0) {
			result = progressMap.get(groupPos);
		}
		return result;
	}

	//绑定label的数据
	@Override
	public Object getPinnedGroup(int groupPosition) {
		return displayPackages.get(groupPosition);
	}


	@Override
	public void onGroupExpand(int groupPosition) {
		// indexOf gives an index and remove(int) drops that index, not the value; re-adding moves
		// the position to the end, so the list never holds duplicates. Notifying rebinds the rows
		// so their arrows change.
		int i = expandedGroups.indexOf(groupPosition);
		if (i != -1) {
			expandedGroups.remove(i);
		}
		expandedGroups.add(groupPosition);
		notifyDataSetChanged();
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		// Notifies only when the position was recorded, so collapsing a group that is not listed
		// does not rebind.
		int i = expandedGroups.indexOf(groupPosition);
		if (i != -1) {
			expandedGroups.remove(i);
			notifyDataSetChanged();
		}
	}


	/**
	 * A new holder is filled for every child bind and never attached to the view, so it only
	 * shortens references within one bind.
	 */
	class ChildViewHolder {
		ImageView ivLogo;
		ImageView ivRightArrow;
		TextView tvTitle;
		TextView tvSurplus;
		TextView tvTotal, tvMondayDes, tvMonday, tvTuesdayDes, tvTuesday, tvWednesdayDes, tvWednesday, tvNotExtrasFlow, tvNotExtrasTips, tvSeeMoreFlowTips, tvThursdayDes, tvThursday, tvFridayDes, tvFriday, tvSaturdayDes, tvSaturday, tvTodayDes, tvToday;
		View vLine, vLastLine;

		LinearLayout llRightAccount, llSevenDayFlow, llSeeMoreFlows, llNotExtrasFlow;
		FlowStatisticsView flowStatisticsView;
		RelativeLayout rlContent, rlRightArrow, rlFlowItem;
		BadgeView badgeBusinessNumber;
	}

	/**
	 * Like ChildViewHolder, filled anew on each row bind and dropped afterwards; configureHeader
	 * looks its views up directly instead.
	 */
	class GroupViewHolder {
		ImageView ivPackagesIcon, ivArrow;
		TextView tvTitle, tvSeverDay, tvResidualFlow, tvResidualFlowUnit, tvOutFlow, tvSecondUsed, tvSecondTotal, tvUnHandle, tvWlanFlow, tvWlanDuration, tvSurplusField, tvSpare, tvSpareSecond;
		LinearLayout llOutFlowLayer, llWlanLayer, llValueShow, llSpare;
		ProgressBar pbProgress;
		RelativeLayout rlArrowClick;
		View vUnHandle, vTotalLine;
	}

}
