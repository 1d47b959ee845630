/*
 * Orders RecommendBean objects by how many positions showMatchingRecommends recorded in image,
 * fewest first. "2|" splits into one piece and "2|5|" into two, because split drops the trailing
 * empty piece.
 */
package com.welveren.mobile.util;

import com.welveren.gmcchh.core.beans.RecommendBean;

import java.util.Comparator;

/**
 * 号码推荐比较器
 */
class RecommendCountComparator implements Comparator {
    
    @Override
    public int compare(Object object1, Object object2) {
        return compareByPipeCount((RecommendBean) object1, (RecommendBean) object2);
    }
    
    /**
     * 获取recommendBean联系人数据中的不匹配输入的数字位的个数,按照个数排序
     */
    public int compareByPipeCount(RecommendBean o1, RecommendBean o2) {
        String[] num1 = o1.image.split("\\|");
        String[] num2 = o2.image.split("\\|");
        return num1.length - num2.length;
    }
}
