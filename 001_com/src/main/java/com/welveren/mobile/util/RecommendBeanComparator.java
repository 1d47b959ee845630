/*
 * Orders recommendations by url: "@" sorts first, "#" sorts last, equal urls tie, and all other
 * urls use String.compareTo. A null url throws.
 */
package com.welveren.mobile.util;

import com.welveren.gmcchh.core.beans.RecommendBean;

import java.util.Comparator;

public class RecommendBeanComparator implements Comparator<RecommendBean> {

	@Override
	public int compare(RecommendBean lhs, RecommendBean rhs) {
		// 默认按url的字母序来进行排序
		if (lhs.url.equals(rhs.url)) {
			return 0;
		} else if (lhs.url.equals("@") || rhs.url.equals("#")) {
			return -1;
		} else if (lhs.url.equals("#") || rhs.url.equals("@")) {
			return 1;
		} else {
			return lhs.url.compareTo(rhs.url);
		}
	}

}
