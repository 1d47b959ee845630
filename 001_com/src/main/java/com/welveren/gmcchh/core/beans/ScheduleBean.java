/*
 * Turns a server time and a daily HHmm window into display strings and millisecond countdowns, all
 * computed once in the constructor into public fields.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 抢话费Bean
 * 
 *
 */
public class ScheduleBean implements Serializable {

	private static final long serialVersionUID = -4144266753469552988L;

	// 当前时间
	public String currentTime;
	// 开始时间
	public String beginTime;
	// 结束时间
	public String endTime;
	// 摇一摇形式
	public int flag;
	// 可摇次数
	public int num;
	// 距离活动结束时间
	public long millisInFuture;
	// 距离活动开始时间
	public long millisInFuture1;

	/**
	 * Leaves every field at its default: null strings and zero numbers.
	 */
	public ScheduleBean() {

	}

	public ScheduleBean(String currentTime, String beginTime, String endTime, String flag, String num) {
		this.currentTime = currentTime;
		// The first eight characters (yyyyMMdd) give the day on which both ends of the window are
		// placed.
		String date = currentTime.substring(0, 8);
		int begin = Integer.parseInt(beginTime);
		int end = Integer.parseInt(endTime);

		// A begin of zero opens the window at midnight. An end of zero becomes 23:59:59: end "0"
		// gives endTime "23:59" and is parsed as the date plus "235959".
		if (begin == 0)
			beginTime = "0000";
		this.beginTime = beginTime.substring(0, 2) + ":" + beginTime.substring(2);
		if (end == 0)
			endTime = "2359";
		this.endTime = endTime.substring(0, 2) + ":" + endTime.substring(2);

		this.flag = Integer.parseInt(flag);

		this.num = Integer.parseInt(num);

		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date cur = df.parse(currentTime);
			Date beginDate = df.parse(date + beginTime + "00");
			Date endDate = df.parse(date + endTime + (end == 0 ? "59" : "00"));
			// A countdown goes negative once its moment has passed. For example, a current time of
			// 09:00:00 with begin "0930" gives millisInFuture1 = 1,800,000.
			millisInFuture = endDate.getTime() - cur.getTime();
			millisInFuture1 = beginDate.getTime() - cur.getTime();
		}
		catch (ParseException e) {
			e.printStackTrace();
		}

	}
}
