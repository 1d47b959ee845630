/*
 * Orders family members ascending by the integer value of their short number. parseInquiry uses it
 * for members that have one.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean;

import java.util.Comparator;

class MemberShortNumberComparator implements Comparator {
    final DoubleShortInquiryDao dao;

    MemberShortNumberComparator(DoubleShortInquiryDao dao)
    {
        this.dao = dao;
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareShortNumbers(((DoubleShortInquiryBean.FamilyTalkingMenbersBean)lhs),( (DoubleShortInquiryBean.FamilyTalkingMenbersBean)rhs));
    }

    public int compareShortNumbers(DoubleShortInquiryBean.FamilyTalkingMenbersBean bean1, DoubleShortInquiryBean.FamilyTalkingMenbersBean bean2)
    {
        // Example: "661" against "663" gives -2, so 661 sorts first. A value that is not a decimal
        // integer makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(bean1.getShortMoblieNumber()).intValue() - Integer.valueOf(bean2.getShortMoblieNumber()).intValue();
    }
}
