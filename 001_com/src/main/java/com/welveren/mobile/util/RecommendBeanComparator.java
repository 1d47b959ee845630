package com.welveren.mobile.util;

import com.welveren.gmcchh.core.beans.RecommendBean;

import java.util.Comparator;

public class RecommendBeanComparator implements Comparator<RecommendBean> {

	@Override
	public int compare(RecommendBean lhs, RecommendBean rhs) {
		RecommendBean obj1 = (RecommendBean) lhs;
		RecommendBean obj2 = (RecommendBean) rhs;
		// 默认按url的字母序来进行排序
		if (obj1.url.equals(obj2.url)) {
			return 0;
		} else if (obj1.url.equals("@") || obj2.url.equals("#")) {
			return -1;
		} else if (obj1.url.equals("#") || obj2.url.equals("@")) {
			return 1;
		} else {
			return obj1.url.compareTo(obj2.url);
		}
	}

}
