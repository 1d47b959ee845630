package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.DoubleShortInquiryBean;

import java.util.Comparator;

/**
 * Orders handled family members by short number.
 */
class MemberShortNumberComparator implements Comparator {
    final DoubleShortInquiryDao dao;

    MemberShortNumberComparator(DoubleShortInquiryDao doubleshortinquirydao)
    {
        dao = doubleshortinquirydao;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareShortNumbers(((DoubleShortInquiryBean.FamilyTalkingMenbersBean)obj),( (DoubleShortInquiryBean.FamilyTalkingMenbersBean)obj1));
    }

    public int compareShortNumbers(DoubleShortInquiryBean.FamilyTalkingMenbersBean ss, DoubleShortInquiryBean.FamilyTalkingMenbersBean ss1)
    {
        // Compares numerically, so 520 sorts before 6601. Both values must parse as int or the
        // sort throws NumberFormatException.
        return Integer.valueOf(ss.getShortMoblieNumber()).intValue() - Integer.valueOf(ss1.getShortMoblieNumber()).intValue();
    }
}
