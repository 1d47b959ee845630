/*
 * Answers traffic queries by loading stored snapshots through SnapshotStore and summing them over
 * a window that runs from local midnight today, or from the first day of this month, up to now.
 * getCurrentMonthTraffic and getTodayTraffic return the formatted mobile total.
 * getTrafficRankingList builds one AppTrafficInfo for each installed package that has snapshots
 * and sorts the list with a day or month comparator. Each query opens a new DatabaseHelper and
 * SnapshotStore instead of keeping one. Speed readings go to TrafficSpeedControl and product
 * recommendations to ServiceRequest.
 */
package com.talletia.traffic.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageView;

import com.talletia.traffic.beans.AppTrafficInfo;
import com.talletia.traffic.beans.TrafficSnapshot;
import com.talletia.traffic.beans.Product;
import com.talletia.traffic.component.database.SnapshotStore;
import com.talletia.traffic.component.database.DatabaseHelper;
import com.talletia.traffic.model.RequestDistribute;
import com.talletia.traffic.model.ServiceRequest;
import com.talletia.traffic.speed.service.TrafficSpeedControl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficUtilImpl implements ITrafficUtil{
	/**
	 * Created lazily by getInstance; the private constructor makes that method the only way to get
	 * an instance.
	 */
	private static TrafficUtilImpl instance=null;
	/**
	 * df parses the built midnight strings and formats times for the log. dft and df_sdf cut the
	 * current date down to day or month text before a time is appended.
	 */
	private static SimpleDateFormat df = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat dft = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static SimpleDateFormat df_sdf = new SimpleDateFormat("yyyy-MM");
    private TrafficUtilImpl(){
    	
    }
    public static TrafficUtilImpl getInstance(){
    	if(instance==null){
    		instance = new TrafficUtilImpl();
    	}
    	return instance;
    }

    /**
	 * get Current Month Traffic 获取本月累计流量
	 * 
	 * @param context
	 * @return
	 */
	@Override
	public String getCurrentMonthTraffic(Context context) {
		// The window runs from local midnight on day one of this month up to the moment of the
		// call.
		long beginPoint = getMonthStartMillis();
		long endPoint = getCurrentMillis();
		return formatTrafficBetween(context, beginPoint, endPoint);
	}

	/**
	 * 获取月初时间
	 * 
	 * @return
	 */
	private long getMonthStartMillis() {
		// The month start is built from text. The current date is formatted as year and month, -01
		// 00:00:00 is appended, and df parses the result back, so any time in the month maps to
		// midnight on its first day.
		Date todayDate = new Date();
		String today = df_sdf.format(todayDate);
		today = today + "-01 00:00:00";
		Date startDate = null;
		try {
			startDate = df.parse(today);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If parsing fails the result stays 0, so the window starts at the epoch and covers every
		// stored snapshot up to now.
		long beginPoint = 0;
		if (startDate != null) {
			beginPoint = startDate.getTime();
		}
		return beginPoint;
	}

	/**
	 * get Today Traffic 获取今日流量
	 * 
	 * @param context
	 * @return
	 */
	@Override
	public String getTodayTraffic(Context context) {
		// Today's window runs from local midnight to now. It shares formatTrafficBetween with the
		// monthly total, so both count only mobile bytes.
		long beginPoint = getTodayStartMillis();
		long endPoint = getCurrentMillis();
		Log.d("trafficManagement", "===getTodayTraffic");
		return formatTrafficBetween(context, beginPoint, endPoint);
	}

	/**
	 * formatBetween 时间内的总流量 to today (beginPoint,endPoint)
	 * 
	 * @param context
	 * @param beginPoint
	 * @param endPoint
	 * @return
	 */
	private String formatTrafficBetween(Context context, long beginPoint,
			long endPoint) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SnapshotStore store = new SnapshotStore(dbHelper);
		// 获取总流量快照
		HashMap<String, List<TrafficSnapshot>> snapShotMap = store
				.getSnapshotMap();
		// The sum is read with the empty string as the key. A null result leaves dataStr null, and
		// the caller receives that null as is.
		TrafficSnapshot snapShot = SnapshotStore.sumSnapshot(snapShotMap, "",
				beginPoint, endPoint);
		String dataStr = null;
		Log.d("trafficManagement", "snapShot:" + snapShot);
		Log.d("trafficManagement", "start point:" + beginPoint);
		Log.d("trafficManagement", "end point:" + endPoint);
		Log.d("trafficManagement", "start" + df.format(new Date(beginPoint)));
		Log.d("trafficManagement", "end" + df.format(new Date(endPoint)));
		if (snapShot != null) {

			Log.d("trafficManagement",
					"snapShot.mobile_tx():" + snapShot.getMobileTx()
					);
			Log.d("trafficManagement",
					"snapShot.mobile_rx():" + snapShot.getMobileRx()
					);
			Log.d("trafficManagement",
					"snapShot.mobile_tx()+mobile_rx():" + (snapShot.getMobileTx() + snapShot.getMobileRx())
					);
			// Only mobile bytes sent plus received are formatted; the snapshot's Wi-Fi counts are
			// left out of this total.
			dataStr = TrafficSnapshot.formatTraffic(snapShot.getMobileTx()
					+ snapShot.getMobileRx());
		}
		Log.d("trafficManagement", "dataStr:" + dataStr);
		return dataStr;
	}

	private long getCurrentMillis() {
		Date now = new Date();
		return now.getTime();
	}

	/**
	 * Works like getMonthStartMillis but at day precision: the date as yyyy-MM-dd plus 00:00:00 is
	 * parsed by df. A parse failure returns 0.
	 */
	private long getTodayStartMillis() {
		Date todayDate = new Date();
		String today = dft.format(todayDate);
		today = today + " 00:00:00";
		Date startDate = null;
		try {
			startDate = df.parse(today);
		} catch (Exception e) {
			e.printStackTrace();
		}
		long beginPoint = 0;
		if (startDate != null) {
			beginPoint = startDate.getTime();
		}
		return beginPoint;
	}

	@Override
	public List<AppTrafficInfo> getTrafficRankingList(Context context, int time,int sType) {
		// time chooses the window: 0 is today, 1 is this month, and any other value returns null.
		// sType is passed on as the sort order.
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> installApps = pm.getInstalledApplications(0);
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SnapshotStore store = new SnapshotStore(dbHelper);
		List<AppTrafficInfo> appInfo = null;
		Log.d("trafficManagement", "===getTrafficRankingList");
		// 获取总流量快照
		HashMap<String, List<TrafficSnapshot>> snapShotMap = store
				.getSnapshotMap();
		// 排序流量
				if (time == 0) {// 日流量
					// Both branches end in getAppTrafficInfoList, which loads its own snapshot map
					// and applies the sort order.
					appInfo = getTodayAppTrafficList(context, SortType.Traffic_Mobile,
							snapShotMap, sType);
				} else if (1 == time) {// 月流量
					appInfo = getMonthAppTrafficList(context, SortType.Traffic_Mobile,
							snapShotMap, sType);
				}
		return appInfo;
	}

	// 真实流量天排序（已产生流量才显示）
	private List<AppTrafficInfo> getTodayAppTrafficList(Context context,
			SortType sType, HashMap<String, List<TrafficSnapshot>> snapShotMap,
			int showOrder) {
		long beginPoint = getTodayStartMillis();
		long endPoint = getCurrentMillis();
		return getAppTrafficInfoList(context, beginPoint, endPoint, showOrder);
	}

	// 真实流量月流量排序（已产生流量才显示）
	private List<AppTrafficInfo> getMonthAppTrafficList(Context context,
			SortType sType, HashMap<String, List<TrafficSnapshot>> snapShotMap,
			int showOrder) {
		long beginPoint = getMonthStartMillis();
		long endPoint = getCurrentMillis();
		return getAppTrafficInfoList(context, beginPoint, endPoint, showOrder);
	}

	// 排序模式日流量比较
	private void sortDayList(List<AppTrafficInfo> digitalList, SortType sType) {
		Collections.sort(digitalList, new DayTrafficComparator(this, sType));
	}

	// 排序模式月流量比较
	private void sortMonthList(List<AppTrafficInfo> digitalList, SortType sType) {
		Collections.sort(digitalList, new MonthTrafficComparator(this, sType));
	}

	/**
	 * 产生 app流量列表集合
	 * 
	 * @param context
	 * @param beginPoint
	 * @param endPoint
	 * @param showOrder
	 * @return the application list
	 */
	public List<AppTrafficInfo> getAppTrafficInfoList(Context context,
			long beginPoint, long endPoint, int showOrder) {
		// Only installed packages with an entry in the snapshot map are listed, so apps with no
		// snapshot are absent. The result can be empty but is never null.
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> installApps = pm.getInstalledApplications(0);
		List<AppTrafficInfo> digitalList = new ArrayList<AppTrafficInfo>();
		List<TrafficSnapshot> snapshotList = null;
		ApplicationInfo appInfo = null;
		AppTrafficInfo installAppInfo = null;
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		SnapshotStore store = new SnapshotStore(dbHelper);
		// 获取总流量快照
		HashMap<String, List<TrafficSnapshot>> snapShotMap = store
				.getSnapshotMap();
		// 循环取流量数据
		int appLen = installApps.size();
		Log.d("trafficManagement", "ApplicationInfo.FLAG_SYSTEM:"
				+ ApplicationInfo.FLAG_SYSTEM);
		for (int i = 0; i < appLen; ++i) {
			appInfo = installApps.get(i);
			snapshotList = snapShotMap.get(appInfo.packageName);
			if (snapshotList == null) {
				continue;
			}
			// 封装构造实体类数据
			installAppInfo = new AppTrafficInfo();
			// Each entry gets a new ImageView holding the app's icon, which is created from the
			// given context.
			installAppInfo.setAppIcon(new ImageView(context));
			installAppInfo.getAppIcon().setImageDrawable(
					appInfo.loadIcon(pm));
			installAppInfo.setAppName(appInfo.loadLabel(pm).toString());
			installAppInfo.setAppPackageId(appInfo.packageName);
			installAppInfo.setUid(appInfo.uid);
			// The window's totals come from sumSnapshot keyed by package name. Mobile and Wi-Fi
			// totals are rx plus tx: 300 received and 200 sent store 500 as the raw value and as
			// the TrafficSnapshot.formatTraffic text.
			TrafficSnapshot snapShot = SnapshotStore.sumSnapshot(
					snapShotMap, appInfo.packageName, beginPoint, endPoint);
			if(snapShot!=null){
				installAppInfo.setMobileTotalValue(snapShot.getMobileRx()
						+ snapShot.getMobileTx());
				Log.d("trafficManagement",
						appInfo.packageName + " : "
								+ installAppInfo.getMobileTotalValue()
						);
				installAppInfo.setWifiTotalValue(snapShot.getWifiRx()
						+ snapShot.getWifiTx());
				installAppInfo.setMobileRxValue(snapShot.getMobileRx());
				installAppInfo.setMobileTxValue(snapShot.getMobileTx());
				installAppInfo.setWifiRxValue(snapShot.getWifiRx());
				installAppInfo.setWifiTxValue(snapShot.getWifiTx());
				// 格式化流量
				installAppInfo.setMobileTotal(TrafficSnapshot.formatTraffic(snapShot.getMobileRx()
						+ snapShot.getMobileTx()));
				installAppInfo.setWifiTotal(TrafficSnapshot.formatTraffic(snapShot.getWifiRx()
						+ snapShot.getWifiTx()));
			}else{
				// With no sum the app is still listed, with every counter set to 0 and both
				// formatted fields set to formatTraffic(0).
				installAppInfo.setMobileTotalValue(0L);
				installAppInfo.setWifiTotalValue(0L);
				installAppInfo.setMobileRxValue(0L);
				installAppInfo.setMobileTxValue(0L);
				installAppInfo.setWifiRxValue(0L);
				installAppInfo.setWifiTxValue(0L);
				installAppInfo.setMobileTotal(TrafficSnapshot.formatTraffic(0L));
				installAppInfo.setWifiTotal(TrafficSnapshot.formatTraffic(0L));
			}
			digitalList.add(installAppInfo);
		}
		// showOrder 0 sorts in place with the day comparator and 1 with the month comparator. Any
		// other value keeps the installed-app order.
		if(showOrder==0){
			sortDayList(digitalList, SortType.Traffic_Mobile);
		}else if(1==showOrder){
			sortMonthList(digitalList, SortType.Traffic_Mobile);
		}
		for(AppTrafficInfo trafficInfo:digitalList){
			Log.d("trafficManagement",
					"appInfo.getAppName:"
							+trafficInfo.getAppName()
					);
			Log.d("trafficManagement",
					"appInfo.getAppPackageId:"
							+trafficInfo.getAppPackageId()
					);
			Log.d("trafficManagement",
					"appInfo.getMobileTotal:"
							+trafficInfo.getMobileTotal()
					);
			Log.d("trafficManagement",
					"appInfo.getWifiTotal:"
							+trafficInfo.getWifiTotal()
					);
			Log.d("trafficManagement",
					"appInfo.getMobileTotalValue:"
							+trafficInfo.getMobileTotalValue()
					);
			Log.d("trafficManagement",
					"appInfo.getWifiTotalValue:"
							+trafficInfo.getWifiTotalValue()
					);
			Log.d("trafficManagement",
					"appInfo.getAppIcon:"
							+trafficInfo.getAppIcon()
					);
			Log.d("trafficManagement",
					"=============");
		}
		return digitalList;
	}

	/**
	 * get Net Speed Data 通过此方法获取当前网速值
	 * 
	 * @param context
	 * @param netType
	 */
	@Override
	public String getNetSpeedData(Context context, String netType) {
		// The event handle is registered on every call, before the speed is read, and the reading
		// for netType is returned as a string.
		TrafficSpeedControl.registerEventHandle(context);
		return TrafficSpeedControl.getNetSpeedData(netType);
	}

	@Override
	public List<Product> getRecommendProductList(String usercode) {
		// The request carries a serviceid and the caller's usercode, and the reply for the
		// recommend-products mission is mapped onto Product objects.
		Map<String,String> params = new HashMap<String,String>();
		params.put("serviceid", "flowRecommen");
		params.put("usercode", usercode);
		return ServiceRequest.request(RequestDistribute.MISSION_GET_RECOMMEND_PRODUCTS, Product.class, params, null);
	}

}
