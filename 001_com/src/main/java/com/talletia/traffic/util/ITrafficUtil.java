package com.talletia.traffic.util;

import android.content.Context;

import com.talletia.traffic.beans.AppTrafficInfo;
import com.talletia.traffic.beans.Product;

import java.util.List;

public interface ITrafficUtil {
	/**
	 * get Current Month Traffic 获取本月累计流量
	 * 
	 * @param context
	 * @return
	 */
	public String getCurrentMonthTraffic(Context context);

	/**
	 * get Today Traffic 获取今日流量
	 * 
	 * @param context
	 * @return
	 */
	public String getTodayTraffic(Context context);

	/**
	 * 获取已排序的流量排行
	 * 
	 * @param context
	 * @return
	 */
	public List<AppTrafficInfo> getTrafficRankingList(Context context, int time, int sType);

	/**
	 * 获取推荐产品列表
	 * 
	 * @return
	 */
	public List<Product> getRecommendProductList(String usercode);

	/**
	 * 获取手机当前网速
	 * get NetSpeed Data
	 * @param context
	 * @return
	 */
	public String getNetSpeedData(Context context, String netType);
}
