/*
 * Sorts lists in place with two comparators. One orders strings by their integer value; the other
 * orders products by the integer parse of their recharge amount. Both sort methods return the list
 * they were given.
 */
package com.welveren.mobile.util;

import com.welveren.gmcchh.core.beans.ProductInfoBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * List 排序
 * 
 * 
 */
public class ListSorter {

    /**
     * 自定义数字字符串比较器
     * 
     * 特点：默认字符串由数字组成,按照大小排序;无法解析为数字的值按0处理
     * 
     * @param list 
     * @return list
     */
    public static List<String> sortStrings(List<String> list){
        // The comparators are inner classes, not static ones, so an enclosing ListSorter instance
        // is created to build each one.
        Collections.sort(list,  new ListSorter().new NumericStringComparator());
        return list;
    }
    
    /**
     * 对商品按照充值金额从小到大排序 
     * @param list
     * @return
     */
    public static List<ProductInfoBean> sortProducts(List<ProductInfoBean> list){
        Collections.sort(list,  new ListSorter().new ProductRechargeComparator());
        return list;
    }

    
    /**
     * 自定义数字字符串比较器
     * 
     * 说明：默认字符串由数字组成,按照大小排序;无法解析为数字的值按0处理
     */
    public class NumericStringComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareNumeric((String) o1, (String) o2);
        }

        /**
         * Parsing stops at the first failure. For "abc" vs "5", value1 fails and value2 is never
         * parsed, giving 0. For "12" vs "abc" the result is 12 - 0 = 12.
         */
        public int compareNumeric(String num1, String num2) {
            int value1 = 0, value2 = 0;
            try {
                value1 = Integer.parseInt(num1);
                value2 = Integer.parseInt(num2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value1 - value2;
        }
    }
    
    
    /**
     * 自定义商品比较器
     * 
     */
    public class ProductRechargeComparator implements Comparator {
        
        @Override
        public int compare(Object product1, Object product2) {
            return compareRechargeAmount((ProductInfoBean)product1, (ProductInfoBean)product2);
        }

        public int compareRechargeAmount(ProductInfoBean product1, ProductInfoBean product2) {
            // A non-numeric or null amount makes parseInt throw NumberFormatException, which
            // escapes from Collections.sort.
            return Integer.parseInt(product1.getRechargeAmount()) - Integer.parseInt(product2.getRechargeAmount());
        }
    }
    
    
}
